/*
 * Displays the preference title as plain, non-selectable, non-persisted text in a TextView with
 * 8dp left and bottom padding.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaro.app.utils.DIPConvertor;

public class TextViewPreference extends Preference {
    
    private TextView textView;

    public TextViewPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setSelectable(false);
        setPersistent(false);
    }

    @Override
    protected View onCreateView(final ViewGroup parent) {
        textView = new TextView(getContext());
        textView.setPadding(DIPConvertor.dpToPx(8), 0, 0, DIPConvertor.dpToPx(8));
        textView.setText(getTitle());
        return textView;
    }

    /**
     * Both setTitle overloads update the Preference state and copy the new title into the TextView
     * built by onCreateView, so they expect that view to exist already.
     */
    @Override
    public void setTitle(final CharSequence title) {
        super.setTitle(title);
        textView.setText(title);
    }

    @Override
    public void setTitle(final int titleResId) {
        super.setTitle(titleResId);
        textView.setText(titleResId);
    }
}
