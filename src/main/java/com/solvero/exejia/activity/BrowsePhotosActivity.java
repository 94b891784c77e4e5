/*
 * Shows a swipeable viewer for photos passed in by the caller. onCreate reads a start position and
 * one of two serialized lists from the Intent, then builds two image-loading configurations. It
 * installs a PagerAdapter that inflates one page per list entry and loads that entry's image
 * asynchronously through ImageLoader. The adapter reads the list fields on every call, so they are
 * set before setAdapter. Tapping a photo or the back button closes the activity.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.PhotoViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;

import java.util.List;

public class BrowsePhotosActivity extends BaseActivity {

    /**
     * Package-private so the view binder can assign these four views during ButterKnife.bind.
     */
    PhotoViewPager mPhotoVp;
    TextView tvNum;
    LinearLayout llBg;
    ImageButton back;
    private DisplayImageOptions options;
    private DisplayImageOptions yuan_options;
    /**
     * Index of the page shown first, or 0 when the Intent carries no "position" extra.
     */
    private int imageposition;
    private List<SchoolZoneModel.DataBean.JxfcListBean> jxdatas;
    private List<SchoolZoneModel.DataBean.JlfcListBean> jldatas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_photos);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        imageposition = intent.getIntExtra("position", 0);
        Logger.e("" + imageposition);
        // A missing extra leaves the list null, which the adapter treats as absent.
        if (intent.getSerializableExtra("jxdatas") != null) {
            jxdatas = (List<SchoolZoneModel.DataBean.JxfcListBean>) intent.getSerializableExtra("jxdatas");
        } else {
            jxdatas = null;
        }
        if (intent.getSerializableExtra("jldatas") != null) {
            jldatas = (List<SchoolZoneModel.DataBean.JlfcListBean>) intent.getSerializableExtra("jldatas");
        } else {
            jldatas = null;
        }
        //初始化各种Options
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item)
                        .showImageForEmptyUri(R.drawable.default_item).showImageOnFail(R.drawable.default_item)
                        .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        .displayer(new FadeInBitmapDisplayer(0))
                        .build();
        // This rounded set uses img_default as its placeholder and rounds corners with a 300-pixel
        // radius. The options set above uses default_item, stretches images to the exact view size
        // and fades in over 0 ms, so images appear at once. Both sets cache in memory and on disk.
        yuan_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default).cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(300))
                .build();
        mPhotoVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count comes from jxdatas when present, otherwise from jldatas, and is 0 when
                // neither extra was passed, which leaves the pager empty.
                if (jxdatas != null) {
                    return jxdatas.size();
                } else if (jldatas != null) {
                    return jldatas.size();
                } else {
                    return 0;
                }
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison matches each page to its key.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated with no parent and added to the container below, where it
                // stays until destroyItem removes it.
                View photoInflate = ViewGroup.inflate(BrowsePhotosActivity.this, R.layout.photo_view, null);
                ImageView photos = (ImageView) photoInflate.findViewById(R.id.photos);
                // jldatas pages force the ImageView to a 160dp square, converted to pixels by
                // Util.dip2px, and load the wall image with rounded corners. jxdatas pages keep
                // the layout size and use the stretched options.
                if (jldatas != null) {
                    Logger.e(jldatas.get(position).getWallImage());
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearParams.width = Util.dip2px(BrowsePhotosActivity.this, 160f);// 控件的宽强制设成160dp
                    linearParams.height = Util.dip2px(BrowsePhotosActivity.this, 160f);// 控件的高强制设成160dp
                    photos.setLayoutParams(linearParams);
                    ImageLoader.getInstance().displayImage(jldatas.get(position).getWallImage(), photos, yuan_options);
                } else if (jxdatas != null) {
                    ImageLoader.getInstance().displayImage(jxdatas.get(position).getImage(), photos, options);
                }

                // Tapping anywhere on the photo closes the viewer.
                photos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                container.addView(photoInflate);
                return photoInflate;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the page count is known. ViewPager clamps an out-of-range
        // index, so position 7 with 5 photos shows the last page.
        mPhotoVp.setCurrentItem(imageposition);
        mPhotoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Target of the back-button listener that the view binder sets up.
     */
    public void onViewClicked() {
        finish();
    }
}
