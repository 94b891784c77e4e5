/*
 * Connects a LoginBMActivity's layout views to its fields and funnels its clicks into one handler.
 * bind looks up each view by resource id inside source, casts and stores the six kept as fields
 * (four EditText, two TextView), and gives six clickable ids a DebouncingOnClickListener that
 * forwards to target.onClick, where a switch on the view id picks the action. The description
 * string passed with each lookup names the field or method it serves and is used to describe the
 * failure if the view is absent or of the wrong type. unbind clears the fields.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class LoginBMActivity$$ViewBinder<T extends LoginBMActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The single local view is reused: each id is looked up first, then cast into its field or
     * given a listener, so every pair of lines must keep this order.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nameTxt, "field 'mName'");
        target.mName = finder.<EditText>castView(view, R.id.nameTxt, "field 'mName'");
        view = finder.findRequiredView(source, R.id.phoneTxt, "field 'mPhone'");
        target.mPhone = finder.<EditText>castView(view, R.id.phoneTxt, "field 'mPhone'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.<EditText>castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.addressTxt, "field 'addressTxt'");
        target.addressTxt = finder.<EditText>castView(view, R.id.addressTxt, "field 'addressTxt'");
        // typeTxt is both a stored field and a click target, so the same looked-up view is cast
        // and then given a listener.
        view = finder.findRequiredView(source, R.id.typeTxt, "field 'typeTxt' and method 'onClick'");
        target.typeTxt = finder.<TextView>castView(view, R.id.typeTxt, "field 'typeTxt'");
        // The debouncing listener drops a repeat tap that arrives before the previous one is
        // handled, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
        target.btnGetCode = finder.<TextView>castView(view, R.id.btn_get_code, "field 'btnGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here the ids are click targets only; no field holds these views.
        view = finder.findRequiredView(source, R.id.more_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.finish, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.callPhone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the six fields are cleared; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.mName = null;
        target.mPhone = null;
        target.etCode = null;
        target.addressTxt = null;
        target.typeTxt = null;
        target.btnGetCode = null;
    }
}
