/*
 * Plain stand-in for the unserved old WeChat SDK (com.tencent.mm.sdk): data holder for a text
 * message's text.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
