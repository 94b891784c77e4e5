/*
 * Part of the stand-in for the app's backend (see StandInServer): banners and ads per position,
 * their click and visit counts, and the latest app version.
 */
package com.solvero.exejia.standin;

import java.util.List;

public class Ads implements Domain {

    /** The latest app version the stand-in offers; the manifest's versionName is 1.0.0. */
    static final String LATEST_VERSION = "1.0.0";

    @Override
    public void install(StandInServer s) {
        Table banners = s.state.table("banners");
        // positions: 1 home, 9 school zone, 13 booking, 22 practice, 31/32 subjects, 41 discover
        int[] positions = {1, 1, 9, 13, 22, 31, 32, 41, 2, 3, 4, 5};
        String[][] ads = {{"暑期学车季", "http"}, {"约课有礼", "xx=yueke"}, {"驾校风采", "http"}, {"约课须知", "http"},
                {"模拟考试冲刺", "xx=mnks"}, {"科目二技巧", "http"}, {"科目三灯光", "http"}, {"新车资讯", "http"},
                {"绑定银行卡", "xx=bangdingyinhangka"}, {"驾考包过", "xx=jiakaobaoguo"}, {"陪驾陪练", "xx=peijiapeilian"}, {"我的分享", "xx=wdfx"}};
        for (int k = 0; k < positions.length; k++) {
            String addr = ads[k][1].equals("http") ? s.url("xconline/upload/html5/html/ad" + (k + 1) + ".html") : ads[k][1];
            banners.add(Row.of("adName", ads[k][0], "adDescription", ads[k][0] + "，详情点击查看", "image", s.image("banner_" + (k + 1)),
                    "htmlAddress", addr, "is_login", addr.startsWith("xx=") ? 1 : 0, "positionId", positions[k],
                    "share_url", s.url("xconline/upload/html5/html/share_ad" + (k + 1) + ".html")));
        }
        s.state.table("versions").add(Row.of("version_name", LATEST_VERSION, "update_type", 1,
                "update_content", "1. 优化约课流程\n2. 修复已知问题", "new_version_address", s.url("xconline/upload/app/exejia.apk"),
                "version_address", s.url("xconline/upload/app/exejia.apk")));

        s.on("schoolSpecial/advertisement/getAdvertisement", c -> {
            int position = c.i("positionId");
            List<Row> list = c.st.table("banners").where(r -> r.i("positionId") == position);
            return Row.ok(Table.page(list, 1, c.i("Rows")));
        });
        s.on("student/getAds", c -> {
            int position = c.i("position_id");
            List<Row> list = c.st.table("banners").where(r -> r.i("positionId") == position);
            List<Row> out = new java.util.ArrayList<>();
            for (Row r : list) out.add(Row.of("image", r.get("image"), "html_address", r.get("htmlAddress")));
            return Row.ok(out);
        });
        s.on("schoolSpecial/advertisement/addAdModuleClick", c -> {
            c.st.count("adModuleClick:" + c.i("type") + ":" + c.i("am_id"));
            return Row.done("成功");
        });
        s.on("schoolSpecial/task/vistAdvert", c -> {
            c.st.count("adVisit:" + c.s("bussiness_id"));
            return Row.done("成功");
        });
        s.on("upgrade/getVersion", c -> {
            Row latest = c.st.table("versions").rows.get(c.st.table("versions").rows.size() - 1);
            if (compare(c.s("version_name"), latest.s("version_name")) >= 0) {
                // Callers read status 0 as "a newer version exists"; another status as up to date.
                return Row.fail(1, "已是最新版本");
            }
            return Row.ok(latest.without("version_name", "id"));
        });
    }

    /** Compares dotted version names number by number. */
    static int compare(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? parse(x[k]) : 0, q = k < y.length ? parse(y[k]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
