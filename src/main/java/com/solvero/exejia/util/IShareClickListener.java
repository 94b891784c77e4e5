package com.solvero.exejia.util;

/**
 * What a caller of ShareHelper.showShareDialog(IShareClickListener, ...) does when the user picks
 * a WeChat target in the share sheet.
 */
public interface IShareClickListener {

    /** "微信好友" was picked. */
    void clickWxSession();

    /** "朋友圈" was picked. */
    void clickWxTimeline();
}
