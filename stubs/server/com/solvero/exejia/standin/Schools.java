/*
 * Part of the stand-in for the app's backend (see StandInServer): driving schools, their classes
 * and coaches, the home and school-zone module grids, and the school list and school zone.
 */
package com.solvero.exejia.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Schools implements Domain {

    @Override
    public void install(StandInServer s) {
        Table schools = s.state.table("schools", "school_id");
        school(s, schools, "顺达驾校", "历下区经十路 88 号", 36.6512, 117.1201, 4.8f, 1, "0531-88886666", "老牌驾校", "通过率高");
        school(s, schools, "安行驾校", "槐荫区腊山河西路 16 号", 36.6388, 116.9312, 4.5f, 0, "0531-87771234", "离家近", "接送方便");
        school(s, schools, "通途驾校", "天桥区北园大街 301 号", 36.6890, 117.0165, 4.2f, 0, "0531-85553210", "价格实惠");

        Table classes = s.state.table("classes", "class_id");
        Object[][] cl = {{1, "C1 普通班", 1, 3980, 4580, 500}, {1, "C1 分期班", 2, 4280, 4880, 980}, {1, "C2 自动挡 VIP 班", 1, 5680, 6280, 800},
                {2, "C1 周末班", 1, 3680, 4280, 500}, {2, "C2 自动挡班", 2, 4580, 5180, 900}, {3, "C1 经济班", 1, 3280, 3880, 300}};
        for (Object[] c : cl) {
            int school = (Integer) c[0], type = (Integer) c[2], sale = (Integer) c[3], market = (Integer) c[4], deposit = (Integer) c[5];
            classes.add(Row.of("school_id", school, "school_name", schools.byId(school).s("school_name"), "class_name", c[1],
                    "class_type", type, "license_type", ((String) c[1]).startsWith("C2") ? 2 : 1,
                    "license_type_des", ((String) c[1]).substring(0, 2), "deposit", (float) deposit, "deposit_int", deposit,
                    "deposit_desc", type == 2 ? "首付" + deposit + "元，余款分 12 期" : "定金" + deposit + "元",
                    "sale_price", (float) sale, "sale_price_int", sale, "market_price", (float) market, "market_price_int", market,
                    "remind_price_int", sale - deposit, "selling_point", "一人一车，随到随学", "school_image", s.image("school_" + school),
                    "include", "报名费、培训费、考试费", "not_include", "补考费", "course_hours", "科目二 16 学时，科目三 24 学时",
                    "class_state", 1, "is_visible", 1, "areaid_2", 370100, "areaName_2", "济南市",
                    "car_type", ((String) c[1]).startsWith("C2") ? "自动挡" : "手动挡", "begin_time", "随报随学", "transportation_way", "免费班车接送",
                    "training_num", "一车四人", "get_card_time", "约 3 个月", "training_rule", "预约练车，每次 2 学时", "yuecar_way", "手机 App 约课",
                    "resit", "科目二 200 元/次", "simulate_fee", "科目二 150 元", "notes", "报名须持本人身份证，年满 18 周岁。"));
        }

        Table coaches = s.state.table("coaches", "coach_id");
        Object[][] co = {{1, "王建国", "13900000011", "鲁A·1234学"}, {1, "刘芳", "13900000012", "鲁A·2345学"},
                {2, "赵强", "13900000021", "鲁A·3456学"}, {3, "孙丽", "13900000031", "鲁A·4567学"}};
        for (Object[] c : co) {
            coaches.add(Row.of("school_id", c[0], "coach_name", c[1], "coach_phone", c[2], "coach_tel", c[2], "car_num", c[3],
                    "coach_score", 4.8f, "coach_year", 8, "self_evaluation", "耐心细致，通过率高", "image", s.image("coach_" + c[2]),
                    "wallImage", s.image("coach_wall_" + c[2])));
        }

        Table modules = s.state.table("modules", "module_id");
        // home grid (school_id 0) and school-zone grid (school_id > 0); type 0 = screen in the app, 1 = the 加油 mini-program
        String[][] home = {{"xjx", "选驾校"}, {"xclc", "学车流程"}, {"yuekao", "预约考试"}, {"lilun", "理论学习"},
                {"jfsc", "积分商城"}, {"peijia", "陪驾陪练"}, {"rmxc", "热门新车"}, {"wdfx", "我的分享"},
                {"bmlc", "报名流程"}, {"fwbz", "服务保障"}, {"xclx", "学车路线"}, {"jiayou", "加油"}};
        for (String[] m : home) module(s, modules, 0, m[0], m[1]);
        String[][] zone = {{"yueke", "约课"}, {"lilun", "理论学习"}, {"jxjj", "驾校简介"}, {"lxwm", "联系我们"},
                {"xclx", "学车路线"}, {"jxxw", "驾校新闻"}, {"wdfx", "我的分享"}, {"jfsc", "积分商城"},
                {"rczp", "人才招聘"}, {"jkbg", "驾考包过"}, {"yuekao", "预约考试"}, {"jiayou", "加油"}};
        for (int school = 1; school <= 3; school++) for (String[] m : zone) module(s, modules, school, m[0], m[1]);

        Table comments = s.state.table("comments");
        Object[][] cm = {{1, 1, 0, 5, "教练很耐心，场地也大"}, {1, 1, 1, 5, "王教练讲得清楚"}, {1, 2, 1, 4, "练车安排合理"},
                {1, 0, 0, 2, "周末排队有点久"}, {2, 3, 0, 4, "离家近，接送准时"}};
        for (Object[] c : cm) {
            comments.add(Row.of("school_id", c[0], "coach_id", c[1], "type", c[2], "service_star", c[3], "quality_star", c[3],
                    "school_ground_star", c[3], "teach_car_star", c[3], "content", c[4], "student_id", 1, "student_name", "张小明",
                    "student_image", s.image("head_13800000001"), "images", new ArrayList<>(), "create_time", "2024-05-01 10:00",
                    "likes", 0, "lesson_name", c[2].equals(1) ? "科目二" : "",
                    "schedule_date_time", c[2].equals(1) ? "2024-04-28 08:00-10:00" : ""));
        }

        s.on("school/school_new_list", c -> {
            Row me = c.session();
            String key = c.s("keyWord").trim();
            int area = c.i("areaid_2");
            double lat = c.d("lat"), lng = c.d("lng");
            List<Row> list = c.st.table("schools", "school_id").where(r -> (area <= 0 || r.i("areaid_2") == area)
                    && (key.isEmpty() || r.s("school_name").contains(key) || r.s("school_address").contains(key)));
            List<Row> out = new ArrayList<>();
            for (Row r : list) out.add(listItem(c.st, r, me, lat, lng));
            // the home list asks 3 (口碑: best rated first) and 1 (附近: nearest first)
            switch (c.i("sort_type")) {
                case 1:
                case 2:
                    if (lat != 0 || lng != 0) out.sort(Comparator.comparingDouble(r -> r.d("km")));
                    break;
                case 3:
                    out.sort(Comparator.comparingDouble(r -> -r.d("school_score")));
                    break;
                case 4:
                    out.sort(Comparator.comparingDouble(r -> r.d("min_price")));
                    break;
                default:
            }
            for (Row r : out) r.remove("km");
            return Row.ok(Table.page(out, c.i("page"), c.i("rows")))
                    // 学车路线 shows the student's own school's steps: a guest is not offered it
                    .with("data3", Row.list(c.st.table("modules", "module_id").where(m -> m.i("school_id") == 0
                            && (me != null || !"xclx".equals(m.s("url"))))));
        });
        s.on("schoolSpecial/index/getShareQRCode", c -> {
            String landing = c.server.url("xconline/upload/html5/html/share_class.html?school_id=" + c.i("school_id") + "&class_id=" + c.i("class_id"));
            return new StandInServer.Binary("image/png", Images.qr(landing, 360));
        });
        // a class share: its record's id goes into the mini-program page that the share opens
        s.on("schoolSpecial/index/getShareClassDetailId", c -> {
            Row cls = c.st.table("classes", "class_id").byId(c.i("class_id"));
            if (cls == null || cls.i("school_id") != c.i("school_id")) return Row.fail(1, "班型不存在");
            Row me = c.session();
            Row share = c.st.table("classShares").add(Row.of("school_id", cls.i("school_id"), "class_id", cls.i("class_id"),
                    "student_id", me == null ? 0 : me.i("student_id")));
            return Row.reply(0, "成功", null).with("jumpPage", "platforms/mp-weixin/shareIndex/shareIndex?s=" + cls.i("school_id")
                    + "&c=" + cls.i("class_id") + "&d=" + share.i("id"));
        });
        s.on("schoolSpecial/index/getShareFriendImg", c -> {
            Row school = c.st.table("schools", "school_id").byId(c.i("school_id"));
            return school == null ? Row.fail(1, "驾校不存在") : Row.ok(c.server.image("school_" + school.i("school_id") + "_share"));
        });
        s.on("schoolSpecial/index/getInfo", c -> {
            Row me = c.student();
            int id = c.i("school_id") > 0 ? c.i("school_id") : me == null ? 0 : me.i("school_id");
            Row school = c.st.table("schools", "school_id").byId(id);
            if (school == null) return Row.fail(1, "驾校不存在");
            return Row.ok(zone(c, school, me));
        });
    }

    private static void school(StandInServer s, Table t, String name, String address, double lat, double lng, float score,
                               int recommend, String tel, String... labels) {
        int id = t.rows.size() + 1;
        List<Object> medals = new ArrayList<>();
        medals.add(Row.of("medal_img", s.image("medal_" + id)));
        List<Object> hot = new ArrayList<>();
        for (int k = 1; k <= 3; k++) hot.add(s.image("school_" + id + "_hot_" + k));
        t.add(Row.of("school_name", name, "image", s.image("school_" + id), "school_image", s.image("school_" + id),
                "school_address", address, "lat", lat, "lng", lng, "school_score", score, "school_score_int", Math.round(score),
                "star", score, "star_nums", Math.round(score), "is_recommend", recommend, "school_tel", tel, "areaid_2", 370100,
                "school_labels", new ArrayList<Object>(java.util.Arrays.asList(labels)), "medals", medals, "hotImages", hot,
                "is_koubei_school", recommend, "intro", name + "成立于 2005 年，拥有训练场地 3 处、教练车 60 余台。"));
    }

    private static void module(StandInServer s, Table t, int school, String url, String name) {
        t.add(Row.of("school_id", school, "module_name", name, "icon", s.image("module_" + url), "type", "jiayou".equals(url) ? 1 : 0, "url", url,
                "is_login", "yueke".equals(url) || "wdfx".equals(url) ? 1 : 0));
    }

    /** A school as the list shows it, with its classes, lowest price and distance from lat/lng. */
    static Row listItem(State st, Row school, Row me, double lat, double lng) {
        List<Row> classes = st.table("classes", "class_id").where(r -> r.i("school_id") == school.i("school_id"));
        double min = Double.MAX_VALUE;
        for (Row r : classes) min = Math.min(min, r.d("sale_price"));
        double km = lat != 0 || lng != 0 ? distanceKm(lat, lng, school.d("lat"), school.d("lng")) : 0;
        int id = school.i("school_id");
        return school.pick("school_id", "school_name", "image", "school_image", "school_address", "school_score",
                        "school_score_int", "star", "star_nums", "school_labels", "medals", "hotImages", "is_recommend")
                .with("min_price", classes.isEmpty() ? 0.0 : min, "distance", km == 0 ? "" : String.format("%.1fkm", km), "km", km,
                        "comment_count", st.table("comments").where(r -> r.i("school_id") == id).size(),
                        "is_sign", me != null && me.i("school_id") == id ? 1 : 0,
                        "school_class_list", Row.list(classes, "class_id", "class_name", "class_type", "deposit", "deposit_desc",
                                "market_price", "sale_price", "selling_point", "school_image"));
    }

    /** The school zone (SchoolZoneModel.data) of a school. */
    static Row zone(Call c, Row school, Row me) {
        int id = school.i("school_id");
        State st = c.st;
        List<Row> coaches = st.table("coaches", "coach_id").where(r -> r.i("school_id") == id);
        List<Row> gallery = new ArrayList<>(), fun = new ArrayList<>(), notices = new ArrayList<>();
        for (int k = 1; k <= 4; k++) gallery.add(Row.of("image", c.server.image("school_" + id + "_style_" + k)));
        for (int k = 1; k <= 3; k++) fun.add(Row.of("image", c.server.image("school_" + id + "_fun_" + k), "title", "学车趣事 " + k));
        for (Row m : st.table("messages").where(r -> r.i("school_id") == id && r.i("classType") == 2)) {
            notices.add(m.pick("id", "title", "content", "image", "createTime", "classType", "url", "app_url")
                    .with("pushTimeStr", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(m.i("pushTime") * 1000L)),
                            "readState", me != null && Messages.read(st, me, m) ? 1 : 0, "schoolName", school.s("school_name")));
        }
        List<Row> comments = st.table("comments").where(r -> r.i("school_id") == id);
        Row commentMap = new Row();
        for (int type = 0; type <= 1; type++) {
            String p = type == 0 ? "school_" : "teach_";
            int good = 0, mid = 0, bad = 0, total = 0;
            List<Row> items = new ArrayList<>();
            for (Row r : comments) {
                if (r.i("type") != type) continue;
                int star = r.i("service_star");
                if (star >= 4) good++;
                else if (star == 3) mid++;
                else bad++;
                total++;
                items.add(SchoolZone.comment(st, r, me));
            }
            commentMap.with(p + "good_comment", good, p + "mid_comment", mid, p + "bad_comment", bad, p + "total_comment", total,
                    type == 0 ? "schoolComments" : "teachComments", items);
        }
        Row schoolNew = school.without("intro").with("class_list", st.table("classes", "class_id").where(r -> r.i("school_id") == id));
        return Row.of("schoolNew", schoolNew,
                "jxjj", Row.of("content", school.s("intro"), "image", c.server.image("school_" + id + "_intro")),
                "jlfcList", coaches, "jxfcList", gallery, "xcqsList", fun, "jxtzList2", notices,
                "ggList", Row.list(st.table("modules", "module_id").where(m -> m.i("school_id") == id)),
                "commentMap", commentMap,
                // a member whose lessons have no state yet first marks those already studied
                "quanxian", Row.of("classShare", 1, "student_set_yueke", 1, "load_temp_page",
                        me != null && st.table("lessonStates").find("student_id", me.i("student_id")) == null ? 1 : 0),
                "activeShare", Row.of("share_content", "分享班型给好友，好友报名即得奖励"),
                "appTitleImg", c.server.image("school_" + id + "_title"));
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
