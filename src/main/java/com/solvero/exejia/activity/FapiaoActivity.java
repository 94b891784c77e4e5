/*
 * Screen where the user attaches invoice photos to the LiPeiBean passed in the "lipei" extra and
 * then returns that bean to the caller. BaoxianCameraView picks and uploads the photos. It
 * receives this activity's forwarded permission and activity results and reports back through
 * onUploadSuccess. onUploadSuccess appends to the bean's two parallel path lists and posts a
 * message, and the Handler then refreshes the adapter and the add/more controls. The adapter
 * displays the full-path list, and its delete callback removes the same index from both lists.
 * Finishing requires at least one photo and returns the bean with RESULT_CODE.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import butterknife.Bind;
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

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class FapiaoActivity extends BaseActivity implements BaoxianCameraView.IBaoxianListener {

    /**
     * Result code passed to setResult together with the edited bean when the user finishes with at
     * least one photo.
     */
    public static final int RESULT_CODE = 103;

    private Context mContext;
    @Bind(R.id.fapiao)
    ImageView fapiao_iv;
    @Bind(R.id.listView)
    MyListView listView;
    private DisplayImageOptions options;
    private ChengJiAdapter adapter;
    @Bind(R.id.chengji_add_lay)
    LinearLayout chengji_add_lay;
    @Bind(R.id.fapiao_example_txt)
    TextView fapiao_example_txt;
    @Bind(R.id.fapiao_upload_more)
    TextView fapiao_upload_more;

    private ZoomImage topImageView;
    private Dialog mDialog;
    private BaoxianCameraView baoxianCameraView;
    /**
     * The adapter is handed this bean's full-path list itself, so additions and removals on that
     * list appear after notifyDataSetChanged.
     */
    private LiPeiBean liPeiBean;
    public static final String FAPIAO = "fapiao";
    public static final String FAPIAO_FULL = "fapiao_full";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiao);
        ButterKnife.bind(this);
        mContext = this;
        StringBuffer stringBuffer = new StringBuffer();
        // Adds a red asterisk before the layout's text and an orange "[ 查看示例图 ]" hint after it,
        // then renders the markup with Html.fromHtml.
        stringBuffer.append("<font color=\"#F4514A\">*</font>").append(fapiao_example_txt.getText()).append("<font color=\"#FF8400\">   [ 查看示例图 ]</font>");
        fapiao_example_txt.setText(Html.fromHtml(stringBuffer.toString()));
        // Registered with the CloseMe singleton; onDestroy removes it again, so the two calls stay
        // paired.
        CloseMe.getInstance().Add(this);
        Util.setMiuiStatusBarDarkMode(this, true);

        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);  //设置边缘模式
        layout.setScrollThresHold(0.2f);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.fapiao) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.fapiao) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.fapiao) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 构建完成
        // The activity serves as both context and IBaoxianListener, so upload results from the
        // camera helper arrive in onUploadSuccess.
        baoxianCameraView = new BaoxianCameraView(this,this);
        // The caller must supply a LiPeiBean under "lipei"; the adapter setup and
        // refreshUploadLays below use it directly.
        liPeiBean = (LiPeiBean) this.getIntent().getSerializableExtra("lipei");
        adapter = new ChengJiAdapter(R.mipmap.fapiao,mContext, new ChengJiAdapter.Callback() {
            @Override
            public void click(View v) {
                // The row's position is read from the delete view's tag and removed from both the
                // semi-path and full-path lists, which stay aligned because each upload appends to
                // both. For example, with three photos, deleting row 1 drops element 1 from each
                // list and leaves two.
                int position = (int) v.getTag();
                liPeiBean.getImageFapiaoList().remove(position);
                liPeiBean.getImageFapiaoFullList().remove(position);
                adapter.notifyDataSetChanged();
                MyToast.showToast(mContext,"删除图片成功");
                // Deleting the last photo empties the list, so the large add area reappears and
                // "upload more" hides.
                refreshUploadLays();
            }
        });
        adapter.setData(liPeiBean.getImageFapiaoFullList());
        listView.setAdapter(adapter);
        refreshUploadLays();
    }

    public void OnClick(View view) {
        // A click is handled only when Util.isFastClick returns true; otherwise it is ignored.
        if (Util.isFastClick()){
            switch (view.getId()) {
                case R.id.more_back:
                    finish();
                    break;
                case R.id.chengji_add_lay:
                // Both the empty-state add area and the "upload more" button open the camera
                // helper's dialog.
                case R.id.fapiao_upload_more:
                    baoxianCameraView.popupDialog();
                    break;
                case R.id.fapiao_example_txt:
                    popupDialog();
                    break;
                case R.id.finish:
                    // A null or empty semi-path list shows a toast and keeps the screen open, so
                    // the user cannot leave through finish without a photo.
                    if (liPeiBean.getImageFapiaoList() == null || liPeiBean.getImageFapiaoList().size() <= 0){
                        MyToast.showToast(this,"请上传发票");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("lipei", liPeiBean);
                    // The edited bean goes back under the same "lipei" key it arrived with.
                    setResult(RESULT_CODE,intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so its window is not left attached to a
        // finished activity.
        if (mDialog != null) mDialog.dismiss();
        ButterKnife.unbind(this);
        CloseMe.getInstance().Remove(this);
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results and, below, activity results are passed on to BaoxianCameraView,
        // which handles the camera and picker flow.
        baoxianCameraView.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        baoxianCameraView.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * what 1 refreshes the list and the add/more visibility, skipping the visibility step once
     * unbind has nulled chengji_add_lay. what 2 shows msg.obj as a toast when it is a non-null
     * String.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                adapter.notifyDataSetChanged();
                if (chengji_add_lay != null) refreshUploadLays();
            }else if (msg.what == 2){
                String msgStr = (String) msg.obj;
                if (msgStr != null) MyToast.showToast(mContext, msgStr);
            }
        }
    };

    private void postUploadRefresh(String url){
        // Sends the refresh through the Handler, so view updates run on the Handler's thread
        // rather than on the caller's.
        Message msg = handler.obtainMessage(1);
        msg.obj = url;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadSuccess(ImageUploadModel imageUploadModel) {
        // Each upload adds exactly one entry to each list, which keeps the indexes aligned for the
        // delete callback.
        liPeiBean.getImageFapiaoList().add(imageUploadModel.getData().getSemi_path());
        liPeiBean.getImageFapiaoFullList().add(imageUploadModel.getData().getAll_path());
        postUploadRefresh(imageUploadModel.getData().getAll_path());
    }

    private void refreshUploadLays(){
        // A null or empty list shows the large add area and hides "upload more"; one or more
        // photos does the reverse.
        if (liPeiBean.getImageFapiaoList() != null && liPeiBean.getImageFapiaoList().size() > 0){
            chengji_add_lay.setVisibility(View.GONE);
            fapiao_upload_more.setVisibility(View.VISIBLE);
        }else {
            chengji_add_lay.setVisibility(View.VISIBLE);
            fapiao_upload_more.setVisibility(View.GONE);
        }
    }

    private ImageView closeIV;

    private void popupDialog() {
        // The dialog is built on first use and kept; later calls only show it again.
        if (mDialog != null){
            mDialog.show();
            return;
        }
        mDialog = new Dialog(mContext,R.style.proy_Dialog);
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View view = LayoutInflater.from(mContext).inflate(R.layout.chengji_example_dialog, null);
        topImageView = (ZoomImage) view.findViewById(R.id.top_image);
        // Decodes the bukaofei_example mipmap as the example image shown in the zoomable view.
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.mipmap.bukaofei_example );
        topImageView.setImage(image);
        closeIV = (ImageView) view.findViewById(R.id.colose_example);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null)mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        // With outside touches disabled, the close icon is the on-screen way to dismiss the
        // dialog.
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // From Lollipop on, content is laid out under a transparent status bar; older versions use
        // the translucent-status flag instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Sets the offset, full display width, MATCH_PARENT height and 0.9 alpha on the window's
        // own attribute object just before show.
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -20;
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.alpha= 0.9f;
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mDialog.show();
    }
}
