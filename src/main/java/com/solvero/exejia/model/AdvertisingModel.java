/*
 * Ad slot reply read only through getters: although there are no setters, Gson still fills the
 * private fields by reflection.
 */
package com.solvero.exejia.model;

import java.util.List;

/**
 * getAds 的返回：广告位 position_id 上的图片和链接。
 */
public class AdvertisingModel {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either field is null when the reply omits it.
         */
        private String image;
        private String html_address;

        public String getImage() {
            return image;
        }

        public String getHtml_address() {
            return html_address;
        }
    }
}
