/*
 * Plain stand-in for the unserved old Weibo share SDK (com.sina.weibo.sdk): the base of the media
 * objects a Weibo message carries.
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
