/*
 * Stand-in for the unserved Android-PickerView library (com.bigkoo.pickerview): lets the caller wire
 * up the custom title layout of a picker once it has been inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
