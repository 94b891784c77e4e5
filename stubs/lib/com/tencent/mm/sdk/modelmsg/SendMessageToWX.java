/*
 * Plain stand-in for the unserved old WeChat SDK (com.tencent.mm.sdk): data holder for a "send
 * message" request and the scene (chat or Moments) it goes to.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
