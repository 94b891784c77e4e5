/*
 * Wires the views of RecordActivity's layout into the activity's annotated fields and clears them
 * again. bind looks up each id through the ButterKnife Finder, which stops the whole binding if a
 * view is absent or has the wrong type, and stores the result in the matching package-visible
 * field of target. unbind sets those same fields back to null. ButterKnife.bind(this) in
 * RecordActivity.onCreate drives bind right after setContentView, so the layout must already be
 * inflated, and the fields it fills are then read by initViews and initData.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;

/**
 * The type parameter lets one binder serve RecordActivity or a subclass, because it only touches
 * fields declared on RecordActivity, which sits in this same package and so can be assigned
 * directly.
 */
public class RecordActivity$$ViewBinder<T extends RecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one find-then-cast pair per field, reusing the single local view each time. A description
   * such as "field 'ivTopBg'" only feeds the error message. Because every lookup is required, a
   * layout edit that drops or retypes any of these ids makes bind throw when the activity starts,
   * rather than leaving a null field that fails later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found under source, and names the field from the
    // third argument.
    view = (View) finder.findRequiredView(source, R.id.iv_top_bg, "field 'ivTopBg'");
    // castView narrows the plain View to the declared field type and turns a type mismatch into an
    // error naming both the id and the field.
    target.ivTopBg = (ImageView) finder.castView(view, R.id.iv_top_bg, "field 'ivTopBg'");
    view = (View) finder.findRequiredView(source, R.id.pwd_go_back, "field 'pwdGoBack'");
    target.pwdGoBack = (ImageButton) finder.castView(view, R.id.pwd_go_back, "field 'pwdGoBack'");
    view = (View) finder.findRequiredView(source, R.id.in_toolbar, "field 'inToolbar'");
    target.inToolbar = (RelativeLayout) finder.castView(view, R.id.in_toolbar, "field 'inToolbar'");
    view = (View) finder.findRequiredView(source, R.id.iv_top_icon, "field 'ivTopIcon'");
    target.ivTopIcon = (ImageView) finder.castView(view, R.id.iv_top_icon, "field 'ivTopIcon'");
    view = (View) finder.findRequiredView(source, R.id.ll_baoming, "field 'llBaoming'");
    target.llBaoming = (LinearLayout) finder.castView(view, R.id.ll_baoming, "field 'llBaoming'");
    // rlBaomingToast is the panel that initData makes visible when the enrollment step is not
    // finished.
    view = (View) finder.findRequiredView(source, R.id.rl_baoming_toast, "field 'rlBaomingToast'");
    target.rlBaomingToast = (RelativeLayout) finder.castView(view, R.id.rl_baoming_toast, "field 'rlBaomingToast'");
    // iv_circle1 is also fetched into mLeftCircle[1] by initViews, so ivCircle1 and that array
    // slot hold the same view object.
    view = (View) finder.findRequiredView(source, R.id.iv_circle1, "field 'ivCircle1'");
    target.ivCircle1 = (ImageView) finder.castView(view, R.id.iv_circle1, "field 'ivCircle1'");
    view = (View) finder.findRequiredView(source, R.id.tv_exercise_num, "field 'tvExerciseNum'");
    target.tvExerciseNum = (TextView) finder.castView(view, R.id.tv_exercise_num, "field 'tvExerciseNum'");
    // Fields declared as plain View skip the castView step, and the found view is stored as it is.
    view = (View) finder.findRequiredView(source, R.id.v_kemu1_bg1, "field 'vKemu1Bg1'");
    target.vKemu1Bg1 = view;
    view = (View) finder.findRequiredView(source, R.id.tv_simulation_num, "field 'tvSimulationNum'");
    target.tvSimulationNum = (TextView) finder.castView(view, R.id.tv_simulation_num, "field 'tvSimulationNum'");
    view = (View) finder.findRequiredView(source, R.id.v_kemu1_bg2, "field 'vKemu1Bg2'");
    target.vKemu1Bg2 = view;
    view = (View) finder.findRequiredView(source, R.id.tv_get_gold1, "field 'tvGetGold1'");
    target.tvGetGold1 = (TextView) finder.castView(view, R.id.tv_get_gold1, "field 'tvGetGold1'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_score1, "field 'tvAddScore1'");
    target.tvAddScore1 = (TextView) finder.castView(view, R.id.tv_add_score1, "field 'tvAddScore1'");
    view = (View) finder.findRequiredView(source, R.id.tv_complete_num, "field 'tvCompleteNum'");
    target.tvCompleteNum = (TextView) finder.castView(view, R.id.tv_complete_num, "field 'tvCompleteNum'");
    view = (View) finder.findRequiredView(source, R.id.v_kemu2_bg1, "field 'vKemu2Bg1'");
    target.vKemu2Bg1 = view;
    view = (View) finder.findRequiredView(source, R.id.tv_get_gold2, "field 'tvGetGold2'");
    target.tvGetGold2 = (TextView) finder.castView(view, R.id.tv_get_gold2, "field 'tvGetGold2'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_score2, "field 'tvAddScore2'");
    target.tvAddScore2 = (TextView) finder.castView(view, R.id.tv_add_score2, "field 'tvAddScore2'");
    view = (View) finder.findRequiredView(source, R.id.tv_complete_num3, "field 'tvCompleteNum3'");
    target.tvCompleteNum3 = (TextView) finder.castView(view, R.id.tv_complete_num3, "field 'tvCompleteNum3'");
    view = (View) finder.findRequiredView(source, R.id.v_kemu3_bg1, "field 'vKemu3Bg1'");
    target.vKemu3Bg1 = view;
    view = (View) finder.findRequiredView(source, R.id.tv_get_gold3, "field 'tvGetGold3'");
    target.tvGetGold3 = (TextView) finder.castView(view, R.id.tv_get_gold3, "field 'tvGetGold3'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_score3, "field 'tvAddScore3'");
    target.tvAddScore3 = (TextView) finder.castView(view, R.id.tv_add_score3, "field 'tvAddScore3'");
    view = (View) finder.findRequiredView(source, R.id.tv_complete_num4, "field 'tvCompleteNum4'");
    target.tvCompleteNum4 = (TextView) finder.castView(view, R.id.tv_complete_num4, "field 'tvCompleteNum4'");
    view = (View) finder.findRequiredView(source, R.id.v_kemu4_bg1, "field 'vKemu4Bg1'");
    target.vKemu4Bg1 = view;
    view = (View) finder.findRequiredView(source, R.id.tv_get_gold4, "field 'tvGetGold4'");
    target.tvGetGold4 = (TextView) finder.castView(view, R.id.tv_get_gold4, "field 'tvGetGold4'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_score4, "field 'tvAddScore4'");
    target.tvAddScore4 = (TextView) finder.castView(view, R.id.tv_add_score4, "field 'tvAddScore4'");
    view = (View) finder.findRequiredView(source, R.id.tv_complete_num5, "field 'tvCompleteNum5'");
    target.tvCompleteNum5 = (TextView) finder.castView(view, R.id.tv_complete_num5, "field 'tvCompleteNum5'");
    view = (View) finder.findRequiredView(source, R.id.tv_get_gold5, "field 'tvGetGold5'");
    target.tvGetGold5 = (TextView) finder.castView(view, R.id.tv_get_gold5, "field 'tvGetGold5'");
    view = (View) finder.findRequiredView(source, R.id.tv_baoming_time, "field 'tvBaomingTime'");
    target.tvBaomingTime = (TextView) finder.castView(view, R.id.tv_baoming_time, "field 'tvBaomingTime'");
    // tvGetGold0 belongs to the enrollment step, which is index 0 of mRecordDatas. The numbered
    // gold fields 1 to 4 are the subjects, and tvGetGold5 is the photo step.
    view = (View) finder.findRequiredView(source, R.id.tv_get_gold0, "field 'tvGetGold0'");
    target.tvGetGold0 = (TextView) finder.castView(view, R.id.tv_get_gold0, "field 'tvGetGold0'");
    // The field names read tvKumu…Total while the ids read tv_kemu…_total. The description strings
    // follow the field name, and that is what a failure message will show.
    view = (View) finder.findRequiredView(source, R.id.tv_kemu2_total, "field 'tvKumu2Total'");
    target.tvKumu2Total = (TextView) finder.castView(view, R.id.tv_kemu2_total, "field 'tvKumu2Total'");
    // vKemu2Progress and the other progress bars stay plain Views, because RecordActivity only
    // resizes them through their LayoutParams and swaps their background.
    view = (View) finder.findRequiredView(source, R.id.v_kemu2_progress, "field 'vKemu2Progress'");
    target.vKemu2Progress = view;
    view = (View) finder.findRequiredView(source, R.id.tv_kemu3_total, "field 'tvKumu3Total'");
    target.tvKumu3Total = (TextView) finder.castView(view, R.id.tv_kemu3_total, "field 'tvKumu3Total'");
    view = (View) finder.findRequiredView(source, R.id.v_kemu3_progress, "field 'vKemu3Progress'");
    target.vKemu3Progress = view;
    view = (View) finder.findRequiredView(source, R.id.tv_kemu4_total, "field 'tvKumu4Total'");
    target.tvKumu4Total = (TextView) finder.castView(view, R.id.tv_kemu4_total, "field 'tvKumu4Total'");
    view = (View) finder.findRequiredView(source, R.id.v_kemu4_progress, "field 'vKemu4Progress'");
    target.vKemu4Progress = view;
    view = (View) finder.findRequiredView(source, R.id.v_kemu1_progress2, "field 'vKemu1Progress2'");
    target.vKemu1Progress2 = view;
    view = (View) finder.findRequiredView(source, R.id.tv_jiaxiao, "field 'tvJiaoXiao'");
    target.tvJiaoXiao = (TextView) finder.castView(view, R.id.tv_jiaxiao, "field 'tvJiaoXiao'");
    view = (View) finder.findRequiredView(source, R.id.tv_baomingfei, "field 'tvBaomingfei'");
    target.tvBaomingfei = (TextView) finder.castView(view, R.id.tv_baomingfei, "field 'tvBaomingfei'");
    // Here and for mContent the field name does not follow the id, so trace a field by its R.id
    // value rather than by its name.
    view = (View) finder.findRequiredView(source, R.id.iv_jiazhao, "field 'mLicenseImage'");
    target.mLicenseImage = (ImageView) finder.castView(view, R.id.iv_jiazhao, "field 'mLicenseImage'");
    // mContent is the scroll container that onCreate hides and load shows again, so it has to be
    // bound before the first network reply is handled.
    view = (View) finder.findRequiredView(source, R.id.sv_content, "field 'mContent'");
    target.mContent = (ScrollView) finder.castView(view, R.id.sv_content, "field 'mContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_kemu1_cishu2, "field 'tvKemu1Cishu2'");
    target.tvKemu1Cishu2 = (TextView) finder.castView(view, R.id.tv_kemu1_cishu2, "field 'tvKemu1Cishu2'");
    view = (View) finder.findRequiredView(source, R.id.tv_kemu4_cishu2, "field 'tvKemu4Cishu2'");
    target.tvKemu4Cishu2 = (TextView) finder.castView(view, R.id.tv_kemu4_cishu2, "field 'tvKemu4Cishu2'");
    view = (View) finder.findRequiredView(source, R.id.tv_kemu2_cishu1, "field 'tvKemu2Cishu1'");
    target.tvKemu2Cishu1 = (TextView) finder.castView(view, R.id.tv_kemu2_cishu1, "field 'tvKemu2Cishu1'");
    view = (View) finder.findRequiredView(source, R.id.tv_kemu3_cishu1, "field 'tvKemu3Cishu1'");
    target.tvKemu3Cishu1 = (TextView) finder.castView(view, R.id.tv_kemu3_cishu1, "field 'tvKemu3Cishu1'");
    view = (View) finder.findRequiredView(source, R.id.tv_kemu1_pass, "field 'tvKemu1Pass'");
    target.tvKemu1Pass = (TextView) finder.castView(view, R.id.tv_kemu1_pass, "field 'tvKemu1Pass'");
    view = (View) finder.findRequiredView(source, R.id.tv_kemu2_pass, "field 'tvKemu2Pass'");
    target.tvKemu2Pass = (TextView) finder.castView(view, R.id.tv_kemu2_pass, "field 'tvKemu2Pass'");
    view = (View) finder.findRequiredView(source, R.id.tv_kemu3_pass, "field 'tvKemu3Pass'");
    target.tvKemu3Pass = (TextView) finder.castView(view, R.id.tv_kemu3_pass, "field 'tvKemu3Pass'");
    view = (View) finder.findRequiredView(source, R.id.tv_kemu4_pass, "field 'tvKemu4Pass'");
    target.tvKemu4Pass = (TextView) finder.castView(view, R.id.tv_kemu4_pass, "field 'tvKemu4Pass'");
  }

  /**
   * Drops every reference bind set, in the same order, so the activity no longer holds its views.
   * mLeftCircle, which initViews fills, is outside this binder and is left untouched. Until bind
   * runs again, each of these fields reads as null.
   */
  @Override public void unbind(T target) {
    target.ivTopBg = null;
    target.pwdGoBack = null;
    target.inToolbar = null;
    target.ivTopIcon = null;
    target.llBaoming = null;
    target.rlBaomingToast = null;
    target.ivCircle1 = null;
    target.tvExerciseNum = null;
    target.vKemu1Bg1 = null;
    target.tvSimulationNum = null;
    target.vKemu1Bg2 = null;
    target.tvGetGold1 = null;
    target.tvAddScore1 = null;
    target.tvCompleteNum = null;
    target.vKemu2Bg1 = null;
    target.tvGetGold2 = null;
    target.tvAddScore2 = null;
    target.tvCompleteNum3 = null;
    target.vKemu3Bg1 = null;
    target.tvGetGold3 = null;
    target.tvAddScore3 = null;
    target.tvCompleteNum4 = null;
    target.vKemu4Bg1 = null;
    target.tvGetGold4 = null;
    target.tvAddScore4 = null;
    target.tvCompleteNum5 = null;
    target.tvGetGold5 = null;
    target.tvBaomingTime = null;
    target.tvGetGold0 = null;
    target.tvKumu2Total = null;
    target.vKemu2Progress = null;
    target.tvKumu3Total = null;
    target.vKemu3Progress = null;
    target.tvKumu4Total = null;
    target.vKemu4Progress = null;
    target.vKemu1Progress2 = null;
    target.tvJiaoXiao = null;
    target.tvBaomingfei = null;
    target.mLicenseImage = null;
    target.mContent = null;
    target.tvKemu1Cishu2 = null;
    target.tvKemu4Cishu2 = null;
    target.tvKemu2Cishu1 = null;
    target.tvKemu3Cishu1 = null;
    target.tvKemu1Pass = null;
    target.tvKemu2Pass = null;
    target.tvKemu3Pass = null;
    target.tvKemu4Pass = null;
  }
}
