// Stand-in for the native LibVLC library's media: only what PlayerActivity calls. As in LibVLC, it is
// counted: its creator and each player it is handed to hold it, and the last release frees it.
package org.videolan.libvlc;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Media {
    final Uri uri;
    final List<String> options;
    private int holders = 1;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
        this.options = new ArrayList<>(libVLC.options);
    }

    public void addOption(String option) {
        options.add(option);
    }

    void retain() {
        holders++;
    }

    public void release() {
        if (--holders == 0) {
            Log.i(LibVLC.TAG, "Media released");
        }
    }
}
