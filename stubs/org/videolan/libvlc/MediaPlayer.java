// Stand-in for the native LibVLC library's player, a video renderer: it draws nothing and writes
// what it is asked to do to the Android log (tag LibVLC). Only what PlayerActivity calls.
package org.videolan.libvlc;

import android.util.Log;

import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    private Media media;

    public MediaPlayer(LibVLC libVLC) {
    }

    /** Nothing is drawn. The display manager is passed as null by its callers, so any object will do. */
    public void attachViews(VLCVideoLayout videoLayout, Object displayManager, boolean enableSubtitles,
            boolean useTextureView) {
    }

    public void setMedia(Media media) {
        media.retain();
        this.media = media;
    }

    public void play() {
        Log.i(LibVLC.TAG, "play " + media.uri + " " + media.options);
    }

    public void stop() {
        Log.i(LibVLC.TAG, "MediaPlayer stopped");
    }

    public void release() {
        media.release();
        Log.i(LibVLC.TAG, "MediaPlayer released");
    }
}
