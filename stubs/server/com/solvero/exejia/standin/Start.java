/*
 * Part of the stand-in for the app's backend (see StandInServer): the ads of the app's start —
 * the splash banner (position 8) and the main screen's pop-up banner after a login (14 after an
 * SMS-code login, 25 after a school-member password login). They are served by the banner list
 * (Ads) from the same table.
 */
package com.solvero.exejia.standin;

public class Start implements Domain {

    @Override
    public void install(StandInServer s) {
        Table banners = s.state.table("banners");
        banners.add(Row.of("adName", "开屏广告", "adDescription", "e学驾，学车更轻松", "image", s.image("splash_1"),
                "htmlAddress", s.url("xconline/upload/html5/html/splash1.html"), "is_login", 0, "positionId", 8,
                "share_url", ""));
        banners.add(Row.of("adName", "新人学车礼包", "adDescription", "领取学车礼包", "image", s.image("popup_14"),
                "htmlAddress", s.url("xconline/upload/html5/html/gift.html"), "is_login", 1, "positionId", 14,
                "share_url", ""));
        banners.add(Row.of("adName", "约课提醒", "adDescription", "本周约课已开放", "image", s.image("popup_25"),
                "htmlAddress", "xx=yueke", "is_login", 1, "positionId", 25, "share_url", ""));
    }
}
