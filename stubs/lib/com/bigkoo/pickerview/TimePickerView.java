/*
 * Stand-in for the unserved Android-PickerView library (com.bigkoo.pickerview): a date/time picker
 * (3.x Builder API) with year, month, day, hour, minute and second wheels, the ones setType switches
 * on being shown; the wheels stay inside setRangDate's range, and returnData() reports the date.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = {"", "", "", "", "", ""};
        private int contentSize;
        private boolean dialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setContentSize(int sp) {
            this.contentSize = sp;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hour, String minute, String second) {
            this.labels = new String[]{year, month, day, hour, minute, second};
            return this;
        }

        /** Wheel line spacing: NumberPicker spaces its rows itself, so this is taken and not used. */
        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        /** Label offsets: the labels here are part of each wheel's text, so this is not used. */
        public Builder setTextXOffset(int year, int month, int day, int hour, int minute, int second) {
            return this;
        }

        /** Labels are shown on every row of a wheel; a centre-only label is not offered. */
        public Builder isCenterLabel(boolean centerOnly) {
            return this;
        }

        /** NumberPicker draws its own divider, so the colour is taken and not used. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final String[] labels;
    private final Calendar start;
    private final Calendar end;

    private TimePickerView(Builder b) {
        super(b.context, b.layoutRes, b.customListener, b.dialog, b.contentSize);
        listener = b.listener;
        labels = b.labels;
        start = b.start;
        end = b.end;
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setDate(current());
            }
        };
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel();
            wheels[i].setOnValueChangedListener(onChange);
            wheels[i].setVisibility(b.type != null && i < b.type.length && b.type[i] ? View.VISIBLE : View.GONE);
        }
        setDate(b.date != null ? b.date : Calendar.getInstance());
    }

    /** Moves the wheels to the given date, kept inside the range. */
    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (start != null && c.before(start)) c = (Calendar) start.clone();
        if (end != null && c.after(end)) c = (Calendar) end.clone();
        int minYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int maxYear = end != null ? end.get(Calendar.YEAR) : 2100;
        setRange(0, minYear, maxYear, c.get(Calendar.YEAR));
        setRange(1, 1, 12, c.get(Calendar.MONTH) + 1);
        setRange(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23, c.get(Calendar.HOUR_OF_DAY));
        setRange(4, 0, 59, c.get(Calendar.MINUTE));
        setRange(5, 0, 59, c.get(Calendar.SECOND));
    }

    private void setRange(int i, int min, int max, int value) {
        NumberPicker w = wheels[i];
        String label = labels[i] == null ? "" : labels[i];
        String[] shown = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            shown[v - min] = (i == 0 ? String.valueOf(v) : String.format("%02d", v)) + label;
        }
        w.setDisplayedValues(null);
        w.setMinValue(min);
        w.setMaxValue(max);
        w.setDisplayedValues(shown);
        w.setValue(value);
    }

    /** The wheels' values as a date; a day past the month's end falls back to its last day. */
    private Calendar current() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, wheels[0].getValue());
        c.set(Calendar.MONTH, wheels[1].getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) c.set(FIELDS[i], wheels[i].getValue());
        return c;
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(current().getTime(), clickView);
        }
    }
}
