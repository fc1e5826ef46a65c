/*
 * A TextInputLayout with only the constructor used when inflating from XML; it adds no behaviour
 * of its own.
 */
package com.talrono.judokit.android.ui.cardentry.components;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The kit's text field frame.
 */
public class JudoEditTextInputLayout extends TextInputLayout {
    public JudoEditTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
