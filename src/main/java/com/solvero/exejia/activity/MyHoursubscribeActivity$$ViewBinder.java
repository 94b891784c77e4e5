/*
 * Connects the hours screen's layout to its activity through ButterKnife. bind looks up each
 * required view by resource id in source, casts it to the type of the matching field and stores it
 * on the target. It then attaches click handlers that all lead into the target's single OnClick
 * method. unbind nulls the stored view fields, so the activity can tell from a null refresh_view
 * that its views are gone. bind must run before any field is read, and unbind after the views are
 * no longer used.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class MyHoursubscribeActivity$$ViewBinder<T extends com.solvero.exejia.activity.MyHoursubscribeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if the id is absent from source. A layout
   * missing any of these ids therefore stops binding at that point instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myhours_failureretry_txt, "field 'myhours_failureretry_txt'");
    target.myhours_failureretry_txt = finder.castView(view, R.id.myhours_failureretry_txt, "field 'myhours_failureretry_txt'");
    view = finder.findRequiredView(source, R.id.refresh_relat, "field 'refresh_relat'");
    target.refresh_relat = finder.castView(view, R.id.refresh_relat, "field 'refresh_relat'");
    view = finder.findRequiredView(source, R.id.myhours_txt_0, "field 'myhours_txt_0'");
    target.myhours_txt_0 = finder.castView(view, R.id.myhours_txt_0, "field 'myhours_txt_0'");
    view = finder.findRequiredView(source, R.id.myhours_txt_1, "field 'myhours_txt_1'");
    target.myhours_txt_1 = finder.castView(view, R.id.myhours_txt_1, "field 'myhours_txt_1'");
    view = finder.findRequiredView(source, R.id.myhours_txt_2, "field 'myhours_txt_2'");
    target.myhours_txt_2 = finder.castView(view, R.id.myhours_txt_2, "field 'myhours_txt_2'");
    // The underline views are stored as plain View without castView because the field type is
    // View; the activity only changes their visibility.
    view = finder.findRequiredView(source, R.id.myhours_view_0, "field 'myhours_view_0'");
    target.myhours_view_0 = view;
    view = finder.findRequiredView(source, R.id.myhours_view_1, "field 'myhours_view_1'");
    target.myhours_view_1 = view;
    view = finder.findRequiredView(source, R.id.myhours_view_2, "field 'myhours_view_2'");
    target.myhours_view_2 = view;
    view = finder.findRequiredView(source, R.id.simulate_list_lin, "field 'simulate_list_lin'");
    target.simulate_list_lin = finder.castView(view, R.id.simulate_list_lin, "field 'simulate_list_lin'");
    // This field is named listView but is bound to the recycler_view id; the description string
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.recycler_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    // Tabs 3 to 5 use camel-case fields while tabs 0 to 2 use underscored ones. The activity's tab
    // highlighting reads both sets together.
    view = finder.findRequiredView(source, R.id.myhours_txt_3, "field 'myhoursTxt3'");
    target.myhoursTxt3 = finder.castView(view, R.id.myhours_txt_3, "field 'myhoursTxt3'");
    view = finder.findRequiredView(source, R.id.myhours_view_3, "field 'myhoursView3'");
    target.myhoursView3 = view;
    view = finder.findRequiredView(source, R.id.myhours_txt_4, "field 'myhoursTxt4'");
    target.myhoursTxt4 = finder.castView(view, R.id.myhours_txt_4, "field 'myhoursTxt4'");
    view = finder.findRequiredView(source, R.id.myhours_view_4, "field 'myhoursView4'");
    target.myhoursView4 = view;
    view = finder.findRequiredView(source, R.id.myhours_txt_5, "field 'myhoursTxt5'");
    target.myhoursTxt5 = finder.castView(view, R.id.myhours_txt_5, "field 'myhoursTxt5'");
    view = finder.findRequiredView(source, R.id.myhours_view_5, "field 'myhoursView5'");
    target.myhoursView5 = view;
    // Each of the seven clickable ids gets its own DebouncingOnClickListener, which suppresses
    // rapid repeated clicks before passing the view to target.OnClick. The activity then switches
    // on the view id.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_0, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_1, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_2, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_3, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_4, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_5, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the seventeen view fields are cleared; the click listeners stay attached to their views.
   * The activity's network callbacks check refresh_view for null, which becomes true from here on.
   */
  @Override public void unbind(T target) {
    target.myhours_failureretry_txt = null;
    target.refresh_relat = null;
    target.myhours_txt_0 = null;
    target.myhours_txt_1 = null;
    target.myhours_txt_2 = null;
    target.myhours_view_0 = null;
    target.myhours_view_1 = null;
    target.myhours_view_2 = null;
    target.simulate_list_lin = null;
    target.listView = null;
    target.refresh_view = null;
    target.myhoursTxt3 = null;
    target.myhoursView3 = null;
    target.myhoursTxt4 = null;
    target.myhoursView4 = null;
    target.myhoursTxt5 = null;
    target.myhoursView5 = null;
  }
}
