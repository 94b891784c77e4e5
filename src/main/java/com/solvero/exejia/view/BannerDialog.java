/*
 * Builds the pop-up banner dialog from one banner bean. Builder keeps the context, the modal flag
 * and the bean, and create() inflates the layout, loads the image and wires both taps. A tap on
 * the image closes the dialog, records the click through SchoolHelper, then hands the banner's
 * address, name and login flag to JumpHelper. The close button only dismisses.
 */
package com.solvero.exejia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.util.ImageHelper;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.SchoolHelper;

/**
 * The main screen's pop-up banner: its image, which counts the click and opens the banner's
 * link (through JumpHelper, behind the login when the banner asks for it), and a close button.
 */
public class BannerDialog extends Dialog {

    public BannerDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final boolean modal;
        /**
         * Must be set before create(), which at once reads its image, id, name, position, address
         * and login flag.
         */
        private BannerModel.DataBean dataBean;

        public Builder(Context context, boolean modal) {
            this.context = context;
            this.modal = modal;
        }

        public Builder setDataBean(BannerModel.DataBean dataBean) {
            this.dataBean = dataBean;
            return this;
        }

        public BannerDialog create() {
            final BannerDialog dialog = new BannerDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_banner, null);
            dialog.setContentView(layout);
            // A modal dialog ignores back and outside taps, so only the image or the close button
            // can end it.
            dialog.setCancelable(!modal);
            dialog.setCanceledOnTouchOutside(!modal);
            ImageView image = (ImageView) layout.findViewById(R.id.banner_dialog_img);
            new ImageHelper(context).displayImage(dataBean.getImage(), image, R.mipmap.default_banner);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so the dialog is gone before the click is recorded and the
                    // jump is started.
                    dialog.dismiss();
                    new SchoolHelper(context).addAdModuleClick(0, dataBean.getId(), dataBean.getAdName(), dataBean.getPositionId());
                    // An is_login of exactly 1 passes true to JumpHelper; any other value passes
                    // false.
                    new JumpHelper(context).jumpUrl(dataBean.getHtmlAddress(), dataBean.getAdName(), dataBean.getIs_login() == 1, null);
                }
            });
            layout.findViewById(R.id.banner_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
