package com.zenvanix.activity;

import base.OnViewClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import stats.StatsUtils;

import com.android.volley.a.a_2;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.zenvanix.R;

import java.util.HashMap;

/**
 * Lists every ad except the first, which the activity shows as the header.
 */
class DiscoverActivity$HAdapter extends BaseAdapter implements OnViewClickListener {

    final DiscoverActivity activity;

    DiscoverActivity$HAdapter(DiscoverActivity activity) {
        this.activity = activity;
    }

    // the first ad is shown as the list header, so it is skipped here
    @Override
    public int getCount() {
        // One less than the list size, e.g. 5 ads give 4 rows; an empty or null list gives 0.
        return activity.ads != null && activity.ads.size() != 0?activity.ads.size() - 1:0;
    }

    @Override
    public Object getItem(int i) {
        // Shifted by one to match getCount, so row 0 maps to ads.get(1).
        return activity.ads != null?activity.ads.get(i + 1):null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup group) {
        DiscoverActivity$HAdapter$Holder holder;
        if(view == null) {
            holder = new DiscoverActivity$HAdapter$Holder(this);
            LayoutInflater inflate = LayoutInflater.from(activity.context);
            view = inflate.inflate(R.layout.nav_list, group, false);
            holder.icon = (ImageView)view.findViewById(R.id.icon);
            holder.title = (TextView)view.findViewById(R.id.title);
            holder.desc = (TextView)view.findViewById(R.id.desc);
            holder.action = (TextView)view.findViewById(R.id.action);
            holder.action.setOnClickListener(this);
            // Stored under a resource id key, so other view tags cannot overwrite it.
            view.setTag(R.layout.nav_list, holder);
        }
        else {
            holder = (DiscoverActivity$HAdapter$Holder)view.getTag(R.layout.nav_list);
        }

        NativeADDataRef data = (NativeADDataRef)getItem(i);
        holder.title.setText(data.getTitle());
        holder.desc.setText(data.getDesc());
        // Picks the button label from the app status; any value other than 1, 2, 4, 8 or 16 shows
        // view_detail.
        if(data.getAPPStatus() == 1) {
            holder.action.setText(R.string.to_view);
        }
        else if(data.getAPPStatus() == 2) {
            holder.action.setText(R.string.to_upgrade);
        }
        else if(data.getAPPStatus() == 4) {
            holder.action.setText(R.string.downing);
        }
        else if(data.getAPPStatus() == 8) {
            holder.action.setText(R.string.downloaded);
        }
        else if(data.getAPPStatus() == 16) {
            holder.action.setText(R.string.to_start);
        }
        else {
            holder.action.setText(R.string.view_detail);
        }

        // The ad is tagged on the button so the shared onClick can find which row was tapped.
        holder.action.setTag(R.id.action, data);
        a_2.a().a(a_2.a().b(), holder.icon, data.getIconUrl());
        // The exposure is counted against the action button, the same view that gets passed to
        // onClicked.
        data.onExposured(holder.action);
        return view;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.action) {
            // A missing or wrong tag would throw here; the catch stops it from crashing the click.
            try {
                NativeADDataRef e = (NativeADDataRef)v.getTag(R.id.action);
                e.onClicked(v);
                HashMap data = new HashMap();
                data.put("COUNT", "ITEM_BTN");
                StatsUtils.onEvent(activity.context, "GDT_N", data);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
