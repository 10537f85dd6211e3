/*
 * Keeps the button look of its parent, but a press opens contact with support instead of following
 * a link from the key.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belvaro.app.utils.UtilityMethods;

public class SupportPreference extends GoToButtonPreference {

    public SupportPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(final View v) {
        UtilityMethods.contactSupport(getContext());
    }

}
