/*
 * Connects LessonAboutRedEnvelopeActivity to its layout. bind looks up each required view by id in
 * the source, casts it to the field's widget type and stores it on the target, then sends the back
 * view's clicks to the activity's OnClick. unbind clears the same fields. bind must run after the
 * layout is set, and unbind undoes it at teardown.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class LessonAboutRedEnvelopeActivity$$ViewBinder<T extends LessonAboutRedEnvelopeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent from
    // the layout, so every id listed here must exist in that layout.
    view = finder.findRequiredView(source, R.id.red_amount_txt, "field 'red_amount_txt'");
    target.red_amount_txt = finder.<TextView>castView(view, R.id.red_amount_txt, "field 'red_amount_txt'");
    view = finder.findRequiredView(source, R.id.happy_moment_txt, "field 'happy_moment_txt'");
    target.happy_moment_txt = finder.<TextView>castView(view, R.id.happy_moment_txt, "field 'happy_moment_txt'");
    view = finder.findRequiredView(source, R.id.about_red_img, "field 'aboutRedImg'");
    target.aboutRedImg = finder.<ImageView>castView(view, R.id.about_red_img, "field 'aboutRedImg'");
    view = finder.findRequiredView(source, R.id.about_red_txt, "field 'aboutRedTxt'");
    target.aboutRedTxt = finder.<TextView>castView(view, R.id.about_red_txt, "field 'aboutRedTxt'");
    view = finder.findRequiredView(source, R.id.red_amount_lin, "field 'redAmountLin'");
    target.redAmountLin = finder.<LinearLayout>castView(view, R.id.red_amount_lin, "field 'redAmountLin'");
    view = finder.findRequiredView(source, R.id.more_back, "field 'moreBack' and method 'OnClick'");
    target.moreBack = finder.<TextView>castView(view, R.id.more_back, "field 'moreBack'");
    // The debouncing listener drops clicks that arrive right after an accepted one. It passes the
    // clicked view to OnClick, which switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.student_fun_title, "field 'studentFunTitle'");
    target.studentFunTitle = finder.<TextView>castView(view, R.id.student_fun_title, "field 'studentFunTitle'");
    view = finder.findRequiredView(source, R.id.yuan, "field 'yuan'");
    target.yuan = finder.<TextView>castView(view, R.id.yuan, "field 'yuan'");
  }

  @Override public void unbind(T target) {
    // After these fields are nulled, any code that runs later, such as a late network callback,
    // must check them for null before use.
    target.red_amount_txt = null;
    target.happy_moment_txt = null;
    target.aboutRedImg = null;
    target.aboutRedTxt = null;
    target.redAmountLin = null;
    target.moreBack = null;
    target.studentFunTitle = null;
    target.yuan = null;
  }
}
