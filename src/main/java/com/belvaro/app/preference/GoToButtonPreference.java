/*
 * Presents a preference as a button that opens a link taken from the preference key. The button
 * uses a condensed font and can show a leading icon. It is built in onCreateView and registers the
 * preference itself as its click listener, so subclasses change what a press does by overriding
 * onClick and keep the look.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.FontManager;
import com.belvaro.app.utils.UtilityMethods;

import java.lang.reflect.Field;

public class GoToButtonPreference extends Preference implements View.OnClickListener {

    private Button button;

    public GoToButtonPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Not persisted, because the preference only triggers an action and stores no value.
        setPersistent(false);
    }

    @Override
    protected View onCreateView(final ViewGroup parent) {
        final FrameLayout mainView = new FrameLayout(getContext());
        mainView.setPadding(0, 0, 0, DIPConvertor.dpToPx(20));

        button = new Button(getContext());
        button.setText(getTitle());
        button.setTextSize(18);
        // Before Jelly Bean the platform has no built-in condensed family, so the app's bundled
        // Roboto Condensed is used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            button.setTypeface(FontManager.getTypeface(FontManager.Font.ROBOTO_CONDENSED));
        else {
            button.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        }

        // Reads the icon set in XML from the superclass's private mIconResId field by reflection,
        // and a zero id means no icon. The 28dp left padding combined with -20dp drawable padding
        // pulls the label back toward the icon.
        try {
            final Field mIconResId = getClass().getSuperclass().getDeclaredField("mIconResId");
            mIconResId.setAccessible(true);
            final int iconResId = mIconResId.getInt(this);
            if (iconResId != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
                button.setPadding(DIPConvertor.dpToPx(28), 0, DIPConvertor.dpToPx(8), 0);
                button.setCompoundDrawablePadding(DIPConvertor.dpToPx(-20));
            }
        } catch (final Exception e) {
            // icon field not reachable: show the button without an icon
        }

        button.setOnClickListener(this);
        mainView.addView(button);

        return mainView;
    }

    @Override
    public void onClick(final View v) {
        // The preference key is handed to openLink as the link to open.
        UtilityMethods.openLink(getContext(), getKey());
    }

}
