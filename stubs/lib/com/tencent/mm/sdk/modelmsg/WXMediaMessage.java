/*
 * Plain stand-in for the unserved old WeChat SDK (com.tencent.mm.sdk): data holder for a message to
 * share, its description and its media object.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String description;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
