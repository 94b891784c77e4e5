/*
 * Looks up each view StudentvideoActivity needs by its resource id in source, casts it to the
 * field's type and stores it on the target, then attaches click handlers that forward to
 * target.OnClick. unbind clears the stored view fields so the activity stops holding them after
 * teardown, but it leaves the listeners in place. bind has to run once the layout is set, since
 * each required lookup expects its view to be present.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.solvero.exejia.view.MyGridView;
import com.solvero.exejia.view.ScrollViewExtend;
import com.solvero.exejia.viewplayer.JCVideoPlayerStandard;

public class StudentvideoActivity$$ViewBinder<T extends StudentvideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from source, so
    // a layout missing any of these ids stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.subjectstwo_gridview, "field 'subjectstwo_gridview'");
    target.subjectstwo_gridview = finder.<MyGridView>castView(view, R.id.subjectstwo_gridview, "field 'subjectstwo_gridview'");
    view = finder.findRequiredView(source, R.id.video_even, "field 'video_even' and method 'OnClick'");
    target.video_even = finder.<TextView>castView(view, R.id.video_even, "field 'video_even'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread pass, so repeated taps in that window reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Three views share this one handler; OnClick tells them apart by view id.
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_scrollview, "field 'video_scrollview'");
    target.video_scrollview = finder.<ScrollViewExtend>castView(view, R.id.video_scrollview, "field 'video_scrollview'");
    view = finder.findRequiredView(source, R.id.video_title, "field 'video_title'");
    target.video_title = finder.<TextView>castView(view, R.id.video_title, "field 'video_title'");
    view = finder.findRequiredView(source, R.id.video_content, "field 'video_content'");
    target.video_content = finder.<TextView>castView(view, R.id.video_content, "field 'video_content'");
    view = finder.findRequiredView(source, R.id.txt_loadfailed, "field 'txt_loadfailed' and method 'OnClick'");
    target.txt_loadfailed = finder.<TextView>castView(view, R.id.txt_loadfailed, "field 'txt_loadfailed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.simulate_title, "field 'simulate_title'");
    target.simulate_title = finder.<TextView>castView(view, R.id.simulate_title, "field 'simulate_title'");
    view = finder.findRequiredView(source, R.id.vpVideo, "field 'videoPlayer'");
    target.videoPlayer = finder.<JCVideoPlayerStandard>castView(view, R.id.vpVideo, "field 'videoPlayer'");
    // login_finish gets a listener but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.login_finish, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields is what the activity's response callbacks test, through txt_loadfailed,
    // to notice that the views are gone.
    target.subjectstwo_gridview = null;
    target.video_even = null;
    target.video_scrollview = null;
    target.video_title = null;
    target.video_content = null;
    target.txt_loadfailed = null;
    target.simulate_title = null;
    target.videoPlayer = null;
  }
}
