/*
 * Plain stand-in for the unserved old WeChat SDK (com.tencent.mm.sdk): a request to WeChat, tagged
 * with a transaction string.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
