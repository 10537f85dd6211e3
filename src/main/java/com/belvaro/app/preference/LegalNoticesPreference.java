/*
 * Keeps the button look of its parent, but a press shows the legal notices screen in the hosting
 * MainActivity instead of opening a link. Any other host makes the cast fail.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.fragments.LegalNoticesFragment;

public class LegalNoticesPreference extends GoToButtonPreference {

    public LegalNoticesPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(final View v) {
        ((MainActivity) getContext()).showFragment(new LegalNoticesFragment());
    }

}
