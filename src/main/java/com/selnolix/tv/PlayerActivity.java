/*
 * Plays one stream with libVLC, taking the address and the channel name from the launching
 * intent's STREAM_URL and channelName extras. The player is created only when an address is
 * present, draws into the video layout, and is released along with the libVLC instance in
 * onDestroy. Tapping the video slides the channel name label up and schedules a slide-down three
 * seconds later on the main-thread handler, and each tap restarts that timer. Pressing home ends
 * the activity instead of leaving it in the background.
 */
package com.selnolix.tv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

public class PlayerActivity extends AppCompatActivity {
    private LibVLC libVLC;
    private MediaPlayer mediaPlayer;
    private VLCVideoLayout videoLayout;
    private TextView channelNameTextView;
    /**
     * Bound to the main looper, so the hide runnable changes views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable hideChannelNameRunnable = new Runnable() {
        @Override
        public void run() {
            Animation slideDown = AnimationUtils.loadAnimation(PlayerActivity.this, R.anim.slide_down);
            channelNameTextView.startAnimation(slideDown);
            // GONE is the state showChannelName checks to decide whether to play the slide-up
            // again.
            channelNameTextView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        videoLayout = findViewById(R.id.video_layout);
        channelNameTextView = findViewById(R.id.channelNameTextView);

        ArrayList<String> options = new ArrayList<>();
        // No instance options are given; per-stream options are added to the Media in
        // initializePlayer.
        libVLC = new LibVLC(this, options);

        Intent intent = getIntent();
        String streamUrl = intent.getStringExtra("STREAM_URL");
        String channelName = intent.getStringExtra("channelName");

        if (channelName != null) {
            channelNameTextView.setText(channelName);
        } else {
            channelNameTextView.setText("未知");
        }

        if (streamUrl != null) {
            initializePlayer(streamUrl);
        } else {
            Toast.makeText(this, "无效的播放地址", Toast.LENGTH_SHORT).show();
        }

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChannelName();
            }
        });
    }

    private void initializePlayer(String streamUrl) {
        mediaPlayer = new MediaPlayer(libVLC);
        // Attaches output to the layout with no display manager, subtitles off and no texture
        // view.
        mediaPlayer.attachViews(videoLayout, null, false, false);

        Media media = new Media(libVLC, Uri.parse(streamUrl));

        // 优化媒体选项以减少缓冲
        media.addOption(":network-caching=000"); // 降低网络缓存
        media.addOption(":file-caching=000");
        media.addOption(":live-caching=000");
        // The caching value comes from an integer resource, so it can be tuned without code
        // changes.
        media.addOption(":network-caching=" + getResources().getInteger(R.integer.network_caching)); // 设置网络缓存
        media.addOption(":codec=all");
        media.addOption(":skip-frames");
        media.addOption(":audio-desync=0");
        media.addOption(":rtsp-tcp"); // 使用 TCP 连接从服务器拉取RTSP流
        media.addOption(":http-reconnect"); // 自动重连

        mediaPlayer.setMedia(media);
        // The player keeps its own reference after setMedia, so releasing the local one here does
        // not stop playback.
        media.release();
        mediaPlayer.play();
    }

    private void showChannelName() {
        // Dropping the pending hide first means repeated taps push the hide back to three seconds
        // after the last tap.
        handler.removeCallbacks(hideChannelNameRunnable);

        // A label that is already visible is not animated again; only its hide timer restarts.
        if (channelNameTextView.getVisibility() == View.GONE) {
            Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            channelNameTextView.startAnimation(slideUp);
            channelNameTextView.setVisibility(View.VISIBLE);
        }

        handler.postDelayed(hideChannelNameRunnable, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is null when no address was given, so a launch without one skips this.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (libVLC != null) {
            libVLC.release();
        }
        // Keeps the hide runnable from running after the activity is gone.
        handler.removeCallbacks(hideChannelNameRunnable);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // A home or recent-apps press finishes the activity, and onDestroy then releases the
        // player.
        finish();
    }
}
