/*
 * Plain stand-in for the unserved old Weibo share SDK (com.sina.weibo.sdk): data holder for the text
 * of a Weibo post.
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
