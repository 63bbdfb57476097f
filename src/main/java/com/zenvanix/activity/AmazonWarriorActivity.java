/*
 * Shows a pinned-header list of apps, grouped into sections fetched from a server. onCreate wires
 * the adapter to the list first. It then builds a JSON description of the device and sends it,
 * URL-encoded, as one query parameter of a Volley JsonObjectRequest. The response handler rebuilds
 * the shared sections list, one Map per returned array, then posts message 2000 so the handler
 * refreshes the adapter. AWAdapter reads sections directly, so the map keys used here must match
 * the ones it looks up.
 */
package com.zenvanix.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import base.OnViewClickListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvanix.R;
import com.zenvanix.view.PinnedHeaderListView;
import com.zenvanix.view.SectionScrollListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmazonWarriorActivity extends BaseActivity implements OnViewClickListener {

    /**
     * Section i's header text comes from titleIds[i], so the order of the server's outer array
     * decides each group's title.
     */
    static final int[] titleIds = {
            R.string.amazon_warrior_section_one , R.string.amazon_warrior_section_two ,
            R.string.amazon_warrior_section_three , R.string.amazon_warrior_section_four ,
            R.string.amazon_warrior_section_five
    };                                      //列表各分组标题的ID
    /**
     * Each element is a Map with TITLE (String), SIZE (Integer) and LIST (ArrayList of AWModel).
     * The response handler fills it and AWAdapter reads it.
     */
    ArrayList sections = new ArrayList();     //列表各分组的内容

    AWAdapter adapter;

    /**
     * The handler is created on the main thread, where the activity is constructed, so the refresh
     * runs there. Returning false lets Handler.handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {    //收到数据后刷新列表
        public boolean handleMessage(Message msg) {
            if (msg.what == 2000 && adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return false;
        }
    });

    /**
     * An empty anonymous subclass, so it adds no scroll behaviour of its own.
     */
    private SectionScrollListener listener = new SectionScrollListener() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amazon_warrior);

        try {
            TextView textView = (TextView) findViewById(R.id.title_bar_back);
            textView.setText(R.string.amazon_warrior_title);
            textView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is set before any data exists, so getSectionCount returns 0 until a response
        // fills sections.
        adapter = new AWAdapter(this);

        PinnedHeaderListView listView = (PinnedHeaderListView) findViewById(R.id.amazon_warrior_list_view);
        View header = LayoutInflater.from(this).inflate(R.layout.amazon_warrior_list_view_header, null);
        // addHeaderView is called before setAdapter, which older Android versions require.
        listView.addHeaderView(header);
        listView.setSectionScrollListener(listener);
        listView.setAdapter(adapter);

        // SDK level, brand, model, language and country are sent to the server. If a put fails, it
        // is only logged and the object goes out with the fields already added.
        JSONObject object = new JSONObject();
        try {
            object.put("android", Build.VERSION.SDK_INT);
            object.put("brand", Build.BRAND);
            object.put("model", Build.MODEL);
            object.put("language", Locale.getDefault().getLanguage());
            object.put("country", Locale.getDefault().getCountry());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = null;
        try {
            url = String.format("http://api.example/apps/index?json=%1$s", URLEncoder.encode(object.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // url stays null only if UTF-8 encoding is unsupported; then no request is made and the
        // list stays empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {

            public final void onResponse(JSONObject response) {
                // Only a response whose code is 200 is used; anything else leaves the current
                // sections untouched.
                if (response.has("code") && response.optInt("code") == 200) {
                    JSONArray jsonArray = response.optJSONArray("json");
                    if (jsonArray != null) {
                        // Clearing and then refilling replaces every section, so a repeated
                        // response does not duplicate groups.
                        sections.clear();
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            ArrayList list = new ArrayList();
                            Map map = new HashMap();
                            map.put("TITLE", getString(titleIds[i]));
                            JSONArray childArray = null;
                            // If element i is not an array, count stays 0 and the section is still
                            // added with an empty list.
                            int count = 0;
                            try {
                                childArray = jsonArray.getJSONArray(i);
                                count = childArray.length();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            for (int j = 0; j < count; ++j) {
                                try {
                                    // Fields missing from an item take the optString and optInt
                                    // defaults, an empty string and 0. An element that is not an
                                    // object is logged and left out of the list.
                                    JSONObject item = childArray.getJSONObject(j);
                                    AWModel model = new AWModel();
                                    model.setName(item.optString("name"));
                                    model.setType(item.optInt("type"));
                                    model.setPackName(item.optString("packname"));
                                    model.setIcon(item.optString("icon"));
                                    model.setDownloadUrl(item.optString("downloadurl"));
                                    model.setSize(item.optInt("size"));
                                    list.add(model);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // SIZE is the value getCountForSection returns for this section.
                            map.put("SIZE", count);
                            map.put("LIST", list);
                            sections.add(map);
                        }
                        // One message, sent after all sections are built, triggers a single
                        // adapter refresh.
                        handler.sendEmptyMessage(2000);
                    }
                }
            }

        }, new Response.ErrorListener() {

            // Request errors are ignored, so the list keeps its previous contents.
            public final void onErrorResponse(VolleyError volleyError) {
            }
        });
        com.android.volley.a.a_2.a().a(request);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_bar_back:
                finish();
                break;

            default:
                break;
        }
    }

}
