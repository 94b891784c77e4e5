/*
 * Connects the profile-editing layout to the activity's view fields and sends clicks from eight of
 * its views to the activity's one onClick method. bind looks up each id in the source through the
 * finder, which fails with the given description if the view is absent. It then casts the view to
 * the field's type and, for clickable views, attaches a debouncing listener. unbind nulls the
 * fifteen fields that bind assigned.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

/**
 * The type bound T lets bind write the activity's package-private view fields directly and call
 * its onClick.
 */
public class ModifyInformationActivity$$ViewBinder<T extends ModifyInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the description names both; the finder
    // puts it in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.but_finish, "field 'butFinish' and method 'onClick'");
    target.butFinish = finder.castView(view, R.id.but_finish, "field 'butFinish'");
    // ButterKnife's debouncing listener drops a click that arrives before its re-enable has run on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast into their fields.
    target.headerName = finder.castView(finder.findRequiredView(source, R.id.header_name, "field 'headerName'"), R.id.header_name, "field 'headerName'");
    target.userImg = finder.castView(finder.findRequiredView(source, R.id.user_img, "field 'userImg'"), R.id.user_img, "field 'userImg'");
    target.userNickname = finder.castView(finder.findRequiredView(source, R.id.user_nickname, "field 'userNickname'"), R.id.user_nickname, "field 'userNickname'");
    view = finder.findRequiredView(source, R.id.user_nickname_rl, "field 'userNicknameRl' and method 'onClick'");
    target.userNicknameRl = finder.castView(view, R.id.user_nickname_rl, "field 'userNicknameRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userTelephone = finder.castView(finder.findRequiredView(source, R.id.user_telephone, "field 'userTelephone'"), R.id.user_telephone, "field 'userTelephone'");
    view = finder.findRequiredView(source, R.id.txt_sex, "field 'txt_sex' and method 'onClick'");
    target.txt_sex = finder.castView(view, R.id.txt_sex, "field 'txt_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_occupation, "field 'userOccupation' and method 'onClick'");
    target.userOccupation = finder.castView(view, R.id.user_occupation, "field 'userOccupation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_birthday, "field 'userBirthday' and method 'onClick'");
    target.userBirthday = finder.castView(view, R.id.user_birthday, "field 'userBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_marry, "field 'txt_marry' and method 'onClick'");
    target.txt_marry = finder.castView(view, R.id.txt_marry, "field 'txt_marry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserLoves = finder.castView(finder.findRequiredView(source, R.id.tv_user_loves, "field 'tvUserLoves'"), R.id.tv_user_loves, "field 'tvUserLoves'");
    target.gdUserLoves = finder.castView(finder.findRequiredView(source, R.id.gd_user_loves, "field 'gdUserLoves'"), R.id.gd_user_loves, "field 'gdUserLoves'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserBirthday = finder.castView(finder.findRequiredView(source, R.id.tv_user_birthday, "field 'tvUserBirthday'"), R.id.tv_user_birthday, "field 'tvUserBirthday'");
    target.tvUserOccupation = finder.castView(finder.findRequiredView(source, R.id.tv_user_occupation, "field 'tvUserOccupation'"), R.id.tv_user_occupation, "field 'tvUserOccupation'");
    // The photo row gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.user_img_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each field set in bind so the activity stops holding its views; the listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.butFinish = null;
    target.headerName = null;
    target.userImg = null;
    target.userNickname = null;
    target.userNicknameRl = null;
    target.userTelephone = null;
    target.txt_sex = null;
    target.userOccupation = null;
    target.userBirthday = null;
    target.txt_marry = null;
    target.tvUserLoves = null;
    target.gdUserLoves = null;
    target.tvSave = null;
    target.tvUserBirthday = null;
    target.tvUserOccupation = null;
  }
}
