/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): a centred
 * row of the title views its adapter makes, one per page, with the adapter's optional indicator
 * view laid over them; it tells each title when its page is selected, left or entered.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER);
        addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        titles.clear();
        for (int i = getChildCount() - 1; i > 0; i--) removeViewAt(i);
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            if (title instanceof View) {
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        IPagerIndicator indicator = adapter.getIndicator(getContext());
        // Here the indicator is only added as a view and never gets page events. In the library it
        // is told of every scroll and selection, and is given the titles' positions to draw
        // against.
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int current = selected < 0 ? 0 : selected;
        selected = -1;
        onPageSelected(current);
    }

    public void onPageSelected(int position) {
        int total = titles.size();
        if (position < 0 || position >= total) return;
        selected = position;
        for (int i = 0; i < total; i++) {
            if (i == position) {
                titles.get(i).onSelected(i, total);
            } else {
                titles.get(i).onDeselected(i, total);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        int total = titles.size();
        if (position < 0 || position >= total || positionOffset == 0f) return;
        // The direction is always passed as left to right. The library works it out from
        // successive scroll offsets.
        titles.get(position).onLeave(position, total, positionOffset, true);
        if (position + 1 < total) {
            titles.get(position + 1).onEnter(position + 1, total, positionOffset, true);
        }
    }
}
