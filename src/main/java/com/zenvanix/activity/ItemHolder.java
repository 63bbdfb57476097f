/*
 * Caches an app row's views so recycled rows skip findViewById.
 */
package com.zenvanix.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {

    TextView title;
    TextView subtitle;
    TextView actionButton;
    ImageView icon;

}
