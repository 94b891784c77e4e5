/*
 * Connects ChooseLoginActivity to its inflated layout. bind looks up each view by resource id,
 * casts it to the field's widget type and stores it on the activity. Every clickable view gets a
 * debouncing listener that forwards to the activity's single onClick. Two views, the get-code
 * button and the password-visibility toggle, are both stored in a field and given a listener.
 * unbind sets the stored view fields back to null and leaves the listeners on the views, so it
 * only makes sense after bind.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

/**
 * The type bound lets the binder write the activity's fields directly, so those fields must stay
 * non-private and in this package.
 */
public class ChooseLoginActivity$$ViewBinder<T extends ChooseLoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the views are searched in, and finder performs the lookup for that kind
     * of source. Each view is resolved once when bind runs, not again on each use.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is not in the layout, and castView throws when the
        // view found is not the field's type. The quoted text only appears in those error
        // messages. A layout without one of these ids therefore fails at bind time instead of
        // leaving a null field to fail later.
        target.loginRootLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.login_root_layout, "field 'loginRootLayout'"), R.id.login_root_layout, "field 'loginRootLayout'");
        target.smsLoginLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.smsLoginLay, "field 'smsLoginLay'"), R.id.smsLoginLay, "field 'smsLoginLay'");
        target.pwdLoginLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pwdLoginLay, "field 'pwdLoginLay'"), R.id.pwdLoginLay, "field 'pwdLoginLay'");
        target.oneKeyLoginLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.oneKeyLoginLay, "field 'oneKeyLoginLay'"), R.id.oneKeyLoginLay, "field 'oneKeyLoginLay'");
        target.phoneName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phoneName, "field 'phoneName'"), R.id.phoneName, "field 'phoneName'");
        target.protocolName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.protocolName, "field 'protocolName'"), R.id.protocolName, "field 'protocolName'");
        target.smsPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.smsPhone, "field 'smsPhone'"), R.id.smsPhone, "field 'smsPhone'");
        target.smsCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.smsCode, "field 'smsCode'"), R.id.smsCode, "field 'smsCode'");
        // The view is looked up once and used for both the btnGetCode field and its listener,
        // which is why the description names both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
        target.btnGetCode = (TextView) finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
        // DebouncingOnClickListener drops rapid repeat clicks and hands the accepted one to
        // doClick. Every listener here calls the same target.onClick, which tells the sources
        // apart by v.getId(), so any newly wired id also needs a case there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.pwdPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.pwdPhone, "field 'pwdPhone'"), R.id.pwdPhone, "field 'pwdPhone'");
        target.pwdCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.pwdCode, "field 'pwdCode'"), R.id.pwdCode, "field 'pwdCode'");
        // Same pattern as btnGetCode: changePswType is stored as an ImageView and also clickable,
        // and onClick changes its image on each press.
        View view2 = (View) finder.findRequiredView(source, R.id.changePswType, "field 'changePswType' and method 'onClick'");
        target.changePswType = (ImageView) finder.castView(view2, R.id.changePswType, "field 'changePswType'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.smsLay_mobileLay, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // From here on the views get a listener but no field, so the activity can reach them
            // only through the View passed to onClick. Counting these twenty and the two above,
            // twenty-two views route into onClick.
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.pwdLay_onekeyLay, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.smsLay_onekeyLay, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.smsLay_pwdLay, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.pwdLay_smsLay, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.pwdLay_mobileLay, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_skip, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // tv_skip leads to jumpMain without any login, so the next screen is opened with no
            // student stored by this activity.
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.smsLoginBtn, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.pwdLoginBtn, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.private_one_use, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.private_zero_use, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.private_zero_pri, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.private_one_pri, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.private_two_use, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.private_two_pri, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.find_pwd, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.oneKeyLoginBtn, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.chk_0, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // For chk_0, chk_1 and chk_2, onClick casts v to ImageView, so these ids must be
            // ImageViews in the layout or the click throws ClassCastException.
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.chk_1, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.chk_2, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls the twelve view fields that bind set. Click-only views were never stored, so there is
     * nothing to clear for them. Code in the activity must not touch these fields after this call.
     */
    @Override
    public void unbind(T target) {
        target.loginRootLayout = null;
        target.smsLoginLay = null;
        target.pwdLoginLay = null;
        target.oneKeyLoginLay = null;
        target.phoneName = null;
        target.protocolName = null;
        target.smsPhone = null;
        target.smsCode = null;
        target.btnGetCode = null;
        target.pwdPhone = null;
        target.pwdCode = null;
        target.changePswType = null;
    }
}
