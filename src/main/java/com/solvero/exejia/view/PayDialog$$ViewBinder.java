/*
 * ButterKnife binder for PayDialog. bind finds each required view by id in the source, casts it to
 * the field's type and stores it in the matching package-private field of the dialog. unbind sets
 * those same fields back to null. ButterKnife reports an error naming the field when an id is
 * missing or the cast fails.
 */
package com.solvero.exejia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;

public class PayDialog$$ViewBinder<T extends PayDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name appears in the error raised if this view is absent or of the wrong
        // type.
        target.imDel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.im_del, "field 'imDel'"), R.id.im_del, "field 'imDel'");
        target.yue = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.yue, "field 'yue'"), R.id.yue, "field 'yue'");
        target.weixin = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.weixin, "field 'weixin'"), R.id.weixin, "field 'weixin'");
        target.zhifubao = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.zhifubao, "field 'zhifubao'"), R.id.zhifubao, "field 'zhifubao'");
        target.pay = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.pay, "field 'pay'"), R.id.pay, "field 'pay'");
        target.tvOk = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'"), R.id.tv_ok, "field 'tvOk'");
        target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvPayfangshi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_payfangshi, "field 'tvPayfangshi'"), R.id.tv_payfangshi, "field 'tvPayfangshi'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the dialog's references to its views; the views found by bind
        // are not used after this.
        target.imDel = null;
        target.yue = null;
        target.weixin = null;
        target.zhifubao = null;
        target.pay = null;
        target.tvOk = null;
        target.tvPrice = null;
        target.tvPayfangshi = null;
    }
}
