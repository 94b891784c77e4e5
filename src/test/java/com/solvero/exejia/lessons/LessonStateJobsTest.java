/*
 * Drives the lesson-booking first screen and the reviews screen under Robolectric against a
 * StandInServer that is started and signed into before each test and stopped after it. The booking
 * test marks one lesson done and another in progress, then submits. It reads the saved rows back
 * from the server's lessonStates table, then hands the finished screen's result to the main screen
 * and expects the coach-binding screen to start next. The reviews test checks the teaching tab's
 * first item, switches to the school tab and checks that the drawn row holds that item's content.
 */
package com.solvero.exejia.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.BindingcoachActivity;
import com.solvero.exejia.activity.HoursubscribeFirstActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.MyPinglunActivity;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Lesson jobs on the screens that stand on their own: the lessons studied, my reviews. */
@RunWith(RobolectricTestRunner.class)
public class LessonStateJobsTest {
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = Screens.server();
        // Every test starts signed in with the default account; a test may sign in again to act as
        // another member.
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void aMemberWhoseLessonsHaveNoStateMarksThemFirstThenBooks() {
        // The lessonStates rows checked below belong to student 4, so this sign-in is what those
        // rows are keyed by.
        Screens.signIn("13800000004", "zm2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tapModule(main, "约课");
        HoursubscribeFirstActivity first = Screens.next(main);
        LinearLayout lessons = first.findViewById(R.id.listLay);
        // Lesson rows are added only after the server answers, so the test waits for the later of
        // the two tagged rows before tapping inside either.
        Screens.waitFor(() -> lessons.findViewWithTag("2_0") != null);
        // Row "1_0" gets the done button and row "2_0" the in-progress button; the asserts below
        // expect state 1 on lesson 1 and current 1 on lesson 2.
        lessons.findViewWithTag("1_0").findViewById(R.id.yiguoBtn).performClick();
        lessons.findViewWithTag("2_0").findViewById(R.id.zaixueBtn).performClick();
        first.findViewById(R.id.submitBtn).performClick();
        // The screen finishes only after the submit is handled, so waiting for isFinishing orders
        // the table reads after the save.
        Screens.waitFor(first::isFinishing);
        assertEquals(1, lessonState(4, 1).i("state"));
        assertEquals(1, lessonState(4, 2).i("current"));
        // the zone takes the result and goes on to book: no coach yet
        shadowOf(main).receiveResult(first.getIntent(), shadowOf(first).getResultCode(), null);
        // peekNextStartedActivity leaves the intent queued, so the assertion can still take it
        // with getNextStartedActivity.
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(BindingcoachActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myReviewsListTeachingThenSchoolReviews() {
        MyPinglunActivity reviews = Robolectric.buildActivity(MyPinglunActivity.class).setup().get();
        AdapterView<?> list = reviews.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, (int) comment(list, 0).getType()); // teaching reviews first
        Screens.later();
        reviews.findViewById(R.id.txt_jiaxiao).performClick();
        // Both conditions are needed: right after the tap the adapter can still hold the type 1
        // items, and the count alone would pass too early.
        Screens.waitFor(() -> list.getAdapter().getCount() > 0 && comment(list, 0).getType() == 0);
        // Passing null as the convert view makes the adapter build a fresh row for item 0;
        // contains only requires the comment text to appear somewhere in that view.
        TextView content = list.getAdapter().getView(0, null, list).findViewById(R.id.content);
        assertTrue(content.getText().toString().contains(comment(list, 0).getContent()));
    }

    private static DrivingdetailsModel.DataBean.CommentBean comment(AdapterView<?> list, int i) {
        // An unchecked cast: any adapter item that is not a CommentBean throws ClassCastException
        // here.
        return (DrivingdetailsModel.DataBean.CommentBean) list.getAdapter().getItem(i);
    }

    private Row lessonState(int student, int lesson) {
        // Takes the first matching row; with no match, get(0) throws IndexOutOfBoundsException
        // instead of returning null.
        return server.state.table("lessonStates").where(r -> r.i("student_id") == student && r.i("lesson_id") == lesson).get(0);
    }
}
