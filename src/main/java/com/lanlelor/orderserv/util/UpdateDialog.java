/*
 * Shows the dialog_update layout with the site's text and passes the user's choice to the
 * listener; neither button dismisses the dialog here.
 */
package com.lanlelor.orderserv.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lanlelor.orderserv.R;

/**
 * Asks the user to update the app, with the text that the site gives.
 */
public class UpdateDialog extends Dialog {
    private final String text;
    private final UpdateClickListener listener;

    public UpdateDialog(Context context, String text, UpdateClickListener listener) {
        super(context);
        this.text = text;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.update_text)).setText(text);
        findViewById(R.id.update_button).setOnClickListener(v ->
                listener.onUpdate("market://details?id=" + getContext().getPackageName()));
        findViewById(R.id.cancel_button).setOnClickListener(v -> listener.onCancel());
    }
}
