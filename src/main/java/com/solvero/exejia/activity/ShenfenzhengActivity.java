/*
 * Collects an ID number plus front and back photos and returns them to the caller. onCreate binds
 * views, sets up placeholder image options and prefills the number and photos from a serialized
 * policy passed as "baoxian". Tapping a photo records the side in type and opens the camera view's
 * dialog. The camera view gets this activity as its listener, receives the forwarded permission
 * and activity results, and reports uploads to onUploadSuccess, which stores the paths for that
 * side and posts a message so the handler shows the image. Finish checks all three values and
 * returns them with RESULT_CODE.
 */
package com.solvero.exejia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.ImageUploadModel;
import com.solvero.exejia.model.MyBaoxianModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.BaoxianCameraView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/*
* 身份证页面
* */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ShenfenzhengActivity extends BaseActivity implements BaoxianCameraView.IBaoxianListener {
    /**
     * Extra keys for the result intent built in OnClick; the _FULL keys carry the complete image
     * paths and the others the short paths.
     */
    public static final String SHENFENZHENG_NO = "shenfenzheng_no";
    public static final String SHENFENZHENG_ZM = "shenfenzheng_zm";
    public static final String SHENFENZHENG_ZM_FULL = "shenfenzheng_zm_full";
    public static final String SHENFENZHENG_FM = "shenfenzheng_fm";
    public static final String SHENFENZHENG_FM_FULL = "shenfenzheng_fm_full";
    public static final int RESULT_CODE = 100;
    private Context mContext;
    TextView shenfenzheng_txt;
    ImageView shenfenzheng_zm_iv;
    ImageView shenfenzheng_fm_iv;
    private DisplayImageOptions options;
    private DisplayImageOptions options2;
    /**
     * A null short path means that side has not been supplied; finish refuses to return until both
     * sides are non-null.
     */
    private String shenfenzheng_zm = null;
    private String shenfenzheng_zm_full = null;
    private String shenfenzheng_fm = null;
    private String shenfenzheng_fm_full = null;
    // 上传方式：1，身份证正面，2、身份证反面
    private int type = 0;
    private BaoxianCameraView baoxianCameraView;
    private MyBaoxianModel myBaoxianModel;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenfenzheng);
        ButterKnife.bind(this);
        this.mContext = ShenfenzhengActivity.this;
        CloseMe.getInstance().Add(this);
        // 修改状态栏字体颜色
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);

        // 身份证正面、反面图片的显示选项
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhengmian)
                .showImageForEmptyUri(R.drawable.zhengmian)
                .showImageOnFail(R.drawable.zhengmian)
                .cacheInMemory(true).cacheOnDisk(true).build();
        options2 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.fanmian)
                .showImageForEmptyUri(R.drawable.fanmian)
                .showImageOnFail(R.drawable.fanmian)
                .cacheInMemory(true).cacheOnDisk(true).build();

        // Created once per activity; the same instance receives the forwarded permission and
        // activity results and calls back onUploadSuccess on this activity.
        baoxianCameraView = new BaoxianCameraView(this, this);

        myBaoxianModel = (MyBaoxianModel) getIntent().getSerializableExtra("baoxian");
        if (myBaoxianModel != null && myBaoxianModel.getData() != null && myBaoxianModel.getData().getPolicy() != null) {
            shenfenzheng_txt.setText(myBaoxianModel.getData().getPolicy().getIdentity_value());
            // Prefill from the policy's file list: an entry of type 1 fills the front, type 2 the
            // back, and any other type is ignored. If several entries share a type, the last one
            // wins. Both short and full paths are stored, so a prefilled policy can finish without
            // new uploads.
            if (myBaoxianModel.getData().getPolicy().getDefaultFileList() != null && myBaoxianModel.getData().getPolicy().getDefaultFileList().size() > 0) {
                for (MyBaoxianModel.DataBean.ImageFile it : myBaoxianModel.getData().getPolicy().getDefaultFileList()) {
                    if (it.getType() == 1) {
                        shenfenzheng_zm = it.getImage();
                        shenfenzheng_zm_full = it.getImage_full_path();
                        ImageLoader.getInstance().displayImage(it.getImage_full_path(), shenfenzheng_zm_iv, options);
                    } else if (it.getType() == 2) {
                        shenfenzheng_fm = it.getImage();
                        shenfenzheng_fm_full = it.getImage_full_path();
                        ImageLoader.getInstance().displayImage(it.getImage_full_path(), shenfenzheng_fm_iv, options2);
                    }
                }
            }
        }
    }


    // 点击事件
    public void OnClick(View v) {
        // Every click returns early unless Util.isFastClick() returns true.
        if (!Util.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // 上一步
            case R.id.more_back:
                finish();
                break;

            // 完成
            case R.id.finish:
                String number = shenfenzheng_txt.getText().toString();
                // Checks run in order: number, then front, then back, and only the first missing
                // item is reported. A number made only of spaces passes this length check.
                if (number == null || number.length() <= 0) {
                    MyToast.showToast(this, "请填写身份证号码");
                    return;
                }
                if (shenfenzheng_zm == null) {
                    MyToast.showToast(this, "请上传身份证正面照片");
                    return;
                }
                if (shenfenzheng_fm == null) {
                    MyToast.showToast(this, "请上传身份证反面照片");
                    return;
                }
                Intent mintent = new Intent();
                mintent.putExtra(SHENFENZHENG_NO, number);
                mintent.putExtra(SHENFENZHENG_ZM, shenfenzheng_zm);
                mintent.putExtra(SHENFENZHENG_FM, shenfenzheng_fm);
                mintent.putExtra(SHENFENZHENG_ZM_FULL, shenfenzheng_zm_full);
                mintent.putExtra(SHENFENZHENG_FM_FULL, shenfenzheng_fm_full);
                // The caller must look for the custom RESULT_CODE of 100, not RESULT_OK.
                setResult(RESULT_CODE, mintent);
                finish();
                break;

            // 上传身份证正面
            case R.id.shenfenzheng_zm:
                // type must be set before the dialog opens, because onUploadSuccess and the
                // handler read it later to decide which side the upload belongs to.
                type = 1;
                baoxianCameraView.popupDialog();
                break;

            // 上传身份证反面
            case R.id.shenfenzheng_fm:
                type = 2;
                baoxianCameraView.popupDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        CloseMe.getInstance().Remove(this);
        super.onDestroy();
    }

    // 权限申请结果交给拍照控件处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        baoxianCameraView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressWarnings({"NullableProblems", "deprecation"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        baoxianCameraView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the full image path to the handler as a what=1 message, so the image is shown on the
     * thread that created the handler whatever thread the upload callback ran on.
     */
    private void UpdateUser(String url) {
        Message msg = handler.obtainMessage(1);
        msg.obj = url;
        handler.sendMessage(msg);
    }

    /*
     * 异步刷新界面
     *
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The null check skips display once unbind has cleared the views. The target view is
            // chosen by type when the message is handled, so an upload after tapping the front
            // (type 1) shows in the front image.
            if (msg.what == 1 && shenfenzheng_zm_iv != null) {
                String url = (String) msg.obj;
                if (type == 1) {
                    ImageLoader.getInstance().displayImage(url, shenfenzheng_zm_iv, options);
                } else if (type == 2) {
                    ImageLoader.getInstance().displayImage(url, shenfenzheng_fm_iv, options2);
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
    public void onUploadSuccess(ImageUploadModel imageUploadModel) {
        // getAll_path() goes to the display and the _full field, and getSemi_path() to the short
        // field that finish returns. With type 0, meaning no side was chosen yet, the path is
        // still posted, but nothing is stored and the handler shows nothing.
        UpdateUser(imageUploadModel.getData().getAll_path());
        if (type == 1) {
            shenfenzheng_zm = imageUploadModel.getData().getSemi_path();
            shenfenzheng_zm_full = imageUploadModel.getData().getAll_path();
        } else if (type == 2) {
            shenfenzheng_fm = imageUploadModel.getData().getSemi_path();
            shenfenzheng_fm_full = imageUploadModel.getData().getAll_path();
        }
    }
}
