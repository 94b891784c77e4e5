/*
 * Stand-in for the unserved Android-PickerView library (com.bigkoo.pickerview): a one-wheel list
 * picker (3.x Builder API) that reports the chosen index to its listener on returnData().
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class OptionsPickerView<T> extends PickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean dialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private List<T> items;

    private OptionsPickerView(Builder b) {
        super(b.context, b.layoutRes, b.customListener, b.dialog, 0);
        listener = b.listener;
        // Only one wheel is built, so the library's linked second and third option lists are not
        // offered, and onOptionsSelect always receives 0 for options2 and options3.
        wheel = addWheel();
        wheel.setWrapSelectorWheel(false);
    }

    public void setPicker(List<T> items) {
        this.items = items;
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(n, 1)];
        labels[0] = "";
        for (int i = 0; i < n; i++) labels[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }

    public void setSelectOptions(int option1) {
        if (option1 >= wheel.getMinValue() && option1 <= wheel.getMaxValue()) {
            wheel.setValue(option1);
        }
    }

    @Override
    public void returnData() {
        if (listener != null && items != null && !items.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
        }
    }
}
