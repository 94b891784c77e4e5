/*
 * Looks up each required view of a RecommendedStudentsActivity by id, casts it into the matching
 * field of the target, and routes clicks on the share and back buttons to the target's single
 * onClick method; unbind clears the same seven fields so the activity stops holding its views.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class RecommendedStudentsActivity$$ViewBinder<T extends RecommendedStudentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field, and any handler, that depend on this id, and is what
    // identifies the binding when the view cannot be found in the source.
    view = finder.findRequiredView(source, R.id.txt_code, "field 'txtCode'");
    target.txtCode = finder.castView(view, R.id.txt_code, "field 'txtCode'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    // Both buttons send their debounced click to the same target.onClick, which tells them apart
    // by switching on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recommended_go_back, "field 'recommended_go_back' and method 'onClick'");
    target.recommended_go_back = finder.castView(view, R.id.recommended_go_back, "field 'recommended_go_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_message, "field 'txtmessage'");
    target.txtmessage = finder.castView(view, R.id.txt_message, "field 'txtmessage'");
    view = finder.findRequiredView(source, R.id.lin_page, "field 'linpage'");
    target.linpage = finder.castView(view, R.id.lin_page, "field 'linpage'");
    view = finder.findRequiredView(source, R.id.lin_msg, "field 'linmsg'");
    target.linmsg = finder.castView(view, R.id.lin_msg, "field 'linmsg'");
    view = finder.findRequiredView(source, R.id.referral_txt, "field 'referral_txt'");
    target.referral_txt = finder.castView(view, R.id.referral_txt, "field 'referral_txt'");
  }

  /**
   * Every field assigned in bind is nulled here; the activity's network callbacks test linpage for
   * null to detect that this has happened.
   */
  @Override public void unbind(T target) {
    target.txtCode = null;
    target.btnShare = null;
    target.recommended_go_back = null;
    target.txtmessage = null;
    target.linpage = null;
    target.linmsg = null;
    target.referral_txt = null;
  }
}
