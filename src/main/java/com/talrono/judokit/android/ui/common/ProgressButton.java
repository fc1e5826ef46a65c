/*
 * A MaterialButton with only the XML inflation constructor; it adds no behaviour beyond
 * MaterialButton.
 */
package com.talrono.judokit.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * The kit's action button.
 */
public class ProgressButton extends MaterialButton {
    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
