/*
 * Flattens sections into one list in which each section takes 1 + getCountForSection rows. It maps
 * a list position back to a section and an index by walking the sections from the first on every
 * call, so each lookup takes time linear in the section count. Header rows get view type 0 and are
 * disabled, and getView sends each row to one of the two abstract view builders.
 */
package com.zenvanix.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections: each section is its header row followed by its items.
 */
public abstract class SectionedAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    /** The section that holds the list position. */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // With section counts 2 and 3, section 0 covers rows 0 to 2 and section 1 covers rows
            // 3 to 6, so position 4 returns 1.
            start += getCountForSection(section) + 1;
            if (position < start) {
                return section;
            }
        }
        // Positions at or past getCount return -1.
        return -1;
    }

    /** The item's index within its section, or -1 for the section's header. */
    public int getPositionInSection(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                // With counts 2 and 3, position 3 falls in section 1 (start 3), giving 3 - 3 - 1 =
                // -1, the header; position 5 gives 1.
                return position - start - 1;
            }
            start = end;
        }
        // Past the end also returns -1, so such a position reads as a header to the methods below.
        return -1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Always null; row data comes from the subclass's view builders.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just list positions, so they change whenever sections change.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, so the list recycles header views only into headers and item views only into
        // items.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getPositionInSection(position) < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        return getPositionInSection(position) >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int index = getPositionInSection(position);
        return index < 0 ? getSectionHeaderView(section, convertView, parent)
                : getItemView(section, index, convertView, parent);
    }
}
