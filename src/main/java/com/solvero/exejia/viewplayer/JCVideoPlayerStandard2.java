package com.solvero.exejia.viewplayer;

import android.content.Context;
import android.util.AttributeSet;

/** The player of the insurance screen; it works as JCVideoPlayerStandard. */
public class JCVideoPlayerStandard2 extends JCVideoPlayerStandard {

    public JCVideoPlayerStandard2(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
