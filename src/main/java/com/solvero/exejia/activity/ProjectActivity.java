/*
 * Shows one special subject screen. onCreate parses the string "id" extra and calls
 * GetSpecialSubject, which fetches a ProjectModel asynchronously; on success into() fills the
 * header image, name and description and inflates one row per class into a LinearLayout. Rows
 * after the first two start hidden, and a toggle bar switches between collapsed and expanded using
 * the is_shouf flag and the Classviewlist of inflated rows. Tapping a row or its sign-up button
 * opens ClassDescribeActivity with that class bean. into() reads projectmodel throughout, so it
 * can only run after the response has set it.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.model.ProjectModel;
import com.solvero.exejia.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import retrofit.Response;
import retrofit.Retrofit;

public class ProjectActivity extends BaseActivity {
    Context context;
    int subject_id;
    ImageView project_img;
    TextView s_name;
    TextView project_description;
    LayoutInflater inflater;

    /**
     * True while every class row is shown, false while only the first two are; it starts false to
     * match the collapsed state that into() applies at the end.
     */
    boolean is_shouf = false;
    LinearLayout mLinearLayout;

    ProjectModel projectmodel;
    DisplayImageOptions options;

    ProgressDialog dialog = null;

    int page = 1;
    int rows = 5;

    LinearLayout school_ckgd_lin;
    ImageView school_ckgd_img_fang;
    ImageView school_ckgd_img_shou;
    TextView school_ckgd_txt;
    /**
     * Holds only the inflated class rows, in list order, so index i matches the i-th entry of
     * getClassList(); the divider views added after each row are not in it.
     */
    ArrayList<View> Classviewlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the window extend past the screen decorations, so the layout can draw under the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.activity_project);
        context = this;


        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // default_item is shown while loading, for an empty URI and on failure; images are cached
        // in memory and on disc, and a corner radius of 0 displays them unrounded.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(0)).build();

        inflater = LayoutInflater.from(context);
        // The loading dialog opens before the request, and every outcome in GetSpecialSubject
        // dismisses it again, including the no-network branch.
        dialog = Util.getDialog(context, "正在加载");
        dialog.show();

        // The extra must be a decimal integer string; a missing or non-numeric value makes
        // parseInt throw here, after the dialog is shown and before any request is made.
        subject_id = Integer.parseInt(getIntent().getStringExtra("id"));
        GetSpecialSubject();
    }


    /**
     * Builds the screen from projectmodel and is called only from the response callback after
     * status 0. It assumes the data and its class list are non-null.
     */
    void into() {
        Classviewlist=new ArrayList<>();
        project_img = (ImageView) findViewById(R.id.project_img);
        ImageLoader.getInstance().displayImage(projectmodel.getData().getAd_img(), project_img, options);

        s_name = (TextView) findViewById(R.id.s_name);
        s_name.setText(projectmodel.getData().getS_name());
        project_description = (TextView) findViewById(R.id.project_description);
        project_description.setText("专题说明：" + projectmodel.getData().getDescription());


        school_ckgd_lin = (LinearLayout) findViewById(R.id.school_ckgd_lin);
        school_ckgd_img_fang = (ImageView) findViewById(R.id.school_ckgd_img_fang);
        school_ckgd_img_shou = (ImageView) findViewById(R.id.school_ckgd_img_shou);
        school_ckgd_txt = (TextView) findViewById(R.id.school_ckgd_txt);

        // Toggles between showing the first two classes and showing all of them
        school_ckgd_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapse branch: with 5 rows, indexes 0 and 1 stay visible and 2 to 4 become
                // GONE; the label reads 展开 (expand) and the shou icon replaces the fang icon.
                if (is_shouf) {
                    for (int i = 0; i < Classviewlist.size(); i++) {
                        if ( i < 2) {
                            Classviewlist.get(i).setVisibility(View.VISIBLE);
                        } else {
                            Classviewlist.get(i).setVisibility(View.GONE);
                        }
                    }
                    is_shouf = false;
                    school_ckgd_img_shou.setVisibility(View.VISIBLE);
                    school_ckgd_img_fang.setVisibility(View.GONE);
                    school_ckgd_txt.setText("展开");
                } else {
                    // Expand branch: every row becomes visible and the label reads 收起 (collapse).
                    for (int i = 0; i < Classviewlist.size(); i++) {
                        Classviewlist.get(i).setVisibility(View.VISIBLE);
                    }
                    is_shouf = true;
                    school_ckgd_img_fang.setVisibility(View.VISIBLE);
                    school_ckgd_img_shou.setVisibility(View.GONE);
                    school_ckgd_txt.setText("收起");
                }
            }
        });


        mLinearLayout = (LinearLayout) findViewById(R.id.lin_school_class);

        // Each class adds one row and then one divider to the container, so n classes give 2n
        // children.
        for (int i = 0; i < projectmodel.getData().getClassList().size(); i++) {
            View viewClass = inflater.inflate(R.layout.project_class_item, null);
            // The whole row and its txt_baoming button each get their own listener bound to the
            // same class bean, so both open the same detail screen.
            viewClass.setOnClickListener(new OnClassClickListener(projectmodel.getData().getClassList().get(i)));

            ((TextView) viewClass.findViewById(R.id.scholl_name)).setText(projectmodel.getData().getClassList().get(i).getSchool_name());
            ((TextView) viewClass.findViewById(R.id.class_name)).setText(projectmodel.getData().getClassList().get(i).getClass_name());
            // The view ids do not match their content: txt_distance shows the deposit,
            // txt_school_location the sale price and txt_school_location_L the market price.
            TextView txt_deposit = ((TextView) viewClass.findViewById(R.id.txt_distance));
            TextView txt_sale_price = ((TextView) viewClass.findViewById(R.id.txt_school_location));
            TextView txt_market_price = ((TextView) viewClass.findViewById(R.id.txt_school_location_L));
            TextView class_label1 = (TextView) viewClass.findViewById(R.id.class_label1);
            TextView class_label2 = (TextView) viewClass.findViewById(R.id.class_label2);
            TextView class_label3 = (TextView) viewClass.findViewById(R.id.class_label3);

            // A label is hidden when it is null or empty, so a row shows between zero and three
            // labels.
            if (projectmodel.getData().getClassList().get(i).getLabel1() == null || "".equals(projectmodel.getData().getClassList().get(i).getLabel1())) {
                class_label1.setVisibility(View.GONE);
            } else {
                class_label1.setVisibility(View.VISIBLE);
                class_label1.setText(projectmodel.getData().getClassList().get(i).getLabel1());
            }
            if (projectmodel.getData().getClassList().get(i).getLabel2() == null || "".equals(projectmodel.getData().getClassList().get(i).getLabel2())) {
                class_label2.setVisibility(View.GONE);
            } else {
                class_label2.setVisibility(View.VISIBLE);
                class_label2.setText(projectmodel.getData().getClassList().get(i).getLabel2());
            }
            if (projectmodel.getData().getClassList().get(i).getLabel3() == null || "".equals(projectmodel.getData().getClassList().get(i).getLabel3())) {
                class_label3.setVisibility(View.GONE);
            } else {
                class_label3.setVisibility(View.VISIBLE);
                class_label3.setText(projectmodel.getData().getClassList().get(i).getLabel3());
            }

            // A market price of 3000 gives the text 门店价3000元.
            txt_market_price.setText("门店价" + projectmodel.getData().getClassList().get(i).getMarket_price() + "元");
            // OR-ing the strike-through flag into the existing paint flags keeps the others, such
            // as anti-aliasing, and draws the market price crossed out beside the sale price.
            txt_market_price.getPaint().setFlags(txt_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txt_sale_price.setText(projectmodel.getData().getClassList().get(i).getSale_price() + "元");
            txt_deposit.setText("首付" + projectmodel.getData().getClassList().get(i).getDeposit() + "元");
            viewClass.findViewById(R.id.txt_baoming).setOnClickListener(new OnClassClickListener(projectmodel.getData().getClassList().get(i)));

            View viewLin = inflater.inflate(R.layout.view_lin, null);

            Classviewlist.add(viewClass);
            mLinearLayout.addView(viewClass);
            mLinearLayout.addView(viewLin);
        }

        // Applies the initial collapsed state to match is_shouf being false; with one or two
        // classes all rows show and the toggle changes only the label and icons.
        for (int i = 0; i < Classviewlist.size(); i++) {
            if (i < 2) {
                Classviewlist.get(i).setVisibility(View.VISIBLE);
            } else {
                Classviewlist.get(i).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Loads the subject for subject_id. Only HTTP 200 with status 0 builds the screen. A non-zero
     * status shows the server's msg, and other HTTP codes show the response message.
     */
    private void GetSpecialSubject() {
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().getSpecialSubject(subject_id)
                    .enqueue(new retrofit.Callback<ProjectModel>() {

                @Override
                public void onResponse(Response<ProjectModel> response, Retrofit retrofit) {
                    // Dismissed before the result is checked, so the dialog also closes on error
                    // responses.
                    dialog.dismiss();
                    if (response.code() == 200) {
                        projectmodel = response.body();
                        if (projectmodel.getStatus() == 0) {
                            into();
                        } else {
                            Toast.makeText(context, projectmodel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-200 code shows response.message(), the HTTP reason phrase.
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Runs when no response arrived at all, and shows the throwable's message.
                    dialog.dismiss();
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // With no network the request is never sent.
            dialog.dismiss();
            Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One instance per click target, each holding the class bean of its row.
     */
    class OnClassClickListener implements View.OnClickListener {
        ProjectModel.DataBean.ClassListBean classmodel;

        public OnClassClickListener(ProjectModel.DataBean.ClassListBean classmodel) {
            this.classmodel = classmodel;

        }

        @Override
        public void onClick(View v) {
            Intent it = new Intent(context, ClassDescribeActivity.class);
            Bundle b = new Bundle();
            // Both values go in as Serializable, so the int is boxed and the class bean type must
            // implement Serializable for this call to compile.
            b.putSerializable("is_str", 2);
            b.putSerializable("school", classmodel);
            it.putExtras(b);
            context.startActivity(it);
        }
    }
}
