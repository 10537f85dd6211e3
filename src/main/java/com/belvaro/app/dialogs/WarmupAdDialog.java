/*
 * A dialog shown at most once per window of more than seven days, whose buy button starts a
 * purchase. showIfDue checks a timestamp in shared preferences and saves a new one before it
 * creates and shows the dialog. onCreate inflates the layout, binds views through ButterKnife and
 * puts the caller's message into the text. One bound button only closes the dialog, and the other
 * closes it and then starts a purchase.
 */
package com.belvaro.app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.UtilityMethods;

import java.util.Date;

public class WarmupAdDialog extends Dialog {

    // shows the dialog only if it was never shown or more than 7 days have passed since then
    public static WarmupAdDialog showIfDue(Context context, String message) {

        SharedPreferences prefs = BelvaroApplication.getPreferences();
        long timestamp = prefs.getLong("WARMUP_AD_SHOWN_DATE", 0);

        // A stored 0 means the dialog was never shown. Otherwise it appears only when
        // daysBetween(now, stored) is greater than 7, so a result of exactly 7 is not enough.
        if(timestamp == 0 || UtilityMethods.daysBetween(new Date().getTime(), timestamp) > 7) {

            // The timestamp is written before the dialog is shown. Further calls inside the window
            // therefore return null, even if this dialog is closed at once.
            prefs.edit().putLong("WARMUP_AD_SHOWN_DATE", new Date().getTime()).apply();

            WarmupAdDialog warmupAdDialog =  new WarmupAdDialog(context, message);
            warmupAdDialog.show();
            return warmupAdDialog;
        }

        return null;
    }

    private String message;

    TextView messagePt1;

    public WarmupAdDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public void onStart() {
        super.onStart();
        BelvaroApplication.getTracker().a("Warmup advertisment");
        BelvaroApplication.getTracker().a(new HitBuilders.AppViewBuilder().a());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to run before setContentView below, because the window rejects
        // feature requests once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(false);

        View v = getLayoutInflater().inflate(2130903116, null);

        // Binding fills messagePt1, which the next line needs, and wires both button handlers.
        ButterKnife.inject(this, v);

        messagePt1.setText(getContext().getString(2131428038, message));

        setContentView(v);
    }

    void dismissClicked(){
        dismiss();
    }

    void buyNowButton(){
        dismiss();
        // The purchase starts only while MainActivity has an instance that is not finishing.
        // Otherwise the button just closes the dialog.
        if(MainActivity.getInstance() != null && !MainActivity.getInstance().isFinishing())
            Purchases.getInstance().purchase("MissedRepsDialog", null);
    }

    @Override
    public void dismiss() {
        // Any exception thrown by the platform dismiss is caught here, so callers never receive
        // it.
        try {
            super.dismiss();
        } catch (Exception e){

        }
    }
}
