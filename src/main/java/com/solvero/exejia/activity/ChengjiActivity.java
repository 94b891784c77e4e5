/*
 * Lets the user attach exam-score screenshots and personal-data screenshots to a LiPeiBean
 * received under the "lipei" extra, then returns the bean as the activity result. Each section has
 * a ChengJiAdapter over the bean's full-path list. Uploads go through BaoxianCameraView, whose
 * success callback appends to the bean's lists according to the type field, which is set when the
 * user picks a section. Refreshes after an upload are routed through handler, and
 * refreshUploadLays switches each section between its add layout and its upload-more link
 * depending on whether its list has entries. Finishing requires at least one score image.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ChengJiAdapter;
import com.solvero.exejia.bean.LiPeiBean;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.ImageUploadModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.ZoomImage;
import com.solvero.exejia.widget.BaoxianCameraView;
import com.solvero.exejia.widget.MyListView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ChengjiActivity extends BaseActivity implements BaoxianCameraView.IBaoxianListener {
    MyListView listView;
    MyListView listView2;
    LinearLayout chengji_add_lay;
    LinearLayout ziliao_add_lay;
    TextView chengji_upload_more;
    TextView ziliao_upload_more;
    TextView chengji_example_txt;

    TextView ziliao_label;

    /**
     * Shared state for the whole screen. Each section keeps two parallel lists, a semi path and a
     * full path, and every add and delete changes both so their indices stay aligned.
     */
    private LiPeiBean liPeiBean;
    private ChengJiAdapter adapter;
    private ChengJiAdapter adapter2;

    private Context mContext;
    private BaoxianCameraView baoxianCameraView;
    private DisplayImageOptions options;
    private Dialog mDialog;
    private ZoomImage topImageView;
    private ImageView closeIV;

    /**
     * Result code sent with the updated bean on finish; callers must compare against 102 rather
     * than RESULT_OK.
     */
    public static final int RESULT_CODE = 102;

    /**
     * Holds 1 for the score section or 2 for the data section, set just before the picker opens;
     * onUploadSuccess and the handler read it later to choose which lists and which adapter to
     * update.
     */
    private int type = 0;// 区分是哪个上传的

    /**
     * Created during construction with the no-arg constructor, so it runs on the main looper.
     * Message 1 refreshes the adapter chosen by type and then the section toggles. Message 2 shows
     * msg.obj as a toast when it is a non-null string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (type == 1) {
                    adapter.notifyDataSetChanged();
                } else if (type == 2) {
                    adapter2.notifyDataSetChanged();
                } else if (type == 3) {

                }
                // After onDestroy the bound views are null, so a refresh that arrives late is
                // skipped instead of touching cleared fields.
                if (chengji_add_lay != null) {
                    refreshUploadLays();
                }
            } else if (msg.what == 2) {


                String error = (String) msg.obj;
                if (error != null) {
                    MyToast.showToast(mContext, error);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengji);
        ButterKnife.bind(this);
        mContext = this;

        // Rebuilds the example label as HTML: a red asterisk, then the layout's own text, then an
        // orange hint, so the existing text is wrapped rather than replaced.
        StringBuffer sb = new StringBuffer();
        sb.append("<font color=\"#F4514A\">*</font>");
        sb.append(chengji_example_txt.getText());
        sb.append("<font color=\"#FF8400\">   [ 查看示例图 ]</font>");
        chengji_example_txt.setText(Html.fromHtml(sb.toString()));


        // The same buffer is emptied and reused for the data label, which gets a bold note after
        // its prompt.
        sb.setLength(0);
        sb.append(" 请上传“122”官方网站个人资料截图").append("<strong> (如已上传“e学e驾”在线约考成绩截图，可不用再传“122”官方网站资料截图)</strong>");
        ziliao_label.setText(Html.fromHtml(sb.toString()));


        // Registered with CloseMe here and removed in onDestroy; the two calls must stay paired.
        CloseMe.getInstance().Add(this);
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout backLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        backLayout.setEdgeMode(0);
        backLayout.setScrollThresHold(0.2f);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.chengji) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.chengji) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.chengji) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 创建配置过得DisplayImageOption对象

        // The camera view gets this activity as its listener, so upload results come back through
        // onUploadSuccess.
        baoxianCameraView = new BaoxianCameraView(this, this);
        // The bean must arrive under "lipei"; everything below reads its lists without a null
        // check.
        liPeiBean = (LiPeiBean) getIntent().getSerializableExtra("lipei");


        // Delete callback for the score section. The position comes from the tapped view's tag,
        // and that same index is removed from both the semi-path and full-path lists. For example,
        // with three images and tag 1, the second entry leaves both lists and two remain. The
        // toggle is then refreshed, so deleting the last image brings back the add layout.
        adapter = new ChengJiAdapter(R.mipmap.chengji_1, mContext, new ChengJiAdapter.Callback() {
            @Override
            public void click(View v) {
                int positin = (int) v.getTag();
                liPeiBean.getChengjiImageList1().remove(positin);
                liPeiBean.getChengjiImageFullList1().remove(positin);
                adapter.notifyDataSetChanged();

                MyToast.showToast(mContext, "删除图片成功");

                refreshUploadLays();
            }
        });

        // Same delete logic for the data section, applied to the second pair of lists and to
        // adapter2.
        adapter2 = new ChengJiAdapter(R.mipmap.chengji_2, mContext, new ChengJiAdapter.Callback() {
            @Override
            public void click(View v) {
                int positin = (int) v.getTag();
                liPeiBean.getChengjiImageList2().remove(positin);
                liPeiBean.getChengjiImageFullList2().remove(positin);
                adapter2.notifyDataSetChanged();

                MyToast.showToast(mContext, "删除图片成功");

                refreshUploadLays();
            }
        });


        // The adapters display the full paths, while finish checks the semi-path score list.
        adapter.setData(liPeiBean.getChengjiImageFullList1());
        adapter2.setData(liPeiBean.getChengjiImageFullList2());

        listView.setAdapter(adapter);
        listView2.setAdapter(adapter2);


        // Sets the initial toggle state from the lists the bean arrived with.
        refreshUploadLays();

    }

    // 刷新按钮显示
    private void refreshUploadLays() {
        // Each section is judged by its full-path list. A null or empty list shows the add layout
        // and hides upload-more, and one or more entries does the reverse. With one score image
        // and no data images, the score section shows upload-more while the data section shows its
        // add layout.
        if (liPeiBean.getChengjiImageFullList1() != null && liPeiBean.getChengjiImageFullList1().size() > 0) {
            chengji_add_lay.setVisibility(View.GONE);
            chengji_upload_more.setVisibility(View.VISIBLE);
        } else {
            chengji_add_lay.setVisibility(View.VISIBLE);
            chengji_upload_more.setVisibility(View.GONE);
        }

        if (liPeiBean.getChengjiImageFullList2() != null && liPeiBean.getChengjiImageFullList2().size() > 0) {
            ziliao_add_lay.setVisibility(View.GONE);
            ziliao_upload_more.setVisibility(View.VISIBLE);
        } else {
            ziliao_add_lay.setVisibility(View.VISIBLE);
            ziliao_upload_more.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when Util.isFastClick() returns true, on top of the listener's own debouncing, and
     * dispatches by view id.
     */
    public void OnClick(View v) {
        if (Util.isFastClick()) {
            switch (v.getId()) {
                case R.id.finish:
                    // Only the score list is required, and the data list may be empty. With no
                    // score image, a toast asks for one and the screen stays open.
                    if (liPeiBean.getChengjiImageList1() == null || liPeiBean.getChengjiImageList1().size() <= 0) {
                        MyToast.showToast(this, "请上传考试成绩截图");
                        return;
                    } else {
                        // The bean, including any added or removed paths, goes back under the same
                        // "lipei" key it arrived with.
                        Intent intent = new Intent();
                        intent.putExtra("lipei", liPeiBean);
                        setResult(RESULT_CODE, intent);
                        finish();
                        return;
                    }
                case R.id.chengji_add_lay:
                case R.id.chengji_upload_more:
                    // type is set before the picker opens so that the upload lands in the score
                    // lists; both the add layout and upload-more lead here.
                    type = 1;
                    baoxianCameraView.popupDialog();
                    return;
                case R.id.ziliao_add_lay:
                case R.id.ziliao_upload_more:
                    // Same flow for the data section, directing the upload into the second pair of
                    // lists.
                    type = 2;
                    baoxianCameraView.popupDialog();
                    return;
                case R.id.chengji_example_txt:
                    popupDialog();
                    return;
                case R.id.more_back:
                    finish();
                    return;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses the example dialog while its window is still valid, then clears the bound
        // views that the handler's null check relies on.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        ButterKnife.unbind(this);
        CloseMe.getInstance().Remove(this);
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to the camera view as well as to the base class.
        baoxianCameraView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are likewise forwarded to the camera view after the base class sees
        // them.
        baoxianCameraView.onActivityResult(requestCode, resultCode, data);
    }

    private void postUploadRefresh(String url) {
        // Posts message 1 so the adapter and toggle updates run on the handler's looper; the url
        // is attached as obj.
        Message msg = handler.obtainMessage(1);
        msg.obj = url;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadSuccess(ImageUploadModel imageUploadModel) {
        // Appends the uploaded image's semi path and full path to the pair of lists chosen by
        // type, which keeps the two lists the same length. Any other type adds nothing, but a
        // refresh is still posted.
        if (type == 1) {
            liPeiBean.getChengjiImageList1().add(imageUploadModel.getData().getSemi_path());
            liPeiBean.getChengjiImageFullList1().add(imageUploadModel.getData().getAll_path());
        } else if (type == 2) {
            liPeiBean.getChengjiImageList2().add(imageUploadModel.getData().getSemi_path());
            liPeiBean.getChengjiImageFullList2().add(imageUploadModel.getData().getAll_path());
        }
        postUploadRefresh(imageUploadModel.getData().getAll_path());
    }


    /**
     * Joins the strings with commas and strips the trailing one, so ["a", "b"] builds "a,b," and
     * returns "a,b". A null or empty list returns "" before any work, and a single element comes
     * back unchanged.
     */
    public static String arrayToString(List<String> array) {
        StringBuffer sb = new StringBuffer();
        if (array == null || array.isEmpty()) {
            return "";
        }
        for (String s : array) {
            sb.append(s).append(",");
        }
        String content = sb.toString();
        return content.substring(0, content.lastIndexOf(","));
    }

    // 弹出示例
    private void popupDialog() {
        // The dialog is built once and kept in mDialog; later calls only show it again, so the
        // sample bitmap is decoded a single time.
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        mDialog = new Dialog(mContext, R.style.proy_Dialog);
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View view = LayoutInflater.from(mContext).inflate(R.layout.chengji_example_dialog, null);

        topImageView = (ZoomImage) view.findViewById(R.id.top_image);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.chengji_example);
        topImageView.setImage(bitmap);


        closeIV = (ImageView) view.findViewById(R.id.colose_example);
        // The close icon is how the user leaves the dialog, since touches outside are set not to
        // cancel it.
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        mDialog.setContentView(view);
        // 点击外部不取消
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // From Lollipop on, the dialog lays out under the status bar and draws that bar
        // transparent; older versions fall back to a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialogWindow.setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Requests a full-width, full-height window at 90% opacity, shifted 20 pixels from the
        // centred position.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;

        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.alpha = 0.9f;

        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        mDialog.show();
    }

}
