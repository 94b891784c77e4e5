/*
 * Stacks a VideoView, a thumbnail, a title and a play button in one FrameLayout, with later
 * children drawn on top. play() hides the three cover views and streams the URL; completion or an
 * error brings the cover back through showCover, and setUp or release do so through stopPlayback.
 * The static currentPlayer holds the player that last started; play() stops it before taking its
 * place, and stopPlayback clears it.
 */
package com.solvero.exejia.viewplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A video player on Android's VideoView: a thumbnail (a Fresco view the caller gives a controller)
 * with the title and a play button over it. Tapping play hides them and streams the URL given to
 * setUp, with the system media controls. Only one player plays at a time.
 */
public class JCVideoPlayerStandard extends FrameLayout {

    /**
     * Static, so the last started player stays referenced until stopPlayback clears it; completion
     * and errors do not clear it.
     */
    private static JCVideoPlayerStandard currentPlayer;

    public SimpleDraweeView thumbImageView;
    protected final VideoView videoView;
    protected final TextView titleTextView;
    protected final TextView startButton;
    private String url = "";

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        // Added first, so the thumbnail, title and button added later lie over it.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MediaController controller = new MediaController(context);
        controller.setAnchorView(videoView);
        // The system playback controls are attached to the VideoView and anchored on it.
        videoView.setMediaController(controller);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showCover();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
                showCover();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own after the toast.
                return true;
            }
        });

        // Public, so the caller can give it a controller, e.g. one from FrescoUtils.getController.
        thumbImageView = new SimpleDraweeView(context);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        titleTextView.setPadding(pad, pad, pad, pad);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new TextView(context);
        startButton.setText("▶ 播放");
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        startButton.setBackgroundColor(Color.parseColor("#99000000"));
        startButton.setPadding(pad * 2, pad, pad * 2, pad);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Sets the video URL and the title; any playback of this player stops and its cover returns. */
    public void setUp(String url, String title) {
        // Null becomes an empty URL, which play() answers with a toast instead of streaming.
        this.url = url == null ? "" : url;
        titleTextView.setText(title);
        // Stopping here means new content never leaves the old video playing under the cover.
        stopPlayback();
    }

    private void play() {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext(), "暂无视频", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stops the player that started before, so two videos do not play at once.
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.stopPlayback();
        }
        currentPlayer = this;
        thumbImageView.setVisibility(GONE);
        titleTextView.setVisibility(GONE);
        startButton.setVisibility(GONE);
        // setVideoURI prepares asynchronously; start() right after it is accepted, and playback
        // begins once the video is prepared.
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void showCover() {
        thumbImageView.setVisibility(VISIBLE);
        titleTextView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    private void stopPlayback() {
        videoView.stopPlayback();
        showCover();
        // Clears the static slot only if it points here, so stopping an idle player leaves another
        // player's record alone.
        if (currentPlayer == this) {
            currentPlayer = null;
        }
    }

    /** Stops this player. */
    public void release() {
        stopPlayback();
    }

    /** Stops whichever player is playing. */
    public static void releaseAllVideos() {
        // A player that finished is still recorded here, so this may stop it again, which only
        // resets its cover.
        if (currentPlayer != null) {
            currentPlayer.stopPlayback();
        }
    }
}
