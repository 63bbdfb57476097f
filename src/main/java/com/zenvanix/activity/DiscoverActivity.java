/*
 * Shows a screen of native ads from the ad SDK: the first usable ad becomes a list header and the
 * rest become rows. onCreate wires the list to HAdapter and requests 20 ads. AdLoadListener copies
 * the result into the shared ads list and posts message 2000. HeaderCallback then trims leading
 * entries, builds the header from ads[0] and refreshes the adapter, which reads ads from index 1
 * on. Header and row-button taps go to the SDK and are logged through StatsUtils.
 */
package com.zenvanix.activity;

import base.BaseActivity;
import base.ItemClickListener;
import base.OnViewClickListener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import stats.StatsUtils;

import com.android.volley.a.a_2;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.zenvanix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverActivity
  extends BaseActivity
  implements OnViewClickListener, ItemClickListener
{
  /**
   * Reads activity.ads directly rather than holding its own copy, so it must be notified after ads
   * changes.
   */
  HAdapter adapter;
  /**
   * Shared by AdLoadListener, HeaderCallback and HAdapter: index 0 is the header ad and the rest
   * are rows. It is null before the first load and after onDestroy.
   */
  List ads = null;
  ListView listView;
  /**
   * Messages are handled through HeaderCallback, which builds the header once the ad list
   * arrives.
   */
  Handler handler = new Handler(new HeaderCallback(this));

  /**
   * Row taps do nothing here; only each row's action button reacts, through HAdapter.onClick.
   */
  @Override
  public void onItemClick(AdapterView adapterView, View view, int i, long l) {
  }

  @Override
  public void onClick(View view) {
    // Only the back view is handled, and it closes the screen.
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_discover);

    // A failure while setting up the title view is printed and does not stop the list setup below.
    try {
      TextView title = (TextView)findViewById(R.id.back);
      title.setText(R.string.navi_discover);
      title.setOnClickListener(this);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // The adapter is attached before any ads exist, so getCount returns 0 until the first load.
    adapter = new HAdapter(this);
    listView = (ListView)findViewById(R.id.listView);
    listView.setOnItemClickListener(this);
    listView.setAdapter(adapter);
    NativeAD nativeAD = new NativeAD(getApplicationContext(), "1150088749", "9080700717286055", new AdLoadListener(this));
    // Asks for up to 20 ads; the result comes back in AdLoadListener.onADLoaded.
    nativeAD.loadAD(20);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // ads stays null when no ad was ever loaded
    if (ads != null) {
      ads.clear();
    }
    ads = null;
  }

  /**
   * Of the SDK callbacks, only onADLoaded does anything.
   */
  static class AdLoadListener implements NativeAD.NativeAdListener {

    final DiscoverActivity activity;

    AdLoadListener(DiscoverActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onADLoaded(List list) {
      // A null result is ignored and any earlier ads stay in place.
      if (list != null) {
        if (activity.ads != null) {
          activity.ads.clear();
          activity.ads = null;
        }

        // Copied into a new list, so removals made by HeaderCallback change only this copy.
        activity.ads = new ArrayList(list);
        // 2000 is the message code that HeaderCallback checks before building the header.
        activity.handler.sendEmptyMessage(2000);
      }

    }

    @Override
    public void onADStatusChanged(NativeADDataRef ref) {
    }

    /**
     * With no ads, no message is sent, so the header is never built and the list stays empty.
     */
    @Override
    public void onNoAD(int errorCode) {
    }
  }

  /**
   * Builds the header ad view once AdLoadListener sends message 2000.
   */
  static class HeaderCallback implements Handler.Callback {

    final DiscoverActivity activity;

    HeaderCallback(DiscoverActivity activity) {
      this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
      if(message.what == 2000) {
        // Drops leading ads that are apps with status 1 and stops at the first other ad. Example:
        // with statuses [1, 1, 2, 1], the first two are removed and ads becomes [2, 1]. The later
        // status-1 ad stays as a row.
        while(!activity.ads.isEmpty()) {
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
        // The header holds ads[0], which is why HAdapter starts its rows at index 1.
        activity.listView.addHeaderView(layout, null, false);
        final NativeADDataRef data = (NativeADDataRef)activity.ads.get(0);
        title.setText(data.getTitle());
        desc.setText(data.getDesc());
        a_2.a().a(a_2.a().b(), iconView, data.getIconUrl());
        a_2.a().a(a_2.a().b(), image, data.getImgUrl());
        // Reports the header ad to the SDK as shown.
        data.onExposured(layout);
        // The listener keeps this ad, so a tap reports the ad that was drawn even if ads changes
        // later.
        layout.setOnClickListener(new HeaderClickListener(this, data));
        if(activity.adapter != null) {
          activity.adapter.notifyDataSetChanged();
        }

        return false;
      }

      return false;
    }
  }

  /**
   * Passes a header tap to the SDK, then logs a GDT_N event with COUNT set to HEADER.
   */
  static class HeaderClickListener implements View.OnClickListener {

    final HeaderCallback owner;
    final NativeADDataRef ad;

    HeaderClickListener(HeaderCallback owner, NativeADDataRef ref) {
      this.owner = owner;
      this.ad = ref;
    }

    @Override
    public void onClick(View view) {
      ad.onClicked(view);
      HashMap data = new HashMap();
      data.put("COUNT", "HEADER");
      StatsUtils.onEvent(owner.activity.context, "GDT_N", data);
    }
  }

  /**
   * Maps row i to ads[i + 1] and is also the click listener for every row's action button.
   */
  static class HAdapter extends BaseAdapter implements OnViewClickListener {

    final DiscoverActivity activity;

    HAdapter(DiscoverActivity activity) {
      this.activity = activity;
    }

    // the first ad is shown as the list header, so it is skipped here
    @Override
    public int getCount() {
      // Example: with 3 ads there are 2 rows. An empty or null list gives 0 rows.
      return activity.ads != null && activity.ads.size() != 0?activity.ads.size() - 1:0;
    }

    @Override
    public Object getItem(int i) {
      return activity.ads != null?activity.ads.get(i + 1):null;
    }

    @Override
    public long getItemId(int i) {
      // Every row reports id 0.
      return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup group) {
      Holder holder;
      // Recycled views carry their Holder under the nav_list tag key, which avoids repeating the
      // findViewById lookups.
      if(view == null) {
        holder = new Holder(this);
        LayoutInflater inflate = LayoutInflater.from(activity.context);
        view = inflate.inflate(R.layout.nav_list, group, false);
        holder.icon = (ImageView)view.findViewById(R.id.icon);
        holder.title = (TextView)view.findViewById(R.id.title);
        holder.desc = (TextView)view.findViewById(R.id.desc);
        holder.action = (TextView)view.findViewById(R.id.action);
        // One listener serves all rows; the tapped ad is found from the tag set further down.
        holder.action.setOnClickListener(this);
        view.setTag(R.layout.nav_list, holder);
      }
      else {
        holder = (Holder)view.getTag(R.layout.nav_list);
      }

      NativeADDataRef data = (NativeADDataRef)getItem(i);
      holder.title.setText(data.getTitle());
      holder.desc.setText(data.getDesc());
      // The button label follows the app status: 1, 2, 4, 8 and 16 each have their own text, and
      // any other value shows view_detail.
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

      // The tag is rewritten on each bind, so a recycled button always points to the ad it
      // currently shows.
      holder.action.setTag(R.id.action, data);
      a_2.a().a(a_2.a().b(), holder.icon, data.getIconUrl());
      // Exposure is reported on every bind, including each time a row scrolls back into view.
      data.onExposured(holder.action);
      return view;
    }

    @Override
    public void onClick(View v) {
      if(v.getId() == R.id.action) {
        // A missing tag or a failed cast is printed rather than thrown.
        try {
          NativeADDataRef ad = (NativeADDataRef)v.getTag(R.id.action);
          ad.onClicked(v);
          HashMap data = new HashMap();
          data.put("COUNT", "ITEM_BTN");
          StatsUtils.onEvent(activity.context, "GDT_N", data);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }

    }

    /**
     * Caches one row's views so a recycled row skips the lookups.
     */
    static final class Holder {

      final HAdapter adapter;
      ImageView icon;
      TextView title;
      TextView desc;
      TextView action;

      Holder(HAdapter adapter) {
        this.adapter = adapter;
      }
    }
  }
}
