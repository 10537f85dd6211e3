/*
 * Stateless helpers that fetch Android system services from the given Context on each call. They
 * cover vibration gated on ringer mode, opening a URI in any activity that can view it, and hiding
 * the soft keyboard.
 */
package com.belvaro.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.inputmethod.InputMethodManager;

public class AndroidUtils {

    public static void vibrate(Context context, long... pattern) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Vibration is skipped only in silent mode; vibrate-only and normal modes both vibrate.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(pattern, -1);
        }
    }

    public static void vibrateAlarm(Context context) {
        vibrate(context, 0, 100, 100, 200, 100, 100, 200, 100, 100, 200, 100, 100);
    }

    public static void openUrl(Context context, String url) {
        openUri(context, Uri.parse(url));
    }

    public static void openUri(Context context, Uri uri) {
        // A URI without a scheme is given an http prefix, so a bare host string can still open in
        // a browser.
        if (uri.getScheme() == null || uri.getScheme().isEmpty()) {
            uri = Uri.parse("http://" + uri);
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting only when some activity resolves the intent avoids ActivityNotFoundException;
        // otherwise the call does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void hideKeyboard(final Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the method returns early.
        if (activity.getCurrentFocus() == null) {
            return;
        }
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
}
