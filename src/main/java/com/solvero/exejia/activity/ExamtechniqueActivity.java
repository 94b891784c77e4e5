/*
 * Lists exam tips for subject two or subject three, chosen by the int extra "kemu", and opens each
 * tip as a web page. Each subject keeps three parallel arrays of images, titles and page file
 * names, where entry i of each describes the same row. into wires the back view, copies the chosen
 * subject's images and titles into lists for ExamtechniqueAdapter, and on a tap starts
 * WebViewActivity with urlh plus that row's file name.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ExamtechniqueAdapter;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.ArrayList;

/*
 *考试技巧界面
 */
@ParallaxBack(layout= ParallaxBack.Layout.PARALLAX)
public class ExamtechniqueActivity extends BaseActivity {

    private ListView examtechnique_listview;
    private ExamtechniqueAdapter examtechniqueAdapter;
    /**
     * Read from the "kemu" extra with a default of 0. Only 2 and 3 fill the lists, so any other
     * value leaves the list empty and no row can be tapped.
     */
    private int kemu_num;
    /**
     * Ten entries, matching txtcon_2 and htmlurl_2 in length and order.
     */
    private int[] imgid_2 = { R.drawable.kemu2_01,R.drawable.kemu2_02,R.drawable.kemu2_03
            ,R.drawable.kemu2_04,R.drawable.kemu2_05,R.drawable.kemu2_06,R.drawable.kemu2_07,
            R.drawable.kemu2_08,R.drawable.kemu2_09,R.drawable.kemu2_10};
    private String[] txtcon_2 ={"安全带","点火开关","方向盘","离合器","后视镜",
    "加速踏板","驻车制动","制动踏板","座椅调整","指示灯"};
    private String[] htmlurl_2={"AnQuanDai.html","er_dianhuokaiguan.html","er_fangxiangpan.html"
    ,"er_liheqi.html","er_houshijing.html","er_jiasutaban.html","er_zhuchezhidong.html"
            ,"er_zhidongtaban.html","er_zuoyitiaozheng.html","er_zhishideng.html"
};
    /**
     * Five entries, matching txtcon_3 and htmlurl_3 in length and order.
     */
    private int[] imgid_3 = {R.drawable.akemu3_01,R.drawable.akemu3_02,
            R.drawable.akemu3_03,R.drawable.akemu3_04,R.drawable.akemu3_05};
    private String[] txtcon_3 = {"车距判断","档位操作","灯光","直行","指示灯"};
    private  String[] htmlurl_3={"three-che-ju-pan-duan.html","three-dang-wei-cao-zuo.html","three-deng-guang.html"
    ,"three-zhi-xing.html","three-zhi-shi-deng.html"
    };
    /**
     * Page file names are appended to this base; row 0 of subject three, for example, yields urlh
     * followed by three-che-ju-pan-duan.html.
     */
    private  final  String urlh = "https://image.example/upload/html5/html/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examtechnique);

        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2F);

        kemu_num = getIntent().getIntExtra("kemu", 0);
        // into must run after setContentView because it looks up the back view and the list in the
        // inflated layout.
        into();
    }

    private void into() {
        // login_finish serves as this screen's back control and closes it with the same slide-out
        // animation as the other screens.
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                //添加退屏动画
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        //把需要的图片id装入到集合中
        ArrayList<Integer> image_id = new ArrayList<>();
        ArrayList<String> image_text = new ArrayList<>();
        //判断是科目二还是科目三
        if (kemu_num==2){
            // The arrays are copied element by element because the adapter takes a list of boxed
            // Integer ids and a list of String titles.
            for (int i = 0; i < imgid_2.length; i++) {
                image_id.add(imgid_2[i]);
            }
            for (int i = 0; i < txtcon_2.length; i++) {
                image_text.add(txtcon_2[i]);
            }

        } else if(kemu_num==3){
            for (int i = 0; i < imgid_3.length; i++) {
                image_id.add(imgid_3[i]);
            }
            for (int i = 0; i < txtcon_3.length; i++) {
                image_text.add(txtcon_3[i]);
            }
        }

        examtechnique_listview = (ListView) findViewById(R.id.examtechnique_listview);
        examtechniqueAdapter = new ExamtechniqueAdapter(this, image_id, image_text);
        examtechnique_listview.setAdapter(examtechniqueAdapter);
        //添加点击监听
        examtechnique_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(ExamtechniqueActivity.this, WebViewActivity.class);
                // The tapped row's position picks the page from the same subject's array that
                // supplied its title, which keeps the title and page paired.
                if (kemu_num==2){
                    // position indexes the url array directly, so it must stay below 10 for subject two
                    // and below 5 for htmlurl_3.
                    intent.putExtra("url", urlh+htmlurl_2[position]);
                }else if (kemu_num==3) {
                    intent.putExtra("url",urlh+htmlurl_3[position]);
                }
                startActivity(intent);
                //添加进屏动画
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });

    }
}
