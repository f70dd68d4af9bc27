/*
 * Plays the video at the given URL. initViews attaches a MediaController. initListener starts
 * playback once the player is prepared and closes the screen on an error. initData then sets the
 * URI, which begins preparing, so both listeners are already in place. Playback pauses in onPause
 * and is released in onDestroy.
 */
package com.garmevik.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;

import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.garmevik.ui.CustomVideoView;

/**
 * Plays the video at the "videoUrl" extra full screen, with the player's controls; a video that
 * cannot be played is reported and the screen closes.
 */
public class VideoPlayActivity extends BaseActivity {

    private CustomVideoView videoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initViews() {
        videoView = findView(R.id.video_play_view);
        MediaController controller = new MediaController(mActivity);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
    }

    @Override
    public void initListener() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // VideoView prepares asynchronously after setVideoURI, so starting here plays the
                // video without a tap.
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast("视频无法播放");
                finish();
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        String videoUrl = getIntent().getStringExtra("videoUrl");
        // A null or empty extra closes the screen before any URI is set.
        if (TextUtils.isEmpty(videoUrl)) {
            showToast("视频地址为空");
            finish();
            return;
        }
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing, so leaving the screen does not keep the sound going.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // Releases the media player before the activity is torn down.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
