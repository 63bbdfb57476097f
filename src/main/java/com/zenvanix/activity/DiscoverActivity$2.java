package com.zenvanix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.a.a_2;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.zenvanix.R;

/**
 * Builds the header ad view once DiscoverActivity$1 sends message 2000.
 */
class DiscoverActivity$2 implements Handler.Callback {

    final DiscoverActivity activity;

    DiscoverActivity$2(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if(message.what == 2000) {
            int i;
            // Drops leading ads that are apps with status 1, always checking index 0 and stopping
            // at the first ad that does not match.
            for(i = 0; i < activity.ads.size();) {
                NativeADDataRef advertise = (NativeADDataRef)activity.ads.get(0);
                if(!advertise.isAPP() || advertise.getAPPStatus() != 1) {
                    break;
                }

                activity.ads.remove(0);
            }

            if(activity.ads.isEmpty()) {
                // Every ad was an installed app: no header, and the list is refreshed to no rows.
                if(activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                return false;
            }

            LayoutInflater inflate = LayoutInflater.from(activity.context);
            View layout = inflate.inflate(R.layout.nav_head, null, false);
            ImageView iconView = (ImageView)layout.findViewById(R.id.headImg);
            ImageView image = (ImageView)layout.findViewById(R.id.img);
            TextView title = (TextView)layout.findViewById(R.id.title);
            TextView desc = (TextView)layout.findViewById(R.id.desc);
            // Not selectable, so header taps go only through its own click listener.
            activity.listView.addHeaderView(layout, null, false);
            // The header always shows ads.get(0); the adapter starts at index 1 to skip it.
            final NativeADDataRef data = (NativeADDataRef)activity.ads.get(0);
            title.setText(data.getTitle());
            desc.setText(data.getDesc());
            a_2.a().a(a_2.a().b(), iconView, data.getIconUrl());
            a_2.a().a(a_2.a().b(), image, data.getImgUrl());
            // Records the exposure against the header layout, the same view that then takes the
            // click.
            data.onExposured(layout);
            layout.setOnClickListener(new DiscoverActivity$2$1(DiscoverActivity$2.this, data));
            if(activity.adapter != null) {
                // getCount depends on ads, which may have shrunk above, so the list is refreshed.
                activity.adapter.notifyDataSetChanged();
            }

            return false;
        }

        return false;
    }
}
