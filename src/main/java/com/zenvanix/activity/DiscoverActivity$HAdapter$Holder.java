package com.zenvanix.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a nav_list row, kept as a tag on the row view.
 */
final class DiscoverActivity$HAdapter$Holder {

    final DiscoverActivity$HAdapter adapter;
    ImageView icon;
    TextView title;
    TextView desc;
    TextView action;

    DiscoverActivity$HAdapter$Holder(DiscoverActivity$HAdapter adapter) {
        this.adapter = adapter;
    }
}
