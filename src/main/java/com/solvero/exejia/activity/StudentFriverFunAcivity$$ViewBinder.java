/*
 * Binds the list and title fields of StudentFriverFunAcivity and forwards clicks on more_back to
 * its OnClick. more_back is looked up only to attach the listener, so no field holds it and unbind
 * does not clear it.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class StudentFriverFunAcivity$$ViewBinder<T extends com.solvero.exejia.activity.StudentFriverFunAcivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.student_fun_listview, "field 'student_fun_listview'");
        target.student_fun_listview = finder.castView(view, R.id.student_fun_listview, "field 'student_fun_listview'");
        view = finder.findRequiredView(source, R.id.student_fun_title, "field 'student_fun_title'");
        target.student_fun_title = finder.castView(view, R.id.student_fun_title, "field 'student_fun_title'");
        // If this view is missing, the lookup fails with an error naming method OnClick.
        view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.student_fun_listview = null;
        target.student_fun_title = null;
    }
}
