package com.solvero.exejia.study;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;

import org.robolectric.shadows.ShadowDialog;

/** Answering the question pages (ViewFlipperLinearLayout) as a student would: tapping options. */
final class Questions {
    private Questions() {
    }

    private static final int[] OPTIONS = {R.id.startexam_option_lin_a, R.id.startexam_option_lin_b,
            R.id.startexam_option_lin_c, R.id.startexam_option_lin_d};

    /** A tap, then what it posted (the binders' click guard lets the next tap through only after that). */
    static void tap(View v) {
        v.performClick();
        Screens.later();
    }

    /** The stand-in's question that the page shows, found by its title ("N、title"). */
    static Row shown(StandInServer server, View page) {
        String title = ((TextView) page.findViewById(R.id.startexam_title)).getText().toString();
        String plain = title.substring(title.indexOf('、') + 1);
        Row q = server.state.table("questions", "exercise_id").find("title", plain);
        if (q == null) throw new AssertionError("not a stand-in question: " + title);
        return q;
    }

    /** Taps the right option(s), or a wrong one; several answers are confirmed. */
    static void answer(View page, Row q, boolean right) {
        String answer = q.s("answer").replace("对", "A").replace("错", "B");
        if (q.i("e_type") == 2) {
            String[] letters = answer.split("\\|");
            int n = right ? letters.length : 1;
            for (int i = 0; i < n; i++) tap(page.findViewById(OPTIONS[letters[i].charAt(0) - 'A']));
            tap(page.findViewById(R.id.startexam_btnConfirm));
        } else {
            int index = answer.charAt(0) - 'A';
            tap(page.findViewById(OPTIONS[right ? index : (index + 1) % 2]));
        }
    }

    /** Closes a reminder dialog the page opened. */
    static void dismissDialogs() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) d.dismiss();
        Screens.later();
    }

    /** A right-to-left swipe over the question pages. */
    static void swipeNext(View.OnTouchListener screen, View flipper) {
        long t = SystemClock.uptimeMillis();
        screen.onTouch(flipper, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        screen.onTouch(flipper, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        Screens.later();
    }

    /** A press on a view that reacts to touches. */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Screens.later();
    }
}
