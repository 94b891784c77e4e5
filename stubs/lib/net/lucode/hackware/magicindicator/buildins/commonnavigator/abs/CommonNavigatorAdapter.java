/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): supplies
 * the page count, one title view per page and an optional indicator to a CommonNavigator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
