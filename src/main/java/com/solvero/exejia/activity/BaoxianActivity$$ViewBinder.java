/*
 * Binds the views of an inflated layout to the fields of a BaoxianActivity and sends clicks on six
 * of them to its OnClick method. ButterKnife calls bind once the layout exists. Each lookup uses
 * findRequiredView, which throws when the id is not found in source, and then castView, which
 * gives the view the field's declared type. One local view variable is reused for every lookup, so
 * each listener is attached right after its own lookup and before the next lookup overwrites the
 * variable. unbind only nulls the fields and does not detach any listener.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.solvero.exejia.viewplayer.JCVideoPlayerStandard2;

/**
 * The type parameter lets this binder serve BaoxianActivity or any subclass, since it only touches
 * fields and the OnClick method declared there.
 */
public class BaoxianActivity$$ViewBinder<T extends BaoxianActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are searched for in source; the quoted description passed with each
   * id only ends up in the error raised when that view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_02, "field 'txt_02'");
    target.txt_02 = finder.castView(view, R.id.txt_02, "field 'txt_02'");
    // The description names both a field and OnClick because this view is stored and also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.toubaozixun, "field 'toubaozixun' and method 'OnClick'");
    target.toubaozixun = finder.castView(view, R.id.toubaozixun, "field 'toubaozixun'");
    // DebouncingOnClickListener drops clicks that follow the current one in quick succession, so a
    // fast double tap does not reach OnClick twice; OnClick then applies Util.isFastClick as a
    // second gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The pressed view is passed on so OnClick can switch on its id.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toubaoBottom, "field 'toubaoBottom'");
    target.toubaoBottom = finder.castView(view, R.id.toubaoBottom, "field 'toubaoBottom'");
    view = finder.findRequiredView(source, R.id.lipeibtn, "field 'lipeibtn' and method 'OnClick'");
    target.lipeibtn = finder.castView(view, R.id.lipeibtn, "field 'lipeibtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lipeikefu, "field 'lipeikefu' and method 'OnClick'");
    target.lipeikefu = finder.castView(view, R.id.lipeikefu, "field 'lipeikefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toubao, "field 'toubao'");
    target.toubao = finder.castView(view, R.id.toubao, "field 'toubao'");
    view = finder.findRequiredView(source, R.id.baodanhao, "field 'baodanhao'");
    target.baodanhao = finder.castView(view, R.id.baodanhao, "field 'baodanhao'");
    view = finder.findRequiredView(source, R.id.shouyiren, "field 'shouyiren'");
    target.shouyiren = finder.castView(view, R.id.shouyiren, "field 'shouyiren'");
    view = finder.findRequiredView(source, R.id.baozhangqixian, "field 'baozhangqixian'");
    target.baozhangqixian = finder.castView(view, R.id.baozhangqixian, "field 'baozhangqixian'");
    view = finder.findRequiredView(source, R.id.taocan_a, "field 'taocan_a'");
    target.taocan_a = finder.castView(view, R.id.taocan_a, "field 'taocan_a'");
    view = finder.findRequiredView(source, R.id.taocan_b, "field 'taocan_b'");
    target.taocan_b = finder.castView(view, R.id.taocan_b, "field 'taocan_b'");
    view = finder.findRequiredView(source, R.id.lin1, "field 'lin1'");
    target.lin1 = finder.castView(view, R.id.lin1, "field 'lin1'");
    // Field names do not always match the id: lin_weigoumai fills linWeigoumai, and further down
    // zhuti and fuzeng fill tvZhuti and tvFuzeng, so renaming either side means editing the
    // strings and the cast together.
    view = finder.findRequiredView(source, R.id.lin_weigoumai, "field 'linWeigoumai'");
    target.linWeigoumai = finder.castView(view, R.id.lin_weigoumai, "field 'linWeigoumai'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lipeijilu, "field 'lipeijilu' and method 'OnClick'");
    target.lipeijilu = finder.castView(view, R.id.lipeijilu, "field 'lipeijilu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imBg, "field 'imBg'");
    target.imBg = finder.castView(view, R.id.imBg, "field 'imBg'");
    view = finder.findRequiredView(source, R.id.taocan1, "field 'taocan1'");
    target.taocan1 = finder.castView(view, R.id.taocan1, "field 'taocan1'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_company2, "field 'tvCompany2'");
    target.tvCompany2 = finder.castView(view, R.id.tv_company2, "field 'tvCompany2'");
    view = finder.findRequiredView(source, R.id.vpVideo, "field 'vpVideo'");
    // The cast yields a JCVideoPlayerStandard2 to match the field; a layout element of another
    // class here would make bind fail.
    target.vpVideo = finder.castView(view, R.id.vpVideo, "field 'vpVideo'");
    view = finder.findRequiredView(source, R.id.tvPrice1, "field 'tvPrice1'");
    target.tvPrice1 = finder.castView(view, R.id.tvPrice1, "field 'tvPrice1'");
    view = finder.findRequiredView(source, R.id.tvPrice2, "field 'tvPrice2'");
    target.tvPrice2 = finder.castView(view, R.id.tvPrice2, "field 'tvPrice2'");
    view = finder.findRequiredView(source, R.id.tvPrice3, "field 'tvPrice3'");
    target.tvPrice3 = finder.castView(view, R.id.tvPrice3, "field 'tvPrice3'");
    view = finder.findRequiredView(source, R.id.linYiwai, "field 'linYiwai'");
    target.linYiwai = finder.castView(view, R.id.linYiwai, "field 'linYiwai'");
    view = finder.findRequiredView(source, R.id.zhuti, "field 'tvZhuti'");
    target.tvZhuti = finder.castView(view, R.id.zhuti, "field 'tvZhuti'");
    view = finder.findRequiredView(source, R.id.fuzeng, "field 'tvFuzeng'");
    target.tvFuzeng = finder.castView(view, R.id.fuzeng, "field 'tvFuzeng'");
    view = finder.findRequiredView(source, R.id.zhutiLay, "field 'zhutiLay'");
    target.zhutiLay = finder.castView(view, R.id.zhutiLay, "field 'zhutiLay'");
    view = finder.findRequiredView(source, R.id.fuzengLay, "field 'fuzengLay'");
    target.fuzengLay = finder.castView(view, R.id.fuzengLay, "field 'fuzengLay'");
    view = finder.findRequiredView(source, R.id.toubaozixun_rel, "field 'toubaozixun_rel'");
    target.toubaozixun_rel = finder.castView(view, R.id.toubaozixun_rel, "field 'toubaozixun_rel'");
    view = finder.findRequiredView(source, R.id.baozhang_img, "field 'baozhang_img'");
    target.baozhang_img = finder.castView(view, R.id.baozhang_img, "field 'baozhang_img'");
    // rel_title_back and more_back get no field and are looked up only to attach a listener;
    // OnClick finishes the activity for both.
    view = finder.findRequiredView(source, R.id.rel_title_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls every field assigned in bind so the activity no longer holds the views; the activity
   * calls this through ButterKnife.unbind in onDestroy. Views that only received a listener have
   * no field and are not touched here.
   */
  @Override public void unbind(T target) {
    target.txt_02 = null;
    target.toubaozixun = null;
    target.toubaoBottom = null;
    target.lipeibtn = null;
    target.lipeikefu = null;
    target.toubao = null;
    target.baodanhao = null;
    target.shouyiren = null;
    target.baozhangqixian = null;
    target.taocan_a = null;
    target.taocan_b = null;
    target.lin1 = null;
    target.linWeigoumai = null;
    target.tvTitle = null;
    target.lipeijilu = null;
    target.imBg = null;
    target.taocan1 = null;
    target.tvYear = null;
    target.tvCompany = null;
    target.tvCompany2 = null;
    target.vpVideo = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPrice3 = null;
    target.linYiwai = null;
    target.tvZhuti = null;
    target.tvFuzeng = null;
    target.zhutiLay = null;
    target.fuzengLay = null;
    target.toubaozixun_rel = null;
    target.baozhang_img = null;
  }
}
