/*
 * Shows the exam history for one subject, read from the local database through DBHelper.
 * onCreateView reads km_type from the arguments and creates the helper, and onActivityCreated
 * calls into. into builds the views, loads the records into the list adapter and, when there are
 * any, passes them to setInterface. setInterface sums the right, wrong and not-done counts into
 * percentages, a ring value and a wave level. onPause and onResume stop and restart the wave
 * animation that setInterface created, and tapping a row opens TestScoresActivity with that
 * record.
 */
package com.solvero.exejia.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.TestScoresActivity;
import com.solvero.exejia.adapter.ScalelistAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.TestRecordsinfoModel;
import com.solvero.exejia.util.DBHelper;
import com.solvero.exejia.widget.MyWaveView;
import com.solvero.exejia.widget.RingProgressBar;
import com.solvero.exejia.widget.WaveHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 历史成绩
 */
public class TestHistoryFragment extends BaseFragment {

    private Context context;
    private View contextView;

    private DisplayImageOptions options;
    private ImageView iv_head_portrait;

    /**
     * 做对的题数
     */
    private TextView scale_check;
    /**
     * 做错的题数
     */
    private TextView scale_error;
    /**
     * 未做的试题
     */
    private TextView scale_notdoing;

    /**
     * 做对、做错、未做的说明文字
     */
    private TextView scale_check_txt;
    private TextView scale_error_txt;
    private TextView scale_notdoing_txt;

    /**
     * 最高成绩
     */
    private TextView scale_maxscore;
    /**
     * 装载历史记录
     */

    private LinearLayout scale_lin;
    private TextView scale_txtnot;
    /**
     * 历史数据
     */
    private ListView scale_list_view;
    private ScalelistAdapter mScalelistAdapter;
    /**
     * Records for the current km_type; the row click handler uses the clicked position directly as
     * an index into this list.
     */
    private ArrayList<TestRecordsinfoModel> testRecordsList;
    /**
     * 首页头部
     */
    private TextView kemu_txt;
    private TextView kemu_question_number_txt;
    private MyWaveView waveView;
    private WaveHelper mWaveHelper;
    private int mBorderColor = Color.parseColor("#441AB3EA");
    private RingProgressBar ringprogressBar;
    /**
     * setInterface resets these totals before adding onto them, so they hold the sums of one
     * load.
     */
    private int total_dui = 0;
    private int total_cuo = 0;
    private int total_meizuo = 0;
    /**
     * Set by setInterface from the first record's score.
     */
    private int Max_Score = 0;
    //科目类型
    private int km_type = 0;

    private int page = 1;
    private int rows = 20;
    private DBHelper mHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();

        // Inflate the layout for this fragment
        Bundle data = getArguments();
        if (data != null) {
            // Without arguments km_type stays 0. That value matches neither subject label in into
            // and is passed unchanged to SelectTestRecordsinfo.
            km_type = data.getInt("km_type");
        }
        // Created here so it exists before into runs from onActivityCreated.
        mHelper = new DBHelper(context);
        contextView = inflater.inflate(R.layout.fragment_testhistory,
                container, false);
        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the screen once from the database; nothing here reloads it later.
        into();

    }

    /**
     * Order matters here: the image options are built before the avatar load uses them, and the
     * adapter is attached before records are added. setInterface runs last, once the summary views
     * have been found.
     */
    public void into() {

        // 图片加载配置
        options = new DisplayImageOptions.Builder()
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.img_default)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.img_default)
                // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.img_default)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                // 设置成圆角图片
                .displayer(new RoundedBitmapDisplayer(300)).build();


        scale_lin = (LinearLayout) contextView.findViewById(R.id.scale_lin);
        scale_txtnot = (TextView) contextView.findViewById(R.id.scale_txtnot);

        // 首页头部显示区域

        ringprogressBar = (RingProgressBar) contextView
                .findViewById(R.id.ringprogressBar);

        waveView = (MyWaveView) contextView.findViewById(R.id.mywave_view);
        // Border width 0 with the translucent border colour.
        waveView.setBorder(0, mBorderColor);
        kemu_txt = (TextView) contextView.findViewById(R.id.kemu_txt);
        kemu_question_number_txt = (TextView) contextView
                .findViewById(R.id.kemu_question_number_txt);

        // Any km_type other than 1 or 4 leaves the subject label as the layout sets it.
        if (km_type == 1) {
            kemu_txt.setText("科目一");
        } else if (km_type == 4) {
            kemu_txt.setText("科目四");
        }
        // 做对题数
        scale_check = (TextView) contextView.findViewById(R.id.scale_check);
        // 做错题数
        scale_error = (TextView) contextView.findViewById(R.id.scale_error);
        // 未做试题
        scale_notdoing = (TextView) contextView
                .findViewById(R.id.scale_notdoing);

        scale_check_txt = (TextView) contextView
                .findViewById(R.id.scale_check__txt);
        scale_error_txt = (TextView) contextView
                .findViewById(R.id.scale_error_txt);
        scale_notdoing_txt = (TextView) contextView
                .findViewById(R.id.scale_notdoing_txt);

        scale_list_view = (ListView) contextView
                .findViewById(R.id.scale_list_view);

        scale_list_view
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // 试题数据
                        Intent intent = new Intent(context,
                                TestScoresActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast needs the record object to be Serializable at run time, or the
                        // click throws ClassCastException.
                        bundle.putSerializable("testRecordsModel",
                                (Serializable) testRecordsList.get(position));
                        intent.putExtras(bundle);

                        startActivity(intent);

                    }
                });

        iv_head_portrait = (ImageView) contextView
                .findViewById(R.id.iv_head_portrait);
        scale_maxscore = (TextView) contextView
                .findViewById(R.id.scale_maxscore);

        mScalelistAdapter = new ScalelistAdapter(context);

        scale_list_view.setAdapter(mScalelistAdapter);

        // The avatar is requested only when a student is stored; otherwise the image view keeps
        // its layout content.
        if (MyApplication.student != null) {
            ImageLoader.getInstance().displayImage(
                    MyApplication.student.getStudent_image_new(),
                    iv_head_portrait, options);
        }

        // A new list on every call to into, filled in one step for the current km_type.
        testRecordsList = new ArrayList<TestRecordsinfoModel>();

        testRecordsList.addAll(mHelper.SelectTestRecordsinfo(km_type));

        if (testRecordsList.size() > 0) {
            scale_lin.setVisibility(View.VISIBLE);
            scale_txtnot.setVisibility(View.GONE);

            mScalelistAdapter.addGroup(testRecordsList, true);

            setInterface(testRecordsList);
        } else {
            // With no records only the placeholder text is shown and setInterface is skipped, so
            // the summary text views keep their layout content.
            scale_lin.setVisibility(View.GONE);
            scale_txtnot.setText("暂无考试记录 ...");
            scale_txtnot.setClickable(false);
            scale_txtnot.setVisibility(View.VISIBLE);
        }

    }

    // 求做对，做错，未做的百分比
    private void setInterface(ArrayList<TestRecordsinfoModel> data) {
        // Sums the counts over all records, then shows each as an integer percentage of the
        // combined total. The cast truncates: 2 right, 1 wrong and 0 not done give 66%, 33% and
        // 0%, which add up to 99.
        if (data.size() > 0) {
            // Taken from the first record only; the loop below does not look at scores.
            Max_Score = data.get(0).getScore();
            total_dui = 0;
            total_cuo = 0;
            total_meizuo = 0;
            for (int i = 0; i < data.size(); i++) {
                total_dui += data.get(i).getRight_num();
                total_cuo += data.get(i).getWrong_num();
                total_meizuo += data.get(i).getNot_done();
            }
            // If all counts are zero the float division is 0/0, which gives NaN, and the int cast
            // turns NaN into 0, so every label reads 0%.
            scale_check.setText((int) ((float) total_dui
                    / (total_dui + total_cuo + total_meizuo) * 100) + "%");
            scale_error.setText((int) ((float) total_cuo
                    / (total_dui + total_cuo + total_meizuo) * 100) + "%");
            scale_notdoing.setText((int) ((float) total_meizuo
                    / (total_dui + total_cuo + total_meizuo) * 100) + "%");

            ringprogressBar.setPercent((int) ((float) total_dui
                    / (total_dui + total_cuo + total_meizuo) * 100));

            // WaveHelper gets the right fraction between 0 and 1, not the percentage. For example,
            // 45 right, 3 wrong and 2 not done give 0.9 here and 90 on the ring.
            mWaveHelper = new WaveHelper(waveView, (float) total_dui
                    / (total_dui + total_cuo + total_meizuo));
            waveView.setShapeType(MyWaveView.ShapeType.CIRCLE);
            waveView.setWaveColor(Color.parseColor("#281AB3EA"),
                    Color.parseColor("#3c1AB3EA"));
            mWaveHelper.start();

            // Total questions across all records, 50 for the counts above.
            kemu_question_number_txt.setText(""
                    + (total_dui + total_cuo + total_meizuo));
        } else {
            // An empty list resets everything to zero and still starts a wave at level 0, but into
            // only calls this method with a non-empty list.
            total_dui = 0;
            total_cuo = 0;
            total_meizuo = 0;
            Max_Score = 0;
            scale_check.setText(0 + "%");
            scale_error.setText(0 + "%");
            scale_notdoing.setText(0 + "%");

            ringprogressBar.setPercent(0);

            mWaveHelper = new WaveHelper(waveView, (float) 0);
            waveView.setShapeType(MyWaveView.ShapeType.CIRCLE);
            waveView.setWaveColor(Color.parseColor("#281AB3EA"),
                    Color.parseColor("#3c1AB3EA"));
            mWaveHelper.start();

            kemu_question_number_txt.setText(""
                    + (total_dui + total_cuo + total_meizuo));
        }

        // Written after both branches from the fields just set, so the texts match the percentages
        // above.
        scale_maxscore.setText("您的最高历史成绩为" + Max_Score + "分");

        scale_check_txt.setText("做对了" + total_dui + "道题");
        scale_error_txt.setText("做错了" + total_cuo + "道题");
        scale_notdoing_txt.setText("未做" + total_meizuo + "道题");

    }

    @Override
    public void onPause() {
        super.onPause();
        // mWaveHelper stays null when no records were found. The animation is stopped here and is
        // restarted in onResume.
        if (mWaveHelper != null) {
            mWaveHelper.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWaveHelper != null) {
            mWaveHelper.start();
        }
    }
}
