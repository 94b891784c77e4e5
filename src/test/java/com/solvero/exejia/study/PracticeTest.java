package com.solvero.exejia.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.OrderpracticeActivity;
import com.solvero.exejia.model.TestQuestionsModel;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;
import com.solvero.exejia.util.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Practising the error-prone set of 科目一: one right and one wrong answer counted, the wrong one kept. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    @Test
    public void errorProneSetCountsRightAndWrongAndKeepsTheWrongOne() {
        // These three extras select the set; the toolbar title checked just below confirms it is
        // the error-prone one.
        OrderpracticeActivity practice = Robolectric.buildActivity(OrderpracticeActivity.class,
                new Intent().putExtra("km_type", 1).putExtra("exam_type", 4).putExtra("mType", 2)).setup().get();
        ViewFlipper flipper = (ViewFlipper) practice.findViewById(R.id.myViewFlipper);
        // A visible flipper is taken as the sign that the questions have arrived; reading the card
        // or a page before that could find none.
        Screens.waitFor(() -> flipper.getVisibility() == View.VISIBLE);
        assertEquals("易错题集", ((TextView) practice.findViewById(R.id.txt_toolbar_title)).getText().toString());
        GridView card = (GridView) practice.findViewById(R.id.questions_gridView);
        // the set is the stand-in's questions answered wrong most often
        int set = server.state.table("questions", "exercise_id").where(r -> r.i("km_type") == 1 && r.i("rate") >= 30).size();
        // The card must hold exactly the server's matching rows: for example, four rows with
        // km_type 1 and rate 30 or more mean four card items.
        assertEquals(set, card.getAdapter().getCount());

        // shown strips the "N、" prefix from the page title and looks up the rest among the
        // server's rows; an unknown title fails the test.
        Row first = Questions.shown(server, flipper.getCurrentView());
        Questions.answer(flipper.getCurrentView(), first, true);
        Questions.dismissDialogs();
        Row second = Questions.shown(server, flipper.getCurrentView());
        // Answering moves the flipper on by itself, so a different exercise id proves the page
        // changed.
        assertNotEquals(first.i("exercise_id"), second.i("exercise_id"));
        Questions.answer(flipper.getCurrentView(), second, false);
        Questions.dismissDialogs();

        assertEquals("1", ((TextView) practice.findViewById(R.id.order_dui_num_txt)).getText().toString());
        assertEquals("1", ((TextView) practice.findViewById(R.id.order_cuo_num_txt)).getText().toString());
        // the answer card marks them, and the wrong one is in the wrong-question table
        assertEquals(1, ((TestQuestionsModel.DataBean) card.getAdapter().getItem(0)).getFor_wrong());
        assertEquals(2, ((TestQuestionsModel.DataBean) card.getAdapter().getItem(1)).getFor_wrong());
        DBHelper db = new DBHelper(practice);
        // An id of 0 from SelectClass means no stored row, so only the wrong answer is kept for
        // subject 1.
        assertNotEquals(0, db.SelectClass(second.i("exercise_id"), 1).getId());
        assertEquals(0, db.SelectClass(first.i("exercise_id"), 1).getId());
    }

    @Test
    public void backFromTheSecondQuestionPickedOnTheCardShowsTheFirst() {
        OrderpracticeActivity practice = Robolectric.buildActivity(OrderpracticeActivity.class,
                new Intent().putExtra("km_type", 1).putExtra("exam_type", 4).putExtra("mType", 2)).setup().get();
        ViewFlipper flipper = (ViewFlipper) practice.findViewById(R.id.myViewFlipper);
        Screens.waitFor(() -> flipper.getVisibility() == View.VISIBLE);
        GridView card = (GridView) practice.findViewById(R.id.questions_gridView);
        // Picking card item 1 opens the second question directly, without passing through the
        // first page.
        card.performItemClick(card.getAdapter().getView(1, null, card), 1, 1);
        Screens.later();

        long t = SystemClock.uptimeMillis();
        // A stroke from x 100 to x 400 runs left to right, the reverse of Questions.swipeNext; the
        // test expects it to step back to card item 0.
        practice.onTouch(flipper, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        practice.onTouch(flipper, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 300, 0));
        Screens.later();
        int first = ((TestQuestionsModel.DataBean) card.getAdapter().getItem(0)).getExercise_id();
        assertEquals(first, Questions.shown(server, flipper.getCurrentView()).i("exercise_id"));
    }

    @Test
    public void multipleChoiceRightInAnotherOrderReplaysAsRight() {
        OrderpracticeActivity practice = Robolectric.buildActivity(OrderpracticeActivity.class,
                new Intent().putExtra("km_type", 1).putExtra("exam_type", 4).putExtra("mType", 2)).setup().get();
        ViewFlipper flipper = (ViewFlipper) practice.findViewById(R.id.myViewFlipper);
        Screens.waitFor(() -> flipper.getVisibility() == View.VISIBLE);
        GridView card = (GridView) practice.findViewById(R.id.questions_gridView);
        // Walks the card to the first multiple-choice item (e_type 2); with none on the card, the
        // index runs past its end and the test fails there.
        int at = 0;
        while (((TestQuestionsModel.DataBean) card.getAdapter().getItem(at)).getE_type() != 2) at++;
        card.performItemClick(card.getAdapter().getView(at, null, card), at, at);
        Screens.later();
        Row multiple = Questions.shown(server, flipper.getCurrentView());
        assertEquals("A|B|C", multiple.s("answer"));
        // the right letters tapped last first: counted right
        for (int id : new int[]{R.id.startexam_option_lin_c, R.id.startexam_option_lin_b, R.id.startexam_option_lin_a}) {
            Questions.tap(flipper.getCurrentView().findViewById(id));
        }
        // Multiple-choice taps only mark letters; the confirm button submits them and moves the
        // right counter.
        Questions.tap(flipper.getCurrentView().findViewById(R.id.startexam_btnConfirm));
        assertEquals("1", ((TextView) practice.findViewById(R.id.order_dui_num_txt)).getText().toString());
        // opened again from the answer card (its first page), it shows as answered right: no correct-answer line
        card.performItemClick(card.getAdapter().getView(at, null, card), at, at);
        Screens.later();
        View again = flipper.getChildAt(0);
        assertEquals(multiple.i("exercise_id"), Questions.shown(server, again).i("exercise_id"));
        // startexam_daan is the correct-answer line; GONE shows the replayed answer was judged
        // right despite the reversed tapping order.
        assertEquals(View.GONE, again.findViewById(R.id.startexam_daan).getVisibility());
    }
}
