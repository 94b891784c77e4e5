package com.solvero.exejia.model;

import java.util.List;

/**
 * getBannerList 的返回：某个广告位上的广告。htmlAddress 为 http 链接或 “xx=页面” 形式的应用内跳转，
 * is_login 为 1 时需先登录。
 */
public class BannerModel {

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
        private int id;
        private String adName;
        private String adDescription;
        private String image;
        private String htmlAddress;
        private int is_login;
        private int positionId;
        private String share_url;

        public int getId() {
            return id;
        }

        public String getAdName() {
            return adName;
        }

        public String getAdDescription() {
            return adDescription;
        }

        public String getImage() {
            return image;
        }

        public String getHtmlAddress() {
            return htmlAddress;
        }

        public int getIs_login() {
            return is_login;
        }

        public int getPositionId() {
            return positionId;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
