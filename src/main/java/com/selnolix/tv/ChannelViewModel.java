/*
 * Holds the channel names in display order and a name-to-stream-address map, so they outlive
 * configuration changes of the owning activity. The setters replace the objects outright, so an
 * old reference keeps the old data.
 */
package com.selnolix.tv;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelViewModel extends ViewModel {
    private ArrayList<String> channelList = new ArrayList<>();
    private HashMap<String, String> channelUrlMap = new HashMap<>();

    public ArrayList<String> getChannelList() {
        return channelList;
    }

    public void setChannelList(ArrayList<String> channelList) {
        this.channelList = channelList;
    }

    public HashMap<String, String> getChannelUrlMap() {
        return channelUrlMap;
    }

    public void setChannelUrlMap(HashMap<String, String> channelUrlMap) {
        this.channelUrlMap = channelUrlMap;
    }
}
