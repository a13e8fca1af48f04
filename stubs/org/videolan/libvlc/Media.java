// Stand-in for the native LibVLC library's media: only what PlayerActivity calls.
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {
    final Uri uri;
    final List<String> options;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
        this.options = new ArrayList<>(libVLC.options);
    }

    public void addOption(String option) {
        options.add(option);
    }
}
