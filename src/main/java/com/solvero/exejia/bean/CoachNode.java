/*
 * Clickable RootNode list entry drawn with the class_appointment_item layout; its item type is 0.
 */
package com.solvero.exejia.bean;

import com.solvero.exejia.R;

public class  CoachNode implements RootNode {

    @Override
    public boolean isClickAble() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.class_appointment_item;
    }

    @Override
    public int getItemType() {

        return 0;
    }
}
