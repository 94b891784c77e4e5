/*
 * Binds shortcut-grid entries for a GVPAdapter: for each item, bind finds the image and title
 * views in the supplied layout and fills them from the item, with type deciding how the icon is
 * read.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel.DataBean.GgListBean;
import com.solvero.exejia.util.ImageHelper;
import com.yhy.gvp.adapter.GVPAdapter;

import java.util.List;

public class IndexTypeAdapter extends GVPAdapter<GgListBean> {

    private int type;
    private Context context;
    private ImageHelper imageHelper;

    public IndexTypeAdapter(int type,Context context, int layoutRes, List<GgListBean> dataList) {
        super(layoutRes, dataList);
        this.type = type;
        this.context =context;
        imageHelper = new ImageHelper(context);
    }

    //绑定数据
    @Override
    public void bind(View view, int position, GgListBean item) {
        ImageView iv_item_img= (ImageView) view.findViewById(R.id.iv_image);
        TextView tv_item_title= (TextView) view.findViewById(R.id.tv_type_name);
        // With type 0, getIcon is an image address loaded through ImageHelper. Any other type
        // parses it as a drawable resource id, so a non-numeric icon throws NumberFormatException
        // here.
        if(type == 0){
            imageHelper.displayImage(item.getIcon(), iv_item_img, null);
        }else{
            iv_item_img.setImageResource(Integer.parseInt(item.getIcon()));
        }

        tv_item_title.setText(item.getModule_name());

    }
}
