/*
 * Shows the stored exam history for one subject. onCreate reads the subject type from the
 * launching intent, wires the back button, then calls into(), which loads the records from the
 * local database. When records exist, into() sums the correct, wrong and unanswered counts over
 * all of them, shows the first record's score as the best, and renders percentages. It feeds the
 * same totals to the ring chart and the records to the list adapter. Otherwise it hides the stats
 * block and shows an empty-state message.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ScalelistAdapter;
import com.solvero.exejia.model.TestRecordsinfoModel;
import com.solvero.exejia.util.DBHelper;
import com.solvero.exejia.view.RoundProgress;

import java.text.NumberFormat;
import java.util.ArrayList;

public class TestHistoryActivity extends BaseActivity
{
    DBHelper mDBHelper;
    ScalelistAdapter mScalelistAdapter;
    ListView scale_list_view;
    ArrayList<TestRecordsinfoModel> Scalelist_list;
    RoundProgress roundprogress;
    TextView scale_check, scale_error, scale_notdoing;
    TextView scale_check_txt, scale_error_txt, scale_notdoing_txt;
    TextView scale_maxscore, scale_title, scale_txtnot;
    LinearLayout scale_lin;
    /**
     * Subject selector read from the "km_type" extra, defaulting to 0 when the extra is absent.
     * The values 1 and 4 pick the title, and the value is also the filter passed to the database
     * query.
     */
    private int km_type;
    int exam_type;
    /**
     * *做对,做错 ,没做的题目
     */
    int total_dui, total_cuo, total_meizuo;
    int Max_Score;//最大成绩

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Lets the window lay out beyond the screen's normal bounds, so content can draw under the
        // system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_testhistory);
        Intent intent = getIntent();
        km_type = intent.getIntExtra("km_type", 0);
        exam_type = intent.getIntExtra("exam_type", 0);
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Runs after km_type is read, because into() uses it for both the title and the query.
        into();
    }

    public void into()
    {
        mDBHelper = new DBHelper(this);
        Scalelist_list = new ArrayList<TestRecordsinfoModel>();
        scale_lin = (LinearLayout) findViewById(R.id.scale_lin);
        scale_txtnot = (TextView) findViewById(R.id.scale_txtnot);
        roundprogress = (RoundProgress) findViewById(R.id.roundprogress);
        scale_title = (TextView) findViewById(R.id.scale_title);
        // Any other km_type leaves whatever title text the layout defines.
        if (km_type == 1)
        {
            scale_title.setText("考试记录-科目一");
        } else if (km_type == 4)
        {
            scale_title.setText("考试记录-科目四");
        }
        scale_check = (TextView) findViewById(R.id.scale_check);
        scale_error = (TextView) findViewById(R.id.scale_error);
        scale_notdoing = (TextView) findViewById(R.id.scale_notdoing);
        scale_check_txt = (TextView) findViewById(R.id.scale_check__txt);
        scale_error_txt = (TextView) findViewById(R.id.scale_error_txt);
        scale_notdoing_txt = (TextView) findViewById(R.id.scale_notdoing_txt);
        scale_list_view = (ListView) findViewById(R.id.scale_list_view);
        scale_maxscore = (TextView) findViewById(R.id.scale_maxscore);
        Scalelist_list = mDBHelper.SelectTestRecordsinfo(km_type);
        if (Scalelist_list.size() > 0)
        {
            // the sums over the records, the best score first (as SelectTestRecordsinfo orders them)
            for (TestRecordsinfoModel r : Scalelist_list)
            {
                // The totals start from the int field default of 0 and are summed once, since
                // into() is called once per activity instance from onCreate.
                total_dui += r.getRight_num();
                total_cuo += r.getWrong_num();
                total_meizuo += r.getNot_done();
            }
            Max_Score = Scalelist_list.get(0).getScore();
            scale_maxscore.setText("您的最高历史成绩为" + Max_Score + "分");
            scale_check_txt.setText("做对了" + total_dui + "道题");
            scale_error_txt.setText("做错了" + total_cuo + "道题");
            scale_notdoing_txt.setText("未做" + total_meizuo + "道题");
            // getInstance follows the default locale's separators. Capping at two decimals turns a
            // share like 1/3 of 100 into 33.33 rather than 33.333332.
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            // Each share is count / (right + wrong + not done) × 100 in float. With 45 right, 3
            // wrong and 2 not done the total is 50, giving 90%, 6% and 4%. If every record has
            // zero counts, 0f/0f yields NaN rather than an exception.
            String dui_b = numberFormat.format((float) total_dui / (float) (total_cuo + total_dui + total_meizuo) * 100);
            String cuo_b = numberFormat.format((float) total_cuo / (float) (total_cuo + total_dui + total_meizuo) * 100);
            String meizuo_b = numberFormat.format((float) total_meizuo / (float) (total_cuo + total_dui + total_meizuo) * 100);
            scale_check.setText(dui_b + "%");
            scale_error.setText(cuo_b + "%");
            scale_notdoing.setText(meizuo_b + "%");
            // The ring gets the raw counts plus their sum as max, so its segments follow the same
            // ratios as the percentage texts.
            roundprogress.setProgress_dui(total_dui);
            roundprogress.setProgress_cuo(total_cuo);
            roundprogress.setProgress_meizuo(total_meizuo);
            roundprogress.setMax(total_cuo + total_dui + total_meizuo);
            mScalelistAdapter = new ScalelistAdapter(this);
            // The whole record list goes to the adapter in the order the query returned it.
            mScalelistAdapter.addGroup(Scalelist_list, true);
            scale_list_view.setAdapter(mScalelistAdapter);
        } else
        {
            Toast.makeText(this, "还没有考试记录！", Toast.LENGTH_LONG).show();
            // Hiding the stats container leaves only the empty-state text visible.
            scale_lin.setVisibility(View.GONE);
            scale_txtnot.setText("暂无考试记录 ...");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // Home finishes the screen but still falls through to super, which supplies the return
            // value.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
