/*
 * Runs 科目四 simulated exams for a signed-in member through SimulatepracticeActivity,
 * StartexamActivity, TestScoresActivity and WrongtitleActivity. The Questions helpers find each
 * page's question in the server's bank and answer it right or wrong. startExam opens the intro
 * with km_type 4 and exam_type 1, taps the simulate button and waits for the flipper. submit
 * confirms and returns the scores screen once the exam finishes. The tests check the score, pass
 * text, stored result and wrong-question review, plus two screens that must survive a late or
 * empty answer.
 */
package com.solvero.exejia.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.SimulatepracticeActivity;
import com.solvero.exejia.activity.StartexamActivity;
import com.solvero.exejia.activity.TestScoresActivity;
import com.solvero.exejia.activity.WrongtitleActivity;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;
import com.solvero.exejia.widget.ViewFlipperLinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A simulated exam of 科目四: every question answered, the score and pass mark, the wrong ones reviewed. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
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

    /** A 科目四 paper: 50 questions drawn from the bank. */
    private static final int PAPER = 50;

    /** mType 1: the exam of the assurance package's stages, whose pass the server records. */
    private StartexamActivity startExam(int mType) {
        SimulatepracticeActivity intro = Robolectric.buildActivity(SimulatepracticeActivity.class,
                new Intent().putExtra("km_type", 4).putExtra("exam_type", 1).putExtra("mType", mType)).setup().get();
        Questions.tap(intro.findViewById(R.id.bt_mo_ni));
        StartexamActivity exam = Screens.next(intro);
        // The flipper turning visible marks that the paper has loaded.
        Screens.waitFor(() -> exam.findViewById(R.id.myViewFlipper).getVisibility() == View.VISIBLE);
        return exam;
    }

    @Test
    public void leavingTheStageIntroBeforeItsLabelArrivesIsQuiet() {
        // The returned latch holds back the studentMealState answer until it is counted down.
        java.util.concurrent.CountDownLatch answer = Screens.hold(server, "exercise/studentMealState");
        Robolectric.buildActivity(SimulatepracticeActivity.class, new Intent().putExtra("km_type", 4)
                .putExtra("exam_type", 1).putExtra("mType", 1)).setup().pause().stop().destroy();
        answer.countDown(); // the stage label arrives after the screen is gone
        // Gives the late answer time to be handled. The test passes as long as nothing throws.
        Screens.settle(2000);
    }

    private TestScoresActivity submit(StartexamActivity exam) {
        Questions.touch(exam.findViewById(R.id.startexam_submit));
        // The confirm dialog is taken as the latest dialog shown after touching submit.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Questions.tap(confirm.findViewById(R.id.yes_btn));
        Screens.waitFor(exam::isFinishing);
        return Screens.next(exam);
    }

    @Test
    public void examWithAllAnswersGivesScoreAndReviewOfWrongOnes() {
        StartexamActivity exam = startExam(0);
        ViewFlipper flipper = (ViewFlipper) exam.findViewById(R.id.myViewFlipper);
        int total = PAPER, wrong = 6;
        Row firstWrong = null;

        // the first six answered wrong (88 points, below the pass mark), the rest right
        for (int i = 0; i < total; i++) {
            ViewFlipperLinearLayout page = (ViewFlipperLinearLayout) flipper.getCurrentView();
            Row q = Questions.shown(server, page);
            // The first question is kept to compare with the first page of the review.
            if (i == 0) firstWrong = q;
            Questions.answer(page, q, i >= wrong);
            Questions.dismissDialogs();
            // Only the wrong answers are followed by an explicit swipe, and none after the last
            // page. After a right answer the next page is read without swiping, so the exam must
            // move on by itself.
            if (i < wrong && i < total - 1) Questions.swipeNext(exam, flipper);
        }
        assertEquals(String.valueOf(wrong), ((TextView) exam.findViewById(R.id.startexam_miss_txt)).getText().toString());
        assertEquals(String.valueOf(total - wrong), ((TextView) exam.findViewById(R.id.startexam_check_txt)).getText().toString());

        TestScoresActivity scores = submit(exam);

        // Two points a question: (50 - 6) × 2 = 88.
        int score = (total - wrong) * 2;
        assertEquals(String.valueOf(score), ((TextView) scores.findViewById(R.id.sestscores_score_txt)).getText().toString());
        assertEquals("不合格", ((TextView) scores.findViewById(R.id.qualified_or_not_txt)).getText().toString());
        // The first stored result row, written by this submission.
        Row saved = server.state.table("examResults").rows.get(0);
        assertEquals(score, saved.i("exerciseScore"));
        assertEquals(wrong, saved.i("errorCount"));
        TextView rank = (TextView) scores.findViewById(R.id.ranking_num_txt);
        // The ranking text arrives later than the score, so the test waits for it to contain a 1.
        Screens.waitFor(() -> rank.getText().toString().contains("1"));

        Questions.tap(scores.findViewById(R.id.sestscores_toview));
        WrongtitleActivity review = Screens.next(scores);
        ViewFlipper reviewFlipper = (ViewFlipper) review.findViewById(R.id.myViewFlipper);
        Screens.waitFor(() -> reviewFlipper.getVisibility() == View.VISIBLE);
        assertEquals("错题回顾", ((TextView) review.findViewById(R.id.toolbar_wrong_txt)).getText().toString());
        // One grid cell per wrong question, 6 here.
        assertEquals(wrong, ((android.widget.GridView) review.findViewById(R.id.questions_gridView)).getAdapter().getCount());
        assertEquals(firstWrong.s("title"), Questions.shown(server, reviewFlipper.getCurrentView()).s("title"));
    }

    @Test
    public void examAllRightScoresFullMarksAndPassesTheStage() {
        StartexamActivity exam = startExam(1);
        ViewFlipper flipper = (ViewFlipper) exam.findViewById(R.id.myViewFlipper);
        // Every answer is right, so no swipes are made; each right answer moves the paper on.
        for (int i = 0; i < PAPER; i++) {
            ViewFlipperLinearLayout page = (ViewFlipperLinearLayout) flipper.getCurrentView();
            Questions.answer(page, Questions.shown(server, page), true);
            Questions.dismissDialogs();
        }
        TestScoresActivity scores = submit(exam);

        assertEquals("100", ((TextView) scores.findViewById(R.id.sestscores_score_txt)).getText().toString());
        assertEquals("太棒了", ((TextView) scores.findViewById(R.id.qualified_or_not_txt)).getText().toString());
        assertEquals(100, server.state.table("examResults").rows.get(0).i("exerciseScore"));
        // With mType 1 the passed stage is reported through this toast.
        Screens.waitFor(() -> "闯关成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reviewFetchedFromTheServerWithNoQuestionsStaysOpen() {
        // Writes one wrong-question record for exercise 987654 to the local database, with
        // arguments 1 and 1234567. The second of these matches the intent's commitTime below.
        com.solvero.exejia.model.TestQuestionsModel.DataBean q = new com.solvero.exejia.model.TestQuestionsModel.DataBean();
        q.setExercise_id(987654);
        q.setFor_wrong(2);
        new com.solvero.exejia.util.DBHelper(org.robolectric.RuntimeEnvironment.getApplication())
                .PaperRecordsinfo_Insert(java.util.Collections.singletonList(q), 1, 1234567);
        // The server answers the id lookup with an empty list, so no question can be shown.
        server.on("exercise/get_exercise_by_ids", c -> Row.ok(new java.util.ArrayList<>()));
        Intent intent = new Intent().putExtra("km_type", 1).putExtra("commitTime", 1234567).putExtra("for_wrong", 2);
        WrongtitleActivity review = Robolectric.buildActivity(WrongtitleActivity.class, intent).setup().get();
        Screens.settle(500);
        // The review stays open, with its layout visible and a 0/0 counter.
        assertEquals(View.VISIBLE, review.findViewById(R.id.wrongtitle_lin).getVisibility());
        assertEquals("0/0", ((TextView) review.findViewById(R.id.order_title_sum_txt)).getText().toString());
    }
}
