/*
 * Shows the about screen. The title bar's back control closes it, and a label shows the app's
 * version name prefixed with "v", so version name 1.2 is shown as v1.2.
 */
package com.zenvanix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import base.OnViewClickListener;

import com.zenvanix.R;

import util.AppUtils;

public class AboutActivity extends BaseActivity implements OnViewClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Only the back-button setup is guarded, so a failure there is logged and the screen still
        // opens; the version lookup below is not guarded.
        try{
            TextView textView = (TextView) findViewById(R.id.title_bar_back);
            textView.setText(R.string.btn_back);
            textView.setOnClickListener(this);
        }catch(Exception e){
            e.printStackTrace();
        }

        TextView tvVersion = (TextView)findViewById(R.id.tv_about_version);
        tvVersion.setText("v" + AppUtils.getVersionName(this));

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
