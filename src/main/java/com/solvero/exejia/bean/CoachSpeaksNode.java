/*
 * Clickable RootNode list entry drawn with the coach_speaks_item layout; it shares item type 0
 * with CoachNode.
 */
package com.solvero.exejia.bean;

import com.solvero.exejia.R;

public class CoachSpeaksNode implements RootNode {

    @Override
    public boolean isClickAble() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.coach_speaks_item;
    }

    @Override
    public int getItemType() {

        return 0;
    }
}
