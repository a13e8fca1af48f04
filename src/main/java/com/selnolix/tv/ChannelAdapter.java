/*
 * Shows a list of channel name strings as cells built in code. Each cell is a vertical stack of a
 * white line, a gray line, another white line and a black, centered label. getView builds that
 * stack only when it gets no recycled cell and otherwise reuses the one it gets, then writes the
 * name at the given position into the label. updateList swaps the whole backing list and asks
 * attached views to redraw, and getCurrentList hands out that same list, so callers see whatever
 * list was last passed in.
 */
package com.selnolix.tv;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list object passed in is stored as is, and updateList replaces it outright.
     */
    private ArrayList<String> channels;

    public ChannelAdapter(Context context, ArrayList<String> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only matches a name until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;

        // A new cell is built only when there is nothing to recycle; the else branch assumes a
        // recycled view is a layout built by this branch.
        if (convertView == null) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(16, 16, 16, 16);

            // Add white line
            View whiteLine1 = new View(context);
            whiteLine1.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams whiteLineParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2); // 2 pixels height
            whiteLine1.setLayoutParams(whiteLineParams);
            layout.addView(whiteLine1);

            // Add gray line
            View grayLine = new View(context);
            grayLine.setBackgroundColor(0xFF808080); // Gray color
            LinearLayout.LayoutParams grayLineParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2); // 2 pixels height
            grayLine.setLayoutParams(grayLineParams);
            layout.addView(grayLine);

            // Add white line below gray line
            View whiteLine2 = new View(context);
            whiteLine2.setBackgroundColor(Color.WHITE);
            // Reuses the first white line's params, giving the same full width and 2 pixel height.
            whiteLine2.setLayoutParams(whiteLineParams);
            layout.addView(whiteLine2);

            // Add TextView for channel name
            TextView textView = new TextView(context);
            textView.setPadding(16, 16, 16, 16);
            textView.setBackgroundColor(Color.BLACK);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(20);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            textView.setLayoutParams(textViewParams);
            layout.addView(textView);
        } else {
            layout = (LinearLayout) convertView;
        }

        // Index 3 holds only because the three lines are added first, so changing the number or
        // order of children added above breaks this cast.
        TextView textView = (TextView) layout.getChildAt(3); // TextView is the fourth child
        textView.setText(channels.get(position));
        return layout;
    }

    public void updateList(ArrayList<String> newList) {
        channels = newList;
        // Makes attached views call getCount and getView again so the new list shows.
        notifyDataSetChanged();
    }

    public ArrayList<String> getCurrentList() {
        return channels;
    }
}
