/*
 * Settings row that shows whether Google Fit sync is on or off and opens the Google Fit screen
 * when tapped. The summary is refreshed on construction, on attach and on every bind, so it
 * follows changes made on that screen.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.preference.cloudsync.GoogleFitFragment;
import com.belvaro.app.user.UserSession;
import com.belvaro.app.util.UiUtils;

import java.util.Locale;

public class GoogleFitPreference extends Preference {

    public GoogleFitPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        updateSummary();
    }

    private void updateSummary() {
        final String summary = UserSession.getSettings().getGoogleFitEnabled()
                ? getContext().getString(R.string.on)
                : getContext().getString(R.string.off);

        // The on/off string is lowercased with a fixed locale and then capitalized, so "ON" shows
        // as "On".
        setSummary(UiUtils.capitalize(summary.toLowerCase(Locale.US)));
    }

    @Override
    protected void onAttachedToActivity() {
        super.onAttachedToActivity();

        updateSummary();
    }

    @Override
    protected void onBindView(View view) {
        // Runs before super binds the view so the row displays the current summary rather than the
        // previous one.
        updateSummary();

        super.onBindView(view);
    }

    @Override
    protected void onClick() {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().navigateTo(new GoogleFitFragment());
        }
    }
}
