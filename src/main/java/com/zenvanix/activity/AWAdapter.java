/*
 * Feeds a sectioned list of apps from AmazonWarriorActivity's shared sections list, where each
 * entry is a Map holding TITLE, SIZE and LIST keys. Header and item views are inflated once and
 * then reused through holder objects stored as view tags. Each item's action button carries its
 * AWModel as a tag. A tap on it either launches the installed package after recording a stats
 * event, or hands the download to RootService.
 */
package com.zenvanix.activity;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.OnViewClickListener;

import com.zenvanix.R;
import com.zenvanix.service.RootService;
import com.zenvanix.view.SectionedAdapter;

import stats.StatsUtils;

import util.AppUtils;
import util.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class AWAdapter extends SectionedAdapter implements OnViewClickListener {

    /**
     * Owning activity; it supplies the context for inflation, package checks and intents, and the
     * sections list that every adapter call reads.
     */
    final AmazonWarriorActivity activity;

    /**
     * Shared by every row's action button. The model is read back from the tag set in getItemView,
     * so a recycled row acts on the item it last displayed.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.amazon_warrior_list_item_action) {
            try {
                AWModel item = (AWModel) v.getTag(R.id.amazon_warrior_list_item_action);
                // Installation is checked again at tap time rather than relying on the label set
                // when the row was bound.
                if (AppUtils.isInstalled(activity.context, item.getPackName())) {
                    HashMap mapStat = new HashMap();
                    mapStat.put("AmazonWarrior", item.getPackName() + "|启动");
                    StatsUtils.onEvent(activity.context, "AD", mapStat, Build.VERSION.SDK_INT);
                    Intent launchApplication = activity.context.getPackageManager().getLaunchIntentForPackage(item.getPackName());
                    launchApplication.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.context.startActivity(launchApplication);
                } else {
                    // The label switches to the running text at once and changes back only when
                    // the row is bound again.
                    if (v instanceof TextView) {
                        ((TextView) v).setText(R.string.btn_download_running);
                    }
                    // The extras carry every field RootService receives, because the model object
                    // itself is not passed.
                    Intent intent = new Intent(activity.context, RootService.class);
                    intent.putExtra("TITLE", item.getName());
                    intent.putExtra("PNAME", item.getPackName());
                    intent.putExtra("DOWNLOAD_URL", item.getDownloadUrl());
                    intent.putExtra("ICON", item.getIcon());
                    activity.context.startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    AWAdapter(AmazonWarriorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSectionCount() {                              //Section数目
        return activity.sections.size();
    }

    @Override
    public final int getCountForSection(int section) {                   //每个Section中Item的数目
        // SIZE is stored by the activity as an Integer count, so a section built from 4 items
        // returns 4. The empty check returns 0 before the first response fills the list.
        return activity.sections.size() == 0 ? 0 : ((Integer) ((Map) activity.sections.get(section)).get("SIZE")).intValue();
    }

    @Override
    public final View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHolder holder;
        // Headers and items store their holders under their own layout ids, so the two kinds of
        // recycled views keep separate holders.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.amazon_warrior_list_section, parent, false);
            holder = new SectionHolder();
            holder.title = (TextView) convertView.findViewById(R.id.amazon_warrior_list_section_title);

            convertView.setTag(R.layout.amazon_warrior_list_section, holder);
        } else {
            holder = (SectionHolder) convertView.getTag(R.layout.amazon_warrior_list_section);
        }


        try {
            Map map = (Map) activity.sections.get(section);
            // Concatenating with an empty string turns a null TITLE into the text "null" instead
            // of throwing.
            holder.title.setText(map.get("TITLE") + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public final View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.amazon_warrior_list_item, parent, false);
            holder = new ItemHolder();
            holder.title = (TextView) convertView.findViewById(R.id.amazon_warrior_list_item_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.amazon_warrior_list_item_discription);
            holder.actionButton = (TextView) convertView.findViewById(R.id.amazon_warrior_list_item_action);
            holder.icon = (ImageView) convertView.findViewById(R.id.amazon_warrior_list_item_icon);

            // The listener is attached once, when the row is inflated; rebinding only changes the
            // button's tag.
            holder.actionButton.setOnClickListener(this);

            convertView.setTag(R.layout.amazon_warrior_list_item, holder);
        } else {
            holder = (ItemHolder) convertView.getTag(R.layout.amazon_warrior_list_item);
        }

        try {
            Map map = (Map) activity.sections.get(section);
            // position indexes this section's LIST, not the whole list.
            ArrayList sectionsInternal = (ArrayList) map.get("LIST");
            AWModel item = (AWModel) sectionsInternal.get(position);
            // This tag is what lets onClick find the item for this row.
            holder.actionButton.setTag(R.id.amazon_warrior_list_item_action, item);

            holder.title.setText(item.getName());
            holder.subtitle.setText(FormatUtils.formatFileSize(item.getSize()));
            // The label reflects install state at bind time: launch when installed, download
            // otherwise.
            holder.actionButton.setText(AppUtils.isInstalled(activity.context, item.getPackName()) ? R.string.btn_download_launch : R.string.btn_download);

            com.android.volley.a.a_2.a().a(com.android.volley.a.a_2.a().b(), holder.icon, item.getIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
