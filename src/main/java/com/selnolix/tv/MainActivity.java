/*
 * Loads a channel file from the app's cache directory into the view model, shows the names in a
 * grid, narrows them with a search box and opens the player for a tapped name. Each line of the
 * form name,address becomes one grid entry and one map entry. Two buttons switch between two fixed
 * file names and store the choice in shared preferences, so the next launch reloads that file. The
 * view model keeps the full list while the adapter shows a separate list that search narrows, and
 * taps look up addresses by name in the full map. Two back presses within two seconds delete other
 * cache files and close the app.
 */
package com.selnolix.tv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity {
    private static final String PREF_NAME = "ChannelPrefs";
    private static final String KEY_FIRST_RUN = "firstRun";
    private static final String KEY_LAST_SELECTED_FILE = "lastSelectedFile";

    private ChannelViewModel viewModel;
    private ChannelAdapter adapter;
    private SharedPreferences sharedPreferences;
    private long backPressedTime;
    private Toast backToast;
    /**
     * Set while resetSearchResults clears the search box, so the text-change callback this causes
     * does not run the reset again.
     */
    private boolean isResetting = false; // 重置搜索时忽略文本变化

    private GridView gridView;
    private SearchView searchView;
    private Button buttonTraditional;
    private Button buttonSimplified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewModel = new ViewModelProvider(this).get(ChannelViewModel.class);

        gridView = findViewById(R.id.gridView);
        searchView = findViewById(R.id.searchView);

        buttonTraditional = findViewById(R.id.buttonTraditional);
        buttonSimplified = findViewById(R.id.buttonSimplified);
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        buttonTraditional.setOnClickListener(view -> {
            // The default matches what loadChannels stores on first run, so with no stored value
            // the traditional button always loads its file.
            String lastSelectedFile = sharedPreferences.getString(KEY_LAST_SELECTED_FILE, "cnoeo.txt");
            if (lastSelectedFile.equals("twoeo.txt")) {
                Toast.makeText(this, "目前是繁體", Toast.LENGTH_SHORT).show();
            } else {
                loadChannelsFromFile(getCacheDir() + "/twoeo.txt");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(KEY_LAST_SELECTED_FILE, "twoeo.txt");
                editor.apply();
            }
        });

        buttonSimplified.setOnClickListener(view -> {
            String lastSelectedFile = sharedPreferences.getString(KEY_LAST_SELECTED_FILE, "cnoeo.txt");
            // With no stored value the default counts as already selected, so only the toast
            // appears.
            if (lastSelectedFile.equals("cnoeo.txt")) {
                Toast.makeText(this, "目前是简体", Toast.LENGTH_SHORT).show();
            } else {
                loadChannelsFromFile(getCacheDir() + "/cnoeo.txt");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(KEY_LAST_SELECTED_FILE, "cnoeo.txt");
                editor.apply();
            }
        });

        // Until a file loads, the adapter shares the view model's list object;
        // loadChannelsFromFile then gives it a separate copy.
        adapter = new ChannelAdapter(this, viewModel.getChannelList());
        gridView.setAdapter(adapter);

        // 对GridView设置监听器的代码
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The position refers to the adapter's possibly filtered list, not to the full list,
            // so the name is read from the adapter.
            ArrayList<String> currentChannelList = adapter.getCurrentList(); // 使用当前适配器中的频道列表
            if (position < currentChannelList.size()) {
                String channelName = currentChannelList.get(position);
                // A name missing from the map gives null, and then the tap does nothing.
                String streamUrl = viewModel.getChannelUrlMap().get(channelName); // 使用原始地址
                if (streamUrl != null) {
                    Intent intent = new Intent(MainActivity.this, PlayerActivity.class);
                    intent.putExtra("STREAM_URL", streamUrl);
                    intent.putExtra("channelName", channelName);
                    startActivity(intent);
                }
            }
        });

        // 对SearchView设置监听器的代码
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (isResetting) {
                    return true; // 重置搜索时不处理任何文本变化
                }
                // An emptied box shows the full list again rather than an empty filter result.
                if (TextUtils.isEmpty(newText)) {
                    resetSearchResults(); // 空查询时重置搜索结果
                } else {
                    filterChannels(newText); // 调用filterChannels方法进行频道筛选
                }
                return true;
            }
        });

        loadChannels();
    }

    private void filterChannels(String query) {
        ArrayList<String> filteredList = new ArrayList<>();
        for (String channel : viewModel.getChannelList()) {
            // Case-insensitive substring match: the query "cc" keeps "CCTV1", because both sides
            // are lower-cased.
            if (channel.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(channel);
            }
        }
        adapter.updateList(filteredList);
    }

    private void resetSearchResults() {
        isResetting = true;
        try {
            // Setting the text calls onQueryTextChange, and isResetting makes that call return at
            // once instead of entering this method again.
            searchView.setQuery("", false);
            // Gives the adapter its own copy of the full list, kept apart from the view model's
            // list.
            adapter.updateList(new ArrayList<>(viewModel.getChannelList()));
            adapter.notifyDataSetChanged();
        } finally {
            isResetting = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms only show the toast again.
        if (System.currentTimeMillis() - backPressedTime < 2000) {
            if (backToast != null) {
                backToast.cancel();
            }
            clearCache();
            finishAffinity(); // 退出应用
        } else {
            backToast = Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT);
            backToast.show();
        }
        // Updated on both branches, so every press starts a new two-second window.
        backPressedTime = System.currentTimeMillis();
    }

    private void clearCache() {
        File cacheDir = getCacheDir();
        if (cacheDir.isDirectory()) {
            String[] children = cacheDir.list();
            for (String child : children) {
                // The two channel files are kept so the next launch can still load them; every
                // other entry directly in the cache directory is deleted.
                if (!child.equals("cnoeo.txt") && !child.equals("twoeo.txt")) {
                    new File(cacheDir, child).delete();
                }
            }
        }
        viewModel.getChannelList().clear();
        viewModel.getChannelUrlMap().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchView != null) {
            searchView.setOnQueryTextListener(null); // 清除监听器
        }
    }

    private void loadChannels() {
        // The flag defaults to true, so empty preferences take the first-run branch. That branch
        // loads the simplified file and records both keys, so both branches load that file until a
        // button picks the other one.
        boolean isFirstRun = sharedPreferences.getBoolean(KEY_FIRST_RUN, true);
        String lastSelectedFile = sharedPreferences.getString(KEY_LAST_SELECTED_FILE, "cnoeo.txt");

        if (isFirstRun) {
            loadChannelsFromFile(getCacheDir() + "/cnoeo.txt");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(KEY_FIRST_RUN, false);
            editor.putString(KEY_LAST_SELECTED_FILE, "cnoeo.txt");
            editor.apply();
        } else {
            loadChannelsFromFile(getCacheDir() + "/" + lastSelectedFile);
        }
    }

    private void loadChannelsFromFile(String filePath) {
        try {
            ArrayList<String> newChannelList = new ArrayList<>();
            HashMap<String, String> newChannelUrlMap = new HashMap<>();
            // Reads only from the cache directory. A missing file makes FileReader throw, and the
            // catch shows the error toast while the old lists stay in place.
            BufferedReader reader = new BufferedReader(new FileReader(filePath));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(",");
                if (parts.length == 2) {
                    String channelName = parts[0];
                    String streamUrl = parts[1];
                    newChannelList.add(channelName);
                    // A repeated name adds a second grid entry, but the map keeps only the last
                    // address, so both entries play it.
                    newChannelUrlMap.put(channelName, streamUrl); // 使用原始地址
                }
            }
            reader.close();
            // The view model gets the new objects and the adapter gets a copy, so search always
            // filters from the full list.
            viewModel.setChannelList(newChannelList);
            viewModel.setChannelUrlMap(newChannelUrlMap);
            adapter.updateList(new ArrayList<>(newChannelList));
            adapter.notifyDataSetChanged();
        } catch (IOException e) {
            Toast.makeText(this, "读取列表时发生错误: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
