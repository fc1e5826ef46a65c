/*
 * Shows the dialog_location layout and runs the given click listener when its allow button is
 * tapped.
 */
package com.lanlelor.orderserv.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanlelor.orderserv.R;

/**
 * Explains why the site asks for the location, before the permission is asked for again.
 */
public class LocationDialog extends Dialog {
    private final View.OnClickListener listener;

    public LocationDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location);
        // Nothing here dismisses the dialog on a tap, so the listener has to dismiss it if it
        // should close.
        findViewById(R.id.allow_button).setOnClickListener(listener);
    }
}
