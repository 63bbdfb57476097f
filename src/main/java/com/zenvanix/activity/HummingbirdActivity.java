/*
 * Shows a list of apps fetched from a remote JSON service and lets the user open or install each
 * one. onCreate sends the device's SDK level, brand, model, language and country as one encoded
 * JSON query parameter. The response listener picks the category whose "type" matches the TYPE
 * extra, fills the shared models list with HModel entries and posts WHAT_NOTIFY so the handler
 * refreshes HAdapter. Tapping a row shows a SnapshotDialog built from a bitmap of that row, and
 * its button starts RootService. The row's own action button either launches the installed app or
 * starts the same service with the same four extras.
 */
package com.zenvanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;
import base.DialogClickListener;
import base.ItemClickListener;
import base.OnViewClickListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.a.a_2;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvanix.R;
import com.zenvanix.service.RootService;
import com.zenvanix.view.SnapshotDialog;

import stats.StatsUtils;

import util.FormatUtils;
import util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the list. Item taps come to onItemClick here, taps on the title view come to onClick here,
 * and taps on each row's action button go to the adapter's own onClick.
 */
public class HummingbirdActivity extends BaseActivity implements ItemClickListener, OnViewClickListener {
    /**
     * Message code the response listener posts; the handler refreshes the adapter only for this
     * value.
     */
    private static final int WHAT_NOTIFY = 2000;
    HAdapter adapter;
    /**
     * Category to show, read from the TYPE extra in onCreate, or 1 when the extra is missing. It
     * is compared against each response item's "type".
     */
    int type = 1;

    /**
     * Only the title view is registered with this listener, so its tap closes the screen; other
     * ids fall through untouched.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_title_left:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hummingbird);
        String title = getIntent().getStringExtra("TITLE");
        // Read before the request is built, so the response listener compares against the caller's
        // category rather than the default.
        type = getIntent().getIntExtra("TYPE", 1);
        // A failure finding or filling the title view is printed and skipped, so the list and the
        // request still get set up.
        try {
            TextView tv_title = (TextView)findViewById(R.id.tv_title_left);
            tv_title.setText(title);
            tv_title.setOnClickListener(this);
        }catch(Exception e){
            e.printStackTrace();
        }
        // The adapter reads the models field directly, so it starts empty and shows rows only
        // after a response fills the list.
        adapter = new HAdapter();
        ListView lv = (ListView)findViewById(R.id.lv_hummingbird);
        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);
        // All puts share one try, so a JSONException stops the remaining fields from being added,
        // but the request is still sent with whatever was put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("android", Build.VERSION.SDK_INT);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("language", Locale.getDefault().getLanguage());
            jsonObject.put("country", Locale.getDefault().getCountry());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stays null if UTF-8 encoding fails, and the empty check below then skips the request
        // entirely.
        String url = null;
        try {
            // The whole JSON object is URL-encoded into one query value, so {"android":30,...}
            // becomes %7B%22android%22%3A30... before it is formatted in.
            url = String.format("http://api.example/appsCateAd/ad?json=%1$s", URLEncoder.encode(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(url)) {
            JsonObjectRequest r = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public final void onResponse(JSONObject response) {
                    // Responses without code 200 are ignored, leaving the list as it was.
                    if (response.has("code") && response.optInt("code") == 200) {
                        JSONArray items = response.optJSONArray("items");
                        if (items != null) {
                            for(int i=0; i<items.length(); i++) {
                                try {
                                    JSONObject jobj = items.getJSONObject(i);
                                    // Items are scanned in order. One whose "type" is missing or
                                    // not a number throws, is printed and skipped, and the loop
                                    // moves on to the next item.
                                    if (jobj.getInt("type") == type) {
                                        // The list is cleared only once a matching category is
                                        // found, so a response with no match leaves the earlier
                                        // rows in place.
                                        models.clear();
                                        JSONArray arr = jobj.getJSONArray("apps");
                                        // optString gives an empty string for a missing field and
                                        // optInt gives 0 for a missing size, so a partial entry
                                        // still becomes a row. If an entry in "apps" is not an
                                        // object, the exception ends this category with the rows
                                        // added so far, and the scan goes on to later items.
                                        for(int j=0; j<arr.length(); j++) {
                                            JSONObject ojson = arr.getJSONObject(j);
                                            HModel model = new HModel();
                                            model.setTitle(ojson.optString("appname"));
                                            model.setDescription(ojson.optString("des"));
                                            model.setPackageName(ojson.optString("packname"));
                                            model.setDownloadUrl(ojson.optString("akp_url"));
                                            model.setIconUrl(ojson.optString("icon_url"));
                                            model.setDesIconUrl(ojson.optString("des_icon_url"));
                                            model.setVersion(ojson.optString("version"));
                                            model.setSize(ojson.optInt("size"));
                                            models.add(model);
                                        }
                                        // The adapter is refreshed through the handler rather than
                                        // directly. The return ends the scan, so only the first
                                        // matching item is used.
                                        handler.sendEmptyMessage(WHAT_NOTIFY);
                                        return ;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                // Network and parse errors are dropped, so the list simply stays as it was.
                @Override
                public final void onErrorResponse(VolleyError error) {

                }
            });
            a_2.a().a(r);
        }
    }
    /**
     * Created during field initialisation with no Looper argument, so it is tied to the looper of
     * the thread constructing the activity. Returning false lets the Handler's own handleMessage
     * run after this callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == WHAT_NOTIFY && adapter!=null)
                adapter.notifyDataSetChanged();
            return false;
        }
    });
    /**
     * Shared between the response listener, which replaces its contents, and HAdapter, which reads
     * it by position. Entries are only ever HModel.
     */
    ArrayList models = new ArrayList();
    /**
     * Looks the row up by position, so it relies on the adapter's order matching models.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        try {
            final HModel model = (HModel)adapter.getItem(position);
            // capture the tapped row as a bitmap for the dialog; a copy, as dropping the cache
            // makes the next tap draw the row afresh
            View row = view.findViewById(R.id.ly_hummingbird_item);
            // The cache is enabled and built just before reading, so getDrawingCache returns the
            // row as it is currently drawn.
            row.setDrawingCacheEnabled(true);
            row.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(row.getDrawingCache());
            row.setDrawingCacheEnabled(false);
            // Any failure before this point, such as a row without that inner view, is printed and
            // no dialog appears.
            SnapshotDialog dialog = new SnapshotDialog(context,bitmap);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle(model.getTitle());
            dialog.setMessage(model.getDescription());
            dialog.setButtonText(R.string.install);
            // The dialog button always requests installation, while the row button checks the
            // install state first.
            dialog.setOnButtonClickListener(new DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, RootService.class);
                    intent.putExtra("TITLE", model.getTitle());
                    intent.putExtra("PNAME", model.getPackageName());
                    intent.putExtra("DOWNLOAD_URL", model.getDownloadUrl());
                    intent.putExtra("ICON", model.getIconUrl());
                    context.startService(intent);
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * One app entry from the response's "apps" array. The adapter reads title, description,
     * package, icon URL, download URL and size, and size is the raw int passed to
     * FormatUtils.formatFileSize.
     */
    class HModel{
        private String title;
        private String description;
        private String packageName;
        private String iconUrl;
        private String version;
        private String desIconUrl;
        private String downloadUrl;

        public final String getTitle() {
            return title;
        }

        public final void setSize(int size) {
            this.size = size;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final String getDescription() {
            return description;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final String getPackageName() {
            return packageName;
        }

        public final void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public final String getIconUrl() {
            return iconUrl;
        }

        public final void setVersion(String version) {
            this.version = version;
        }

        public final String getDownloadUrl() {
            return downloadUrl;
        }

        public final void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public final int getSize() {
            return size;
        }

        public final void setDesIconUrl(String desIconUrl) {
            this.desIconUrl = desIconUrl;
        }

        public final void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        private int size;
    }
    /**
     * Binds models to rows and also handles each row's action button, registering itself as that
     * button's listener.
     */
    class HAdapter extends BaseAdapter implements OnViewClickListener{

        @Override
        public int getCount() {
            return models.size();
        }
        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; row lookups elsewhere go by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final class Holder{
                ImageView iconView;
                TextView titleView;
                TextView descriptionView;
                TextView sizeText;
                TextView actionButton;
            }
            Holder holder = null;
            // A new row is inflated and its views are looked up once; recycled rows reuse the
            // Holder stored under the layout-id tag.
            if(convertView == null){
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_hummingbird, parent, false);
                holder.iconView = (ImageView)convertView.findViewById(R.id.img_hummingbird);
                holder.titleView = (TextView)convertView.findViewById(R.id.tv_hummingbird_title);
                holder.descriptionView = (TextView)convertView.findViewById(R.id.tv_hummingbird_description);
                holder.sizeText = (TextView)convertView.findViewById(R.id.tv_hummingbird_size);
                holder.actionButton = (TextView)convertView.findViewById(R.id.btn_hummingbird_open);
                holder.actionButton.setOnClickListener(this);
                convertView.setTag(R.layout.item_hummingbird,holder);
            }else {
                holder = (Holder)convertView.getTag(R.layout.item_hummingbird);
            }
            HModel model = (HModel)getItem(position);
            holder.titleView.setText(model.getTitle());
            holder.descriptionView.setText(model.getDescription());
            holder.sizeText.setText(FormatUtils.formatFileSize( model.getSize()));
            // The label is recomputed from the install state on every bind. A button set to
            // "installing" on click therefore reverts to the install label on the next bind until
            // the package shows up as installed.
            holder.actionButton.setText(AppUtils.isInstalled(context,model.getPackageName())?R.string.hummingbird_open:R.string.install);
            // The current model is stored on the button at each bind, so a recycled button acts on
            // the row it now shows, not the one it was created for.
            holder.actionButton.setTag(R.id.btn_hummingbird_open,model);
            a_2.a().a(a_2.a().b(),holder.iconView,model.getIconUrl());
            return convertView;
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.btn_hummingbird_open){
                try {
                    HModel model = (HModel)v.getTag(R.id.btn_hummingbird_open);
                     // Install state is checked again at tap time rather than taken from the
                     // label, so the action follows the current state even if the label is stale.
                     if(AppUtils.isInstalled(context,model.getPackageName())){
                         HashMap hm = new HashMap();
                         // The stats event maps a fixed key to the package name followed by "|"
                         // and a fixed suffix, and is tagged with the SDK level.
                         hm.put("Hummingbird",model.getPackageName()+"|\u542f\u52a8");
                         StatsUtils.onEvent(context,"AD",hm,Build.VERSION.SDK_INT);
                        //启动
                         Intent intent = context.getPackageManager().getLaunchIntentForPackage(model.getPackageName());
                         // setFlags replaces any flags already on the launch intent with NEW_TASK
                         // alone. If the package is gone after the check,
                         // getLaunchIntentForPackage returns null, and the resulting exception is
                         // printed by the catch below.
                         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         context.startActivity(intent);
                     }else{
                         // The label changes at once as feedback; nothing here restores it if the
                         // service fails.
                         if(v instanceof TextView)
                         ((TextView)v).setText(R.string.installing);
                         // Uses the same four extras as the dialog's install button, so
                         // RootService receives the same keys from both paths.
                         Intent intent = new Intent(context, RootService.class);
                         intent.putExtra("TITLE", model.getTitle());
                         intent.putExtra("PNAME", model.getPackageName());
                         intent.putExtra("DOWNLOAD_URL", model.getDownloadUrl());
                         intent.putExtra("ICON", model.getIconUrl());
                         context.startService(intent);
                     }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
