/*
 * Lets a student pick a system avatar from three grids and save it as their head image. onCreate
 * binds the views, gives each grid its own adapter, then starts an async load. The load fills the
 * grids and pre-checks the image that matches the student's current one. Taps in any grid check
 * one image and clear the other two grids. Save finds the checked image, submits it, updates
 * MyApplication.student on success and closes the screen.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.SysimgGridviewAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.SysImageModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyGridView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.google.gson.Gson;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class SystemImageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The grids map one-to-one to gridviewAdapter1..3, which hold the common, man and woman image
     * lists.
     */
    MyGridView gridview1;
    MyGridView gridview2;
    MyGridView gridview3;

    private Context mcontext;
    /**
     * Stays null until a load response is received, and changeStudentSysImage refuses to save
     * while it or its data is null.
     */
    private SysImageModel sysImageModel;
    SysimgGridviewAdapter gridviewAdapter1,gridviewAdapter2,gridviewAdapter3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysimg);
        // Must run before init, because init calls setAdapter and setOnItemClickListener on the
        // bound grid fields.
        ButterKnife.bind(this);

        mcontext = this;
        init();
        // Runs after init so the adapters exist when the response handler passes lists to
        // notifyGridAdapter.
        getStudentHeadImages();
    }

    private void init() {
        gridviewAdapter1 = new SysimgGridviewAdapter(this);
        gridviewAdapter2 = new SysimgGridviewAdapter(this);
        gridviewAdapter3 = new SysimgGridviewAdapter(this);
        gridview1.setAdapter(gridviewAdapter1);
        gridview2.setAdapter(gridviewAdapter2);
        gridview3.setAdapter(gridviewAdapter3);

        // One listener serves all three grids, and onItemClick tells them apart by the parent it
        // receives.
        gridview1.setOnItemClickListener(this);
        gridview2.setOnItemClickListener(this);
        gridview3.setOnItemClickListener(this);
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;

            case R.id.tv_save:
                changeStudentSysImage();
                break;
        }
    }

    /**
     * 获取系统头像
     */
    public void getStudentHeadImages() {

        // The dialog opens before the network check, so every branch, including the offline one,
        // must call closeDialog.
        showDialog("正在加载");
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.exejia.api.Retrofit.getApiService().getStudentHeadImages(MyApplication.student.getStudent_id()).enqueue(new Callback<SysImageModel>() {
                @Override
                public void onResponse(Response<SysImageModel> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.code() == 200) {
                        try {
                            sysImageModel = response.body();
                            Log.i("sysImageModel", new Gson().toJson(sysImageModel));
                            // Status 0 counts as success; any other status shows the server's msg,
                            // or the generic retry text if msg is empty.
                            if (sysImageModel != null && sysImageModel.getStatus() == 0) {
                                if (sysImageModel != null && sysImageModel.getData() != null) {
                                    notifyGridAdapter(gridviewAdapter1, sysImageModel.getData().getCommonImages());
                                    notifyGridAdapter(gridviewAdapter2, sysImageModel.getData().getManImages());
                                    notifyGridAdapter(gridviewAdapter3, sysImageModel.getData().getWomanImages());
                                }
                            } else {
                                MyToast.showToast(mcontext, sysImageModel == null || TextUtils.isEmpty(sysImageModel.getMsg()) ? "查询失败，请稍后重试" : sysImageModel.getMsg());
                            }

                        } catch (Exception e) {
                            // A parse or adapter exception is logged and reported with the same
                            // retry toast instead of crashing the callback.
                            e.printStackTrace();
                            MyToast.showToast(mcontext, "查询失败，请稍后重试");
                        }
                    } else {
                        MyToast.showToast(mcontext, "服务器访问失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    MyToast.showToast(mcontext, "网络访问失败");
                }
            });
        } else {
            closeDialog();
            MyToast.showToast(mcontext, "网络未连接");
        }
    }

    /**
     * 更改学生系统头像
     */
    public void changeStudentSysImage() {
        // Saving needs a loaded model, because getSelectedImage reads its data lists without null
        // checks on the data.
        if (sysImageModel == null || sysImageModel.getData() == null) {
            MyToast.showToast(mcontext, "系统头像数据不存在");
            return;
        }

        final SysImageModel.SysImage img = getSelectedImage();
        if (img == null) {
            MyToast.showToast(mcontext, "请选择一个系统头像");
            return;
        }

        showDialog("正在提交");
        if (Util.CheckNetwork(mcontext)) {
            // The request sends getImage(), while the stored student value is getFullImage(), the
            // form that notifyGridAdapter compares against.
            com.solvero.exejia.api.Retrofit.getApiService().changeStudentSysImage(img.getImage()).enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.code() == 200) {
                        try {
                            BaseModel baseModel = response.body();
                            if (baseModel.getStatus() == 0) {
                                // Updating the shared student object means the next load
                                // pre-checks this image in notifyGridAdapter.
                                MyApplication.student.setStudent_image_new(img.getFullImage());
                                finish();
                                overridePendingTransition(0, R.anim.base_slide_right_out);
                            } else {
                                MyToast.showToast(mcontext, TextUtils.isEmpty(baseModel.getMsg()) ? "保存失败，请稍后重试" : baseModel.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        MyToast.showToast(mcontext, "服务器访问失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    MyToast.showToast(mcontext, "网络访问失败");
                }
            });
        } else {
            closeDialog();
            MyToast.showToast(mcontext, "网络未连接");
        }
    }

    /**
     * 获取选中的图片
     */
    private SysImageModel.SysImage getSelectedImage() {
        // Groups are searched as common, then man, then woman, and the first checked image found
        // is returned.
        SysImageModel.SysImage img = getSelectedImage(sysImageModel.getData().getCommonImages());
        if (img != null) {
            return img;
        }
        img = getSelectedImage(sysImageModel.getData().getManImages());
        if (img != null) {
            return img;
        }
        return getSelectedImage(sysImageModel.getData().getWomanImages());
    }

    /**
     * 获取选中的图片
     */
    private SysImageModel.SysImage getSelectedImage(List<SysImageModel.SysImage> imgs) {
        // A null list yields null, so a missing group makes the search move on to the next one.
        if (imgs != null) {
            for (SysImageModel.SysImage image : imgs) {
                if (image.isChecked()) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * 刷新GridView数据
     */
    private void notifyGridAdapter(SysimgGridviewAdapter adapter, List<SysImageModel.SysImage> imgs) {
        // A null or empty list leaves the adapter's previous contents untouched.
        if (imgs != null && imgs.size() > 0) {
            for (SysImageModel.SysImage image : imgs) {
                // The match ignores case and stops at the first hit, so at most one image per list
                // is pre-checked here.
                if (image.getFullImage() != null && image.getFullImage().equalsIgnoreCase(MyApplication.student.getStudent_image_new())) {
                    image.setChecked(true);
                    break;
                }
            }

            adapter.setImgs(imgs);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the grid references that bind set, once super.onDestroy has run.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Parents are compared by reference. For example, tapping position 3 in gridview2 calls
        // gridviewAdapter2.checkImage(3, true) and checkImage(-1, false) on the other two
        // adapters.
        if (parent == gridview1) {
            gridviewAdapter1.checkImage(position, true);
            gridviewAdapter2.checkImage(-1, false);
            gridviewAdapter3.checkImage(-1, false);
        } else if (parent == gridview2) {
            gridviewAdapter2.checkImage(position, true);
            gridviewAdapter1.checkImage(-1, false);
            gridviewAdapter3.checkImage(-1, false);
        } else if (parent == gridview3) {
            gridviewAdapter3.checkImage(position, true);
            gridviewAdapter2.checkImage(-1, false);
            gridviewAdapter1.checkImage(-1, false);
        }
    }
}
