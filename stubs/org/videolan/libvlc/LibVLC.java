// Stand-in for the native LibVLC library, which cannot load on the JVM: only what PlayerActivity calls.
package org.videolan.libvlc;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    static final String TAG = "LibVLC";

    final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.options = new ArrayList<>(options);
    }

    public void release() {
        Log.i(TAG, "LibVLC released");
    }
}
