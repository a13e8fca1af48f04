/*
 * Drives MainActivity under Robolectric against two channel list files in the app cache directory,
 * then checks the grid adapter's items, toasts, saved preferences and started intents. Each test
 * begins with the files from writeLists, and start runs the activity's full setup, so a list is
 * already loaded before any assertion. With no saved preferences the activity reads cnoeo.txt and
 * records it. Setting firstRun and lastSelectedFile before start makes it open another file
 * instead. PlayerActivityTest reuses write, start and grid.
 */
package com.selnolix.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.SearchView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Same preference file name the activity uses: tests read it to see what the activity saved,
     * and write it before start to choose which list opens.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("ChannelPrefs", Context.MODE_PRIVATE);

    @Before
    public void writeLists() throws IOException {
        // Four lines, two of them bad: one has no comma and one has three fields, so only CCTV-1
        // and Hunan TV should become cells, each named by the part before its comma.
        write("cnoeo.txt", "CCTV-1,http://cn/1\nnot a channel\nA,b,c\nHunan TV,http://cn/2\n");
        write("twoeo.txt", "TTV,http://tw/1\n");
    }

    static void write(String name, String text) throws IOException {
        Files.writeString(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).toPath(), text);
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static GridView grid(MainActivity activity) {
        return activity.findViewById(R.id.gridView);
    }

    /**
     * Reads items back through the adapter, so the result reflects any active search filter rather
     * than the full loaded list.
     */
    private static List<Object> cells(MainActivity activity) {
        Adapter adapter = grid(activity).getAdapter();
        List<Object> cells = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            cells.add(adapter.getItem(i));
        }
        return cells;
    }

    @Test
    public void firstRunReadsSimplifiedListDropsOtherLinesAndRecordsIt() {
        MainActivity activity = start();
        assertEquals(Arrays.asList("CCTV-1", "Hunan TV"), cells(activity));
        assertFalse(prefs.getBoolean("firstRun", true));
        assertEquals("cnoeo.txt", prefs.getString("lastSelectedFile", null));
    }

    @Test
    public void laterRunReadsLastSelectedList() {
        prefs.edit().putBoolean("firstRun", false).putString("lastSelectedFile", "twoeo.txt").commit();
        assertEquals(Arrays.asList("TTV"), cells(start()));
    }

    @Test
    public void unreadableListToastsAndKeepsCurrentList() {
        MainActivity activity = start();
        // Deleting the file after start makes the next read fail, so the traditional button must
        // toast an error while the grid keeps the simplified cells.
        new File(app.getCacheDir(), "twoeo.txt").delete();
        activity.findViewById(R.id.buttonTraditional).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("读取列表时发生错误: "));
        assertEquals(Arrays.asList("CCTV-1", "Hunan TV"), cells(activity));
    }

    @Test
    public void buttonsSwitchListsAndToastWhenAlreadySelected() {
        MainActivity activity = start();
        // Pressing the button for the list already shown only toasts; the grid and
        // lastSelectedFile change only when the other button is pressed.
        activity.findViewById(R.id.buttonSimplified).performClick();
        assertEquals("目前是简体", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.buttonTraditional).performClick();
        assertEquals(Arrays.asList("TTV"), cells(activity));
        assertEquals("twoeo.txt", prefs.getString("lastSelectedFile", null));
        activity.findViewById(R.id.buttonTraditional).performClick();
        assertEquals("目前是繁體", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.buttonSimplified).performClick();
        assertEquals(Arrays.asList("CCTV-1", "Hunan TV"), cells(activity));
        assertEquals("cnoeo.txt", prefs.getString("lastSelectedFile", null));
    }

    @Test
    public void searchFiltersIgnoringCaseAndEmptyQueryRestores() {
        MainActivity activity = start();
        SearchView search = activity.findViewById(R.id.searchView);
        // hUNAN matches Hunan TV only if matching ignores case; the empty query then brings back
        // both cells.
        search.setQuery("hUNAN", false);
        assertEquals(Arrays.asList("Hunan TV"), cells(activity));
        search.setQuery("", false);
        assertEquals(Arrays.asList("CCTV-1", "Hunan TV"), cells(activity));
    }

    @Test
    public void tapOnFilteredCellOpensPlayerWithItsChannel() {
        MainActivity activity = start();
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("hunan", false);
        // Position 0 of the filtered grid is Hunan TV, not CCTV-1, so the URL in the intent shows
        // the tap is mapped through the filtered items.
        grid(activity).performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://cn/2", intent.getStringExtra("STREAM_URL"));
        assertEquals("Hunan TV", intent.getStringExtra("channelName"));
    }

    @Test
    @Config(instrumentedPackages = "com.selnolix.tv") // so that the app reads Robolectric's clock
    public void secondBackWithinTwoSecondsClearsCacheAndFinishes() throws IOException {
        // Not one of the list files, so its removal shows that exit deletes other cache files
        // while both lists stay.
        write("other.tmp", "x");
        MainActivity activity = start();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5)); // the clock starts near 0, not at a date
        activity.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // This press comes 2.5 s after the first, outside the two-second window, so it must not
        // finish; the next one, 1 s later, falls inside it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        String[] kept = app.getCacheDir().list();
        Arrays.sort(kept); // File.list gives no order
        assertEquals(Arrays.asList("cnoeo.txt", "twoeo.txt"), Arrays.asList(kept));
        // Uses the activity as the ViewModelProvider owner, so this returns the activity's own
        // model, whose list and URL map must be empty after exit.
        ChannelViewModel model = new ViewModelProvider(activity).get(ChannelViewModel.class);
        assertTrue(model.getChannelList().isEmpty() && model.getChannelUrlMap().isEmpty());
    }
}
