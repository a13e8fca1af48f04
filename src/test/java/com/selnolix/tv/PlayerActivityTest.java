/*
 * Checks PlayerActivity under Robolectric through what the LibVLC classes write to the log under
 * tag LibVLC, along with its name label and toasts. The player helper builds the intent directly,
 * and with a null url it adds no extras at all. The first test instead taps a grid cell in
 * MainActivity, so the activity receives the real extras. Label timing is driven by idling the
 * main looper.
 */
package com.selnolix.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private static List<String> vlcLog() {
        return ShadowLog.getLogsForTag("LibVLC").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static ActivityController<PlayerActivity> player(String url, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        return Robolectric.buildActivity(PlayerActivity.class,
                url == null ? intent : intent.putExtra("STREAM_URL", url).putExtra("channelName", name)).setup();
    }

    @Test
    public void tappedGridCellPlaysItsStreamWithCachingOptions() throws IOException {
        MainActivityTest.write("cnoeo.txt", "CCTV-1,http://cn/1\n");
        MainActivity main = MainActivityTest.start();
        MainActivityTest.grid(main).performItemClick(null, 0, 0);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The caching value comes from the integer resource, so the check follows whatever the app
        // configures.
        String caching = ":network-caching=" + activity.getResources().getInteger(R.integer.network_caching);
        List<String> log = vlcLog();
        // Exactly one play entry means setup starts playback once.
        assertEquals(1, log.size());
        // The bracketed list starts with the options given to LibVLC, because Media copies them
        // before addOption appends the per-media ones.
        assertTrue(log.get(0), log.get(0).startsWith("play http://cn/1 [:network-caching=000, "));
        assertTrue(log.get(0).contains(caching + ", :codec=all"));
        TextView label = activity.findViewById(R.id.channelNameTextView);
        assertEquals("CCTV-1", label.getText().toString());
        // The name is set at once but stays hidden until the video area is tapped.
        assertEquals(View.GONE, label.getVisibility());
    }

    @Test
    public void withoutUrlToastsPlaysNothingAndNamesUnknown() {
        PlayerActivity activity = player(null, null).get();
        assertEquals("无效的播放地址", ShadowToast.getTextOfLatestToast());
        assertTrue(vlcLog().isEmpty());
        assertEquals("未知", ((TextView) activity.findViewById(R.id.channelNameTextView)).getText().toString());
    }

    @Test
    public void tapShowsNameUntilThreeSecondsAfterLastTap() {
        PlayerActivity activity = player("http://x", "CCTV-1").get();
        View video = activity.findViewById(R.id.video_layout);
        TextView label = activity.findViewById(R.id.channelNameTextView);
        video.performClick();
        assertEquals(View.VISIBLE, label.getVisibility());
        assertNotNull(label.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Second tap at 2 s; the label is still shown at 4 s and gone at 5.1 s, so the
        // three-second hide delay restarts from the latest tap.
        video.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, label.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, label.getVisibility());
    }

    @Test
    public void leavingFinishesAndDestroyReleasesPlayer() {
        ActivityController<PlayerActivity> controller = player("http://x", "CCTV-1");
        // userLeaving alone must finish the activity, before any pause.
        controller.userLeaving();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Media released is logged only after both holds are released: the activity's hold, and
        // the player's hold taken in setMedia. containsAll does not check order.
        assertTrue(vlcLog().containsAll(List.of("MediaPlayer stopped", "Media released", "MediaPlayer released",
                "LibVLC released")));
    }
}
