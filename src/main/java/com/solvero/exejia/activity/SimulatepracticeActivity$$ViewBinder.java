/*
 * Connects the view fields of SimulatepracticeActivity to the views in its layout, and sends
 * clicks on the back button and the start button to the activity's onClick. bind looks up each
 * view by id in source, casts it to the field's type and stores it on target. The string passed
 * with each lookup names the field or method in the error raised when the view is missing. unbind
 * sets the same twelve fields back to null, which releases the activity's hold on the views.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class SimulatepracticeActivity$$ViewBinder<T extends com.solvero.exejia.activity.SimulatepracticeActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The local view is reassigned for every lookup, so each listener is attached right after its
     * own lookup, before view moves on to the next widget.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.simulat_reboundScrollView, "field 'simulat_reboundScrollView'");
        target.simulat_reboundScrollView = finder.castView(view, R.id.simulat_reboundScrollView, "field 'simulat_reboundScrollView'");
        view = finder.findRequiredView(source, R.id.quanguo, "field 'quanguo'");
        target.quanguo = finder.castView(view, R.id.quanguo, "field 'quanguo'");
        view = finder.findRequiredView(source, R.id.pwd_go_back, "field 'pwdGoBack' and method 'onClick'");
        target.pwdGoBack = finder.castView(view, R.id.pwd_go_back, "field 'pwdGoBack'");
        // DebouncingOnClickListener drops clicks posted in the same frame as one already handled,
        // so a double tap on back runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'");
        target.ivHeadPortrait = finder.castView(view, R.id.iv_head_portrait, "field 'ivHeadPortrait'");
        view = finder.findRequiredView(source, R.id.tv_student_name, "field 'tvStudentName'");
        target.tvStudentName = finder.castView(view, R.id.tv_student_name, "field 'tvStudentName'");
        // The start button shares the same onClick as the back button, and the activity tells the
        // two apart by the clicked view's id.
        view = finder.findRequiredView(source, R.id.bt_mo_ni, "field 'btMoNi' and method 'onClick'");
        target.btMoNi = finder.castView(view, R.id.bt_mo_ni, "field 'btMoNi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tong_yong, "field 'tvTongYong'");
        target.tvTongYong = finder.castView(view, R.id.tv_tong_yong, "field 'tvTongYong'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_standard, "field 'tvStandard'");
        target.tvStandard = finder.castView(view, R.id.tv_standard, "field 'tvStandard'");
        view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule'");
        target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
        view = finder.findRequiredView(source, R.id.tv_hint_txt, "field 'tv_hint_txt'");
        target.tv_hint_txt = finder.castView(view, R.id.tv_hint_txt, "field 'tv_hint_txt'");
    }

    /**
     * Only the fields are cleared here, and the click listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.simulat_reboundScrollView = null;
        target.quanguo = null;
        target.pwdGoBack = null;
        target.ivHeadPortrait = null;
        target.tvStudentName = null;
        target.btMoNi = null;
        target.tvTongYong = null;
        target.tvNum = null;
        target.tvTime = null;
        target.tvStandard = null;
        target.tvRule = null;
        target.tv_hint_txt = null;
    }
}
