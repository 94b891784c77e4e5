/*
 * Robolectric tests that drive the study screens against a local test server as a signed-in
 * student, and check both what the screens show and what they write to that server's tables or to
 * the local DBHelper database. Each test builds one activity, often seeds local records or server
 * rows first, then follows the screen into the next activity it starts through Screens.next.
 * Screens.waitFor and Screens.later let queued work and network replies land before assertions.
 * The questions helper reads the expected questions from the server's own state, so assertions
 * follow the seeded data rather than fixed titles. setUp must run first for every test, and
 * tearDown undoes the one static field a test changes.
 */
package com.solvero.exejia.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.AppointmentActivity;
import com.solvero.exejia.activity.ChoptitleActivity;
import com.solvero.exejia.activity.ClassDescribeActivity;
import com.solvero.exejia.activity.CollectionActivity;
import com.solvero.exejia.activity.OrderpracticeActivity;
import com.solvero.exejia.activity.ProjectActivity;
import com.solvero.exejia.activity.RecordActivity;
import com.solvero.exejia.activity.ScoresRankingActivity;
import com.solvero.exejia.activity.StartexamActivity;
import com.solvero.exejia.activity.StudentvideoActivity;
import com.solvero.exejia.activity.SubjectsActivity;
import com.solvero.exejia.activity.TestHistoryActivity;
import com.solvero.exejia.activity.TestScoresActivity;
import com.solvero.exejia.activity.TransportActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.api.Retrofit;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.DrivingdetailsModel;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import android.database.sqlite.SQLiteDatabase;

/** The study screens nothing in the app opens: records, rankings, chapters, question lists, the learning record. */
@RunWith(RobolectricTestRunner.class)
public class LegacyStudyTest {
    /**
     * Started and torn down per test; tests reach into server.state to seed rows and to read what
     * the screens wrote.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to be up before signing in, because signing in goes through it.
        server = Screens.server();
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // General.areaid_2 is static and the ranking test sets it to a city, so it is put back to
        // 0 here or the next test would see that city.
        General.areaid_2 = 0;
        Screens.stop(server);
    }

    /**
     * Reads the text of a TextView by id; a ClassCastException here means the id names another
     * kind of view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Questions of one subject in server order; chapter 0 matches every chapter, so questions(1,
     * 0) is the whole subject-one bank and questions(1, 3) only chapter 3.
     */
    private List<Row> questions(int km, int chapter) {
        return server.state.table("questions", "exercise_id").where(r -> r.i("km_type") == km && (chapter == 0 || r.i("chapter") == chapter));
    }

    @Test
    public void scoresTabSumsTheLocalExamRecordsAndOpensOne() {
        // Records go into the local database before the activity is built, since the screen reads
        // them while it is set up.
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.TestRecordsinfo_Insert(1, 80, 10, 1700000000L, "30:00");
        db.TestRecordsinfo_Insert(1, 95, 5, 1700003600L, "25:10");
        ScoresRankingActivity a = Robolectric.buildActivity(ScoresRankingActivity.class, new Intent().putExtra("km_type", 1)).setup().get();
        Screens.later();

        // Worked through the expected texts: the second argument counts right answers and the
        // third wrong ones, so the best is 95, right is 80 + 95 = 175, and undone is 2 × 100 − 175
        // − (10 + 5) = 10.
        assertEquals("您的最高历史成绩为95分", text(a, R.id.scale_maxscore));
        assertEquals("做对了175道题", text(a, R.id.scale_check__txt));
        assertEquals("未做10道题", text(a, R.id.scale_notdoing_txt));
        ListView list = (ListView) a.findViewById(R.id.scale_list_view);
        assertEquals(2, list.getAdapter().getCount());
        // both records are drawn in full below the charts, the page scrolling to them
        Screens.waitFor(() -> list.getChildCount() == 2 && list.getChildAt(1).getBottom() <= list.getHeight());
        // A click on the first row opens that record's score page, and the expected "95" shows the
        // list puts the best record first.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestScoresActivity scores = Screens.next(a);
        assertEquals("95", text(scores, R.id.sestscores_score_txt));
    }

    @Test
    public void rankingTabListsBestScoresOfTheCityThenNationwide() {
        // Only rows whose areaid_2 matches this city make the city ranking.
        General.areaid_2 = 370100;
        // Each entry is student id, score, used time and city. In this city student 1 has 96 and
        // 88 and student 3 has 92, so the city list holds two best scores (96, then 92).
        // Nationwide it adds student 2's 98 from the other city, giving three rows led by 98.
        Object[][] results = {{1, 96, "12:30", 370100}, {1, 88, "20:00", 370100}, {3, 92, "15:00", 370100}, {2, 98, "18:00", 370200}};
        for (Object[] r : results) {
            server.state.table("examResults").add(Row.of("studentId", r[0], "kmType", 1, "exerciseScore", r[1], "usedTime", r[2], "areaid_2", r[3]));
        }
        ScoresRankingActivity a = Robolectric.buildActivity(ScoresRankingActivity.class, new Intent().putExtra("km_type", 1)).setup().get();
        a.findViewById(R.id.txt_ranking).performClick();
        Screens.later();
        ListView list = (ListView) a.findViewById(R.id.recycler_view);
        // The ranking arrives from the server after the tab click, so the count is polled rather
        // than read at once.
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("张小明", name(list, 0));
        assertEquals("92分", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.ranking_item_score)).getText().toString());

        // Switching to the nationwide tab reloads the same ListView, which is why the test waits
        // for the count to become 3.
        a.findViewById(R.id.national_lin).performClick();
        Screens.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("李娜", name(list, 0));
    }

    /**
     * Reads the user name from a freshly inflated row view at position i, not from the rows on
     * screen.
     */
    private static String name(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.ranking_item_user_name)).getText().toString();
    }

    @Test
    public void testHistoryShowsItsEmptyStateThenTheSumsOfASubjectsRecords() {
        // No record for subject four exists yet, so the chart area is hidden and only the empty
        // text shows.
        TestHistoryActivity empty = Robolectric.buildActivity(TestHistoryActivity.class, new Intent().putExtra("km_type", 4)).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.scale_lin).getVisibility());
        assertEquals("暂无考试记录 ...", text(empty, R.id.scale_txtnot));

        DBHelper db = new DBHelper(empty);
        // Subject four worked through: best 45 right × 2 = 90 points, right 85, wrong 10 + 3 = 13,
        // undone 100 − 85 − 13 = 2, and right share 85 / 100 = 85%.
        db.TestRecordsinfo_Insert(4, 40, 10, 1700000000L, "40:00");
        db.TestRecordsinfo_Insert(4, 45, 3, 1700003600L, "35:00");
        // A second activity is built because the first has already read the empty database.
        TestHistoryActivity a = Robolectric.buildActivity(TestHistoryActivity.class, new Intent().putExtra("km_type", 4)).setup().get();
        assertEquals("考试记录-科目四", text(a, R.id.scale_title));
        assertEquals("您的最高历史成绩为90分", text(a, R.id.scale_maxscore));
        assertEquals("做对了85道题", text(a, R.id.scale_check__txt));
        assertEquals("做错了13道题", text(a, R.id.scale_error_txt));
        assertEquals("未做2道题", text(a, R.id.scale_notdoing_txt));
        assertEquals("85%", text(a, R.id.scale_check));
        assertEquals(2, ((ListView) a.findViewById(R.id.scale_list_view)).getAdapter().getCount());
    }

    /** Opens the chapter at the position from the list of chapters; its practice once loaded. */
    private static OrderpracticeActivity chapter(SubjectsActivity subjects, int position) {
        // Screens.later runs first so the adapter the list is given after setup is in place before
        // a row is clicked.
        ListView list = (ListView) subjects.findViewById(R.id.subjects_list);
        Screens.later();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        OrderpracticeActivity practice = Screens.next(subjects);
        // The flipper turns visible only once the chapter's questions have loaded, so tests may
        // answer right away.
        Screens.waitFor(() -> practice.findViewById(R.id.myViewFlipper).getVisibility() == View.VISIBLE);
        return practice;
    }

    @Test
    public void chaptersOpenTheirOwnPracticeEachWithItsOwnCounts() {
        SubjectsActivity subjects = Robolectric.buildActivity(SubjectsActivity.class,
                new Intent().putExtra("km_type", 1).putExtra("exam_type", 2)).setup().get();
        ListView list = (ListView) subjects.findViewById(R.id.subjects_list);
        Screens.waitFor(() -> list.getAdapter() != null);
        assertEquals("专项练习-科目一", text(subjects, R.id.subjects_title));
        assertEquals(4, list.getAdapter().getCount());

        OrderpracticeActivity first = chapter(subjects, 0);
        assertEquals("专项练习", text(first, R.id.txt_toolbar_title));
        // The answer-sheet grid holds one cell per question of the chapter, so its size must equal
        // chapter 1's question count.
        assertEquals(questions(1, 1).size(), ((GridView) first.findViewById(R.id.questions_gridView)).getAdapter().getCount());
        ViewFlipper flipper = (ViewFlipper) first.findViewById(R.id.myViewFlipper);
        // The shown question is looked up on the server by what the page displays, so the right
        // answer can be picked and the correct-answer counter rises to 1.
        Questions.answer(flipper.getCurrentView(), Questions.shown(server, flipper.getCurrentView()), true);
        Questions.dismissDialogs();
        assertEquals("1", text(first, R.id.order_dui_num_txt));
        // The first practice is finished so that Screens.next on the subjects screen returns the
        // second chapter's practice, not the old one.
        first.finish();

        // the next chapter keeps its own answers
        OrderpracticeActivity second = chapter(subjects, 1);
        assertEquals(questions(1, 2).size(), ((GridView) second.findViewById(R.id.questions_gridView)).getAdapter().getCount());
        assertEquals(2, Questions.shown(server, ((ViewFlipper) second.findViewById(R.id.myViewFlipper)).getCurrentView()).i("chapter"));
        assertEquals("0", text(second, R.id.order_dui_num_txt));
    }

    private static String title(android.app.Activity a) {
        // The question title is read from the page the flipper shows now.
        View page = ((ViewFlipper) a.findViewById(R.id.myViewFlipper)).getCurrentView();
        String t = ((TextView) page.findViewById(R.id.startexam_title)).getText().toString();
        // Drops the numbering before '、'; with no '、', indexOf gives −1 and the whole title is
        // returned.
        return t.substring(t.indexOf('、') + 1);
    }

    @Test
    public void wrongQuestionsShowAndOneIsDeleted() {
        List<Row> qs = questions(1, 0);
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Two wrong answers for subject one are stored locally, one for each of the first two
        // questions.
        for (int i = 0; i < 2; i++) db.WrongTopicInsert(2, 1, qs.get(i).i("exercise_id"), qs.get(i).i("e_type"), "", 0, 0, 0, 0, 0, 1);
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("km_type", 1)).setup().get();
        Screens.waitFor(() -> a.findViewById(R.id.myViewFlipper).getVisibility() == View.VISIBLE);
        assertEquals(qs.get(0).s("title"), title(a));
        // No question has been answered yet, out of the two wrong questions.
        assertEquals("0/2", text(a, R.id.order_title_sum_txt));
        // The explanation toggle reads this static flag, so it is set to false first for the tap
        // to show the explanation.
        General.explain_is_state = false;
        Questions.touch(a.findViewById(R.id.collection_explain));
        assertEquals(View.VISIBLE, ((ViewFlipper) a.findViewById(R.id.myViewFlipper)).getCurrentView().findViewById(R.id.startexam_detailed).getVisibility());

        // Deleting moves on to the next wrong question and leaves a single stored row.
        Questions.touch(a.findViewById(R.id.collection_delete));
        assertEquals(qs.get(1).s("title"), title(a));
        assertEquals(1, db.Selectqid(1).size());
    }

    @Test
    public void favouritesShowAndOneIsRemoved() {
        List<Row> qs = questions(1, 0);
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.CollectionInsert(qs.get(2).i("exercise_id"), 1);
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("km_type", 1)).setup().get();
        // The screen opens on the wrong-question tab, which is empty here; only the favourite was
        // stored.
        assertEquals("没有错题", text(a, R.id.collection_txtnot));
        Questions.tap(a.findViewById(R.id.txt_collection));
        Screens.waitFor(() -> a.findViewById(R.id.myViewFlipper).getVisibility() == View.VISIBLE);
        assertEquals(qs.get(2).s("title"), title(a));

        Questions.touch(a.findViewById(R.id.collection_delete));
        assertEquals(0, db.SelectCollectqid(1).size());
        // Tapping the favourites tab again reloads it, now with nothing left to show.
        Questions.tap(a.findViewById(R.id.txt_collection));
        assertEquals("没有收藏", text(a, R.id.collection_txtnot));
    }

    @Test
    public void favouritesNotAllHeldLocallyAreFetchedOnce() {
        // Eight favourites are stored, but only the first six go into the local question bank.
        List<Row> qs = questions(1, 0).subList(0, 8);
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        List<TestQuestionsModel.DataBean> held = new java.util.ArrayList<>();
        for (Row q : qs) {
            db.CollectionInsert(q.i("exercise_id"), 1);
            // A server row is turned into the app's question bean by a JSON round trip, so both
            // use the same field names.
            if (held.size() < 6) held.add(new Gson().fromJson(new Gson().toJson(q), TestQuestionsModel.DataBean.class));
        }
        db.OrderQuestionBankinfo_Insert(held, 1);
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("km_type", 1)).setup().get();
        Questions.tap(a.findViewById(R.id.txt_collection));
        // At first the list counts only the six questions held locally.
        assertEquals("0/6", text(a, R.id.order_title_sum_txt));
        // five questions left: the two that are not held locally are fetched
        Questions.swipeNext(a, a.findViewById(R.id.myViewFlipper));
        Screens.waitFor(() -> !"0/6".equals(text(a, R.id.order_title_sum_txt)));
        // After the fetch the counter covers all eight favourites.
        assertEquals("0/8", text(a, R.id.order_title_sum_txt));
    }

    @Test
    public void choppedQuestionsComeFromTheServerAndOneIsDropped() {
        List<Row> qs = questions(1, 3); // the chapter the stand-in holds for student 1
        // This screen takes no extras; which questions it shows comes from the server for the
        // signed-in student.
        ChoptitleActivity a = Robolectric.buildActivity(ChoptitleActivity.class).setup().get();
        Screens.waitFor(() -> a.findViewById(R.id.myViewFlipper).getVisibility() == View.VISIBLE);
        assertEquals(qs.get(0).s("title"), title(a));
        assertEquals("0/" + qs.size(), text(a, R.id.order_title_sum_txt));
        General.explain_is_state = false;
        Questions.tap(a.findViewById(R.id.choptitle_explain));
        assertEquals(View.VISIBLE, ((ViewFlipper) a.findViewById(R.id.myViewFlipper)).getCurrentView().findViewById(R.id.startexam_detailed).getVisibility());

        // Dropping a question shows the next one in its place.
        Questions.tap(a.findViewById(R.id.choptitle_delete));
        assertEquals(qs.get(1).s("title"), title(a));
    }

    @Test
    public void anAnswerToAChoppedQuestionIsCountedAndThePageStays() {
        ChoptitleActivity a = Robolectric.buildActivity(ChoptitleActivity.class).setup().get();
        Screens.waitFor(() -> a.findViewById(R.id.myViewFlipper).getVisibility() == View.VISIBLE);
        View page = ((ViewFlipper) a.findViewById(R.id.myViewFlipper)).getCurrentView();
        Row q = Questions.shown(server, page);
        Questions.answer(page, q, true);
        assertEquals("1", text(a, R.id.order_dui_num_txt));
        // The answered counter rises, but the page keeps showing the same question until the test
        // swipes.
        assertEquals("1/" + questions(1, 3).size(), text(a, R.id.order_title_sum_txt));
        assertEquals(q.s("title"), title(a));

        Questions.swipeNext(a, a.findViewById(R.id.myViewFlipper));
        assertEquals(questions(1, 3).get(1).s("title"), title(a));
    }

    @Test
    public void aChoppedQuestionDeletedBeforeThePrefetchPointLetsTheNextBatchLoad() {
        List<Row> qs = questions(1, 3);
        ChoptitleActivity a = Robolectric.buildActivity(ChoptitleActivity.class).setup().get();
        Screens.waitFor(() -> a.findViewById(R.id.myViewFlipper).getVisibility() == View.VISIBLE);
        View flipper = a.findViewById(R.id.myViewFlipper);
        // Fourteen swipes reach the fifteenth question, at index 14.
        for (int i = 0; i < 14; i++) Questions.swipeNext(a, flipper);
        Questions.tap(a.findViewById(R.id.choptitle_delete)); // 19 of the first 20 stay
        // After the delete the page shows qs[15] at index 14; this swipe and the next four reach
        // index 19, one past the 19 kept, so qs[20] can show only if the next batch has loaded
        // during the settle.
        Questions.swipeNext(a, flipper);
        Screens.settle(1000);
        for (int i = 0; i < 4; i++) Questions.swipeNext(a, flipper);
        assertEquals(qs.get(20).s("title"), title(a));
    }

    private RecordActivity record() {
        // sv_content turns visible once the learning record has loaded; every record test waits on
        // this first.
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class).setup().get();
        Screens.waitFor(() -> a.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void learningRecordShowsTheEnrolmentAndItsGoldIsClaimedOnce() {
        RecordActivity a = record();
        assertEquals("驾校：顺达驾校", text(a, R.id.tv_jiaxiao));
        assertEquals("需满16学时", text(a, R.id.tv_kemu2_total));
        assertEquals("领取10金币", text(a, R.id.tv_get_gold0));

        // Claiming gold for km 0 must leave exactly one scheduleGold row for student 1, however
        // the reply is drawn.
        Questions.tap(a.findViewById(R.id.tv_get_gold0));
        Screens.waitFor(() -> "已领取".equals(text(a, R.id.tv_get_gold0)));
        assertEquals("领取金币成功...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state.table("scheduleGold").where(r -> r.i("student_id") == 1 && r.i("km") == 0).size());
    }

    @Test
    public void subjectTwoScoreIsAddedOnceItsHoursAreDone() {
        // two hours make 科目二 here, and the seeded lesson has been attended
        server.state.table("lessons", "lesson_id").byId(1).put("all_hour", 2);
        server.state.table("bookings", "order_sn").rows.get(0).put("order_state", 2);
        RecordActivity a = record();
        assertEquals("2学时", text(a, R.id.tv_kemu2_cishu1));

        // The add-score button hides once the server accepts the score, and the subject's gold
        // label changes from 10 to 20.
        Questions.tap(a.findViewById(R.id.tv_add_score2));
        Screens.waitFor(() -> a.findViewById(R.id.tv_add_score2).getVisibility() == View.GONE);
        assertEquals("添加成绩成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("领取20金币", text(a, R.id.tv_get_gold2));
    }

    @Test
    public void subjectThreeScoreIsAddedOnceItsHoursAreDone() {
        // the seeded lesson is 科目三 here, two hours long, and has been attended
        Row booking = server.state.table("bookings", "order_sn").rows.get(0);
        booking.put("order_state", 2);
        // The seeded booking's slot is moved to lesson 2, so its hours count toward subject three.
        server.state.table("slots", "schedule_course_id").byId(booking.i("schedule_course_id")).put("lesson_id", 2);
        server.state.table("lessons", "lesson_id").byId(2).put("all_hour", 2);
        RecordActivity a = record();
        assertEquals("2学时", text(a, R.id.tv_kemu3_cishu1));

        Questions.tap(a.findViewById(R.id.tv_add_score3));
        Screens.waitFor(() -> a.findViewById(R.id.tv_add_score3).getVisibility() == View.GONE);
        assertEquals("添加成绩成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("合格", text(a, R.id.tv_kemu3_pass));
    }

    @Test
    public void specialSubjectShowsTwoClassesExpandsToAllAndOpensOne() {
        // The special-subject id goes in as a String extra.
        ProjectActivity a = Robolectric.buildActivity(ProjectActivity.class, new Intent().putExtra("id", "1")).setup().get();
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.lin_school_class);
        Screens.waitFor(() -> rows.getChildCount() > 0);
        assertEquals("暑期学车季", text(a, R.id.s_name));
        // a row and a divider per class; the first two rows show
        assertEquals(8, rows.getChildCount());
        assertEquals(View.GONE, rows.getChildAt(4).getVisibility());

        // Expanding shows the hidden rows and turns the button text into the collapse label.
        a.findViewById(R.id.school_ckgd_lin).performClick();
        assertEquals(View.VISIBLE, rows.getChildAt(4).getVisibility());
        assertEquals("收起", text(a, R.id.school_ckgd_txt));
        assertEquals("周末班", ((TextView) rows.getChildAt(4).findViewById(R.id.class_label1)).getText().toString());

        // Signing up from the third class opens its class details.
        rows.getChildAt(4).findViewById(R.id.txt_baoming).performClick();
        ClassDescribeActivity detail = Screens.next(a);
        assertEquals("安行驾校", text(detail, R.id.class_school_name));
        assertEquals("C1 周末班", text(detail, R.id.class_name));
    }

    @Test
    public void transportShowsTheSchoolsRoutePage() throws Exception {
        // The school details come through the app's own Retrofit service from the test server, so
        // the extra carries what the app would get.
        DrivingdetailsModel school = Retrofit.getApiService().get_schoolNewDetail(1, 1).execute().body();
        TransportActivity a = Robolectric.buildActivity(TransportActivity.class, new Intent().putExtra("school", school)).setup().get();
        String url = Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.transprot_web)).getLastLoadedUrl();
        assertEquals(school.getData().getHtml_run(), url);
        // The route page is served from the "/xconline/" path next to the API's "/xc/" base.
        assertTrue(url.startsWith(server.baseUrl().replace("/xc/", "/xconline/")));

        a.findViewById(R.id.coupons_go_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void transportKeepsItsPageForALinkNoAppOpens() throws Exception {
        DrivingdetailsModel school = Retrofit.getApiService().get_schoolNewDetail(1, 1).execute().body();
        TransportActivity a = Robolectric.buildActivity(TransportActivity.class, new Intent().putExtra("school", school)).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) a.findViewById(R.id.transprot_web);
        // With checkActivities on, starting an intent that no activity resolves fails as it would
        // on a device.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A map-app scheme that nothing installed handles; the page must catch it and stay on the
        // route page.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "baidumap://map/direction?destination=school");
        assertEquals(school.getData().getHtml_run(), Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void appointmentHostsTheFiveSubjectTabs() {
        AppointmentActivity a = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        String[] titles = {"科目一", "科目二", "科目三", "科目四", "领证"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], pager.getAdapter().getPageTitle(i));

        pager.setCurrentItem(1);
        Screens.later();
        // ViewPager fragments are found by the tag FragmentPagerAdapter gives them,
        // "android:switcher:<pager id>:<position>".
        Fragment two = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        GridView videos = (GridView) two.getView().findViewById(R.id.subjectstwo_gridview);
        // The subject-two tab loads its four videos after the page turn; the first opens the video
        // player.
        Screens.waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 4);
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        StudentvideoActivity video = Screens.next(a);
        assertEquals("倒车入库要领", text(video, R.id.video_title));
    }

    @Test
    public void trainingGameRecordsTheClassAndHandsItsRateBack() throws Exception {
        // the game page of 科目一 calls mallPayObject.androidGameDid for its class (chapter) 1
        WebViewActivity game = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("url", server.url("xconline/game.html?km_type=1")).putExtra("km_type", 1)).setup().get();
        // The SDK WebView wraps a platform WebView, and the shadow that holds the JavaScript
        // interfaces belongs to that inner view.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) game.findViewById(R.id.webView)).getView();
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("mallPayObject");
        java.lang.reflect.Method did = bridge.getClass().getMethod("androidGameDid", String.class, String.class);
        // The bridge method is called by reflection, just as the page script would call it.
        did.setAccessible(true);
        did.invoke(bridge, "{\"clazz_id\":1}", "gameDone");
        StartexamActivity exam = Screens.next(game);
        ViewFlipper flipper = (ViewFlipper) exam.findViewById(R.id.myViewFlipper);
        Screens.waitFor(() -> flipper.getVisibility() == View.VISIBLE);
        int total = questions(1, 1).size();
        for (int i = 0; i < total; i++) {
            View page = flipper.getCurrentView();
            // The first answer is wrong and all others right, so the exam ends with total − 1
            // right.
            Questions.answer(page, Questions.shown(server, page), i > 0);
            Questions.dismissDialogs();
            if (i == 0) Questions.swipeNext(exam, flipper);
        }
        Questions.touch(exam.findViewById(R.id.startexam_submit));
        Questions.tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn));
        Screens.waitFor(exam::isFinishing);

        assertEquals(1002, Shadows.shadowOf(exam).getResultCode());
        // The game activity is handed the exam's result by hand, since Robolectric does not
        // deliver it on its own.
        Shadows.shadowOf(game).receiveResult(exam.getIntent(), 1002, Shadows.shadowOf(exam).getResultIntent());
        // The rate is integer division: for 8 questions, 7 × 100 / 8 = 87.
        assertEquals("javascript:gameDone(" + (total - 1) * 100 / total + ")", Shadows.shadowOf(web).getLastLoadedUrl());
        Row record = server.state.table("clazzRecords").rows.get(0);
        assertEquals(total, record.i("all_num"));
        assertEquals(total - 1, record.i("right_num"));
    }

    @Test
    public void scoresTabShowsTheShareOfRightWrongAndUndoneQuestions() {
        // One subject-four record: 40 right and 5 wrong out of 50 gives 80% right, 10% wrong and
        // 10% undone.
        new DBHelper(RuntimeEnvironment.getApplication()).TestRecordsinfo_Insert(4, 40, 5, 1700000000L, "30:00");
        ScoresRankingActivity a = Robolectric.buildActivity(ScoresRankingActivity.class, new Intent().putExtra("km_type", 4)).setup().get();
        assertEquals("80%", text(a, R.id.scale_check));
        assertEquals("10%", text(a, R.id.scale_error));
        assertEquals("10%", text(a, R.id.scale_notdoing));
    }

    @Test
    public void examHistoryOpensAfterAnUpgradeFromVersion5() {
        // An empty database with user version 5 makes DBHelper upgrade from 5 when the history
        // screen first opens it.
        RuntimeEnvironment.getApplication().deleteDatabase("user_manager.db");
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("user_manager.db", 0, null);
        old.setVersion(5);
        old.close();
        TestHistoryActivity a = Robolectric.buildActivity(TestHistoryActivity.class, new Intent().putExtra("km_type", 1)).setup().get();
        // After the upgrade the screen must open normally and show the empty-history text.
        assertEquals("暂无考试记录 ...", text(a, R.id.scale_txtnot));
    }
}
