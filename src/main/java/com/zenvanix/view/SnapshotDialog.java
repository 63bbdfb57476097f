/*
 * Builds a dialog with no window title from the dialog_snapshot layout and puts the given bitmap
 * in its image view. It keeps the title, message and button views for the setters. A button click
 * goes to the listener set last, with BUTTON_POSITIVE as the which argument; the dialog is not
 * dismissed here.
 */
package com.zenvanix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import base.DialogClickListener;

import com.zenvanix.R;

/**
 * A dialog that shows a captured bitmap behind its title, message and one button.
 */
public class SnapshotDialog extends Dialog {

    private final TextView title;
    private final TextView message;
    private final TextView button;
    private DialogClickListener listener;

    public SnapshotDialog(Context context, Bitmap snapshot) {
        super(context);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_snapshot);
        ((ImageView) findViewById(R.id.img_snapshot)).setImageBitmap(snapshot);
        title = (TextView) findViewById(R.id.tv_snapshot_title);
        message = (TextView) findViewById(R.id.tv_snapshot_message);
        button = (TextView) findViewById(R.id.btn_snapshot);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after construction; with
                // none, the click does nothing.
                if (listener != null) {
                    listener.onClick(SnapshotDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence text) {
        // Writes into the layout's own title view, because the window title bar was removed.
        title.setText(text);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setButtonText(int textId) {
        button.setText(textId);
    }

    public void setOnButtonClickListener(DialogClickListener listener) {
        this.listener = listener;
    }
}
