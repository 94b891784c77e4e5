/*
 * Connects the views of the inflated personal page to PersonageFragment. bind looks up each
 * required view by id and stores sixteen of them in the fragment's package-private fields. It also
 * gives twenty-four views a debounced click listener that forwards to the fragment's single
 * OnClick(View). unbind clears the same sixteen fields, so the fragment keeps no view references
 * once its view is gone. The fragment reaches these two methods through ButterKnife.bind in
 * onCreateView and ButterKnife.unbind in onDestroyView, and its view fields are only set between
 * those two calls.
 */
package com.solvero.exejia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

/**
 * Declared for T extends PersonageFragment, so the same binder also serves subclasses and writes
 * the fields they inherit.
 */
public class PersonageFragment$$ViewBinder<T extends PersonageFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Called with the fragment as target and its inflated root view as source; the finder resolves
     * every id against source. Each view is looked up once, and the shared local carries it from
     * lookup to field assignment to listener registration.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an IllegalStateException carrying this description when the
        // layout has no view with the id. A removed or renamed id therefore fails at bind time
        // instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.my_head_img, "field 'my_head_img' and method 'OnClick'");
        // castView converts the view to the field's declared type, ImageView here; a view of
        // another class under this id makes bind throw instead of assigning.
        target.my_head_img = finder.castView(view, R.id.my_head_img, "field 'my_head_img'");
        // The anonymous listener captures the final target, so every click reaches the fragment
        // instance that was bound. DebouncingOnClickListener ignores further clicks on any
        // debounced view until a runnable it posts to the main thread has run, which keeps a
        // double tap from opening two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here forwards to the same OnClick(View), which tells sources
                // apart by view.getId(); a new clickable id needs a matching case there or its
                // click does nothing.
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_name_txt, "field 'my_name_txt' and method 'OnClick'");
        target.my_name_txt = finder.castView(view, R.id.my_name_txt, "field 'my_name_txt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Views bound without a listener are display-only; the fragment writes text, images or
        // visibility into them.
        target.my_phone_txt = finder.castView(finder.findRequiredView(source, R.id.my_phone_txt, "field 'my_phone_txt'"), R.id.my_phone_txt, "field 'my_phone_txt'");
        target.sexImageView = finder.castView(finder.findRequiredView(source, R.id.sex, "field 'sexImageView'"), R.id.sex, "field 'sexImageView'");
        target.sex_txt = finder.castView(finder.findRequiredView(source, R.id.sex_txt, "field 'sex_txt'"), R.id.sex_txt, "field 'sex_txt'");
        target.my_purse_txt = finder.castView(finder.findRequiredView(source, R.id.my_purse_txt, "field 'my_purse_txt'"), R.id.my_purse_txt, "field 'my_purse_txt'");
        target.message_red = finder.castView(finder.findRequiredView(source, R.id.message_red, "field 'message_red'"), R.id.message_red, "field 'message_red'");
        target.tvSign = finder.castView(finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'"), R.id.tv_sign, "field 'tvSign'");
        // The id my_share_rel fills the field myShare, so ids and field names do not always match;
        // the description string names the field for error messages.
        view = (View) finder.findRequiredView(source, R.id.my_share_rel, "field 'myShare' and method 'OnClick'");
        target.myShare = finder.castView(view, R.id.my_share_rel, "field 'myShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_shop, "field 'myshop' and method 'OnClick'");
        target.myshop = finder.castView(view, R.id.my_shop, "field 'myshop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.my_baoxian_txt = finder.castView(finder.findRequiredView(source, R.id.my_baoxian_txt, "field 'my_baoxian_txt'"), R.id.my_baoxian_txt, "field 'my_baoxian_txt'");
        view = (View) finder.findRequiredView(source, R.id.my_jiaxiaokefu_rel, "field 'my_jiaxiaokefu_rel' and method 'OnClick'");
        target.my_jiaxiaokefu_rel = finder.castView(view, R.id.my_jiaxiaokefu_rel, "field 'my_jiaxiaokefu_rel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_baoxian, "field 'myBaoxian' and method 'OnClick'");
        target.myBaoxian = finder.castView(view, R.id.my_baoxian, "field 'myBaoxian'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_yiwai, "field 'myYiwai' and method 'OnClick'");
        target.myYiwai = finder.castView(view, R.id.my_yiwai, "field 'myYiwai'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_myshare_rel, "field 'my_myshare_rel' and method 'OnClick'");
        target.my_myshare_rel = finder.castView(view, R.id.my_myshare_rel, "field 'my_myshare_rel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_xclb_rel, "field 'my_xclb_rel' and method 'OnClick'");
        target.my_xclb_rel = finder.castView(view, R.id.my_xclb_rel, "field 'my_xclb_rel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        // From here on, views only get a listener and no field, so the fragment cannot reach them
        // after binding and unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.message_center_rel, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.msg_lay, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.edit_info, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.my_mysign_rel, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.my_yueke_rel, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.my_purse_rel, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.my_opinion_rel, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.my_kefu_rel, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.my_change_pwd, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });



        // message_center_btn and message_center_rel fall into the same OnClick case, so both open
        // the same screen.
        view = (View) finder.findRequiredView(source, R.id.message_center_btn, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.my_order, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.my_with_driving, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.my_tj_person_rel, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.my_mypinglun_rel, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.my_tykdd, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Clears exactly the sixteen fields bind assigned, in the same order. The listeners stay on
     * the views, and the fragment's asynchronous callbacks can still arrive afterwards, which is
     * why some of them test their view field for null.
     */
    @Override
    public void unbind(T target) {
        target.my_head_img = null;
        target.my_name_txt = null;
        target.my_phone_txt = null;
        target.sexImageView = null;
        target.sex_txt = null;
        target.my_purse_txt = null;
        target.message_red = null;
        target.tvSign = null;
        target.myShare = null;
        target.myshop = null;
        target.my_baoxian_txt = null;
        target.my_jiaxiaokefu_rel = null;
        target.myBaoxian = null;
        target.myYiwai = null;
        target.my_myshare_rel = null;
        target.my_xclb_rel = null;
    }
}
