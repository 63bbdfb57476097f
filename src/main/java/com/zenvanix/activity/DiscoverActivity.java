package com.zenvanix.activity;

import base.BaseActivity;
import base.ItemClickListener;
import base.OnViewClickListener;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeAD;
import com.zenvanix.R;

import java.util.List;

/**
 * Screen that lists native ads: the first ad becomes a list header and the rest become adapter
 * rows.
 */
public class DiscoverActivity
  extends BaseActivity
  implements OnViewClickListener, ItemClickListener
{
  DiscoverActivity$HAdapter adapter;
  List ads = null;
  ListView listView;
  /**
   * Messages are handled through DiscoverActivity$2, which builds the header once the ad list
   * arrives.
   */
  Handler handler = new Handler(new DiscoverActivity$2(this));

  @Override
  public void onItemClick(AdapterView adapterView, View view, int i, long l) {
  }

  @Override
  public void onClick(View view) {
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

    try {
      // The back view also shows the screen title and closes the activity when tapped.
      TextView title = (TextView)findViewById(R.id.back);
      title.setText(R.string.navi_discover);
      title.setOnClickListener(this);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // The adapter reads from ads, so it shows no rows until an ad load has filled that list.
    adapter = new DiscoverActivity$HAdapter(this);
    listView = (ListView)findViewById(R.id.listView);
    listView.setOnItemClickListener(this);
    listView.setAdapter(adapter);
    NativeAD splash = new NativeAD(getApplicationContext(), "1150088749", "9080700717286055", new DiscoverActivity$1(this));
    // Asks for up to 20 ads; the result comes back in DiscoverActivity$1.onADLoaded.
    splash.loadAD(20);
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
}
