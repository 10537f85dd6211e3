/*
 * Shows the assistance FAQ as a list of expanding entries, each added by a pair of resource ids
 * with optional formatted weights, inside the FaqView layout. The constructor tightens the top
 * padding, relabels the unlock button and hides the support button. populate fills the entries and
 * shows the unlock button only while the assistance pack is locked, and a successful purchase
 * started from onSupportClicked hides it again.
 */
package com.belvaro.app.preference.assistance;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.Database;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.app.warmup.FaqView;

public class AssistanceFaqView extends FaqView {
    public AssistanceFaqView(Context context) {
        super(context, null);
        // Only the top padding changes, to 10dp converted to pixels; left, right and bottom keep
        // the values the container already had.
        container.setPadding(container.getPaddingLeft(), DIPConvertor.dpToPx(10), container.getPaddingRight(), container.getPaddingBottom());
        unlockButton.setText(2131428020);
        supportButton.setVisibility(View.GONE);
    }

    @Override
    protected void populate() {
        addExpandingView(2131427412, 2131427386);
        addExpandingView(2131427423, 2131427397);
        addExpandingView(2131427430, 2131427405);
        addExpandingView(2131427431, 2131427406);
        // Values from UtilityMethods.formatWeight are passed after the two resource ids, so an
        // entry can carry one or more weight figures.
        addExpandingView(2131427432, 2131427407,
                UtilityMethods.formatWeight(2.5f, 5f));
        addExpandingView(2131427433, 2131427408);
        addExpandingView(2131427434, 2131427409);
        addExpandingView(2131427435, 2131427410);
        addExpandingView(2131427436, 2131427411);
        addExpandingView(2131427413, 2131427387);
        addExpandingView(2131427414, 2131427388);
        addExpandingView(2131427415, 2131427389);
        addExpandingView(2131427416, 2131427390);
        addExpandingView(2131427417, 2131427391, UtilityMethods.formatWeight(135f, 300f), UtilityMethods.formatWeight(100f, 225f),
                UtilityMethods.formatWeight(180f, 400f));
        addExpandingView(2131427418, 2131427392, UtilityMethods.formatWeight(5f, 10f));
        addExpandingView(2131427419, 2131427393);
        addExpandingView(2131427420, 2131427394, UtilityMethods.formatWeight(40f, 90f));
        addExpandingView(2131427421, 2131427395);
        addExpandingView(2131427422, 2131427396);
        // A stored body weight selects one answer id and is passed as given. When none is stored
        // (null or empty, per TextUtils.isEmpty), the other id is used with a formatted 60 and 130
        // instead.
        String bodyWeight = Database.getInstance().getLatestBodyWeight();
        if (TextUtils.isEmpty(bodyWeight)) {
            addExpandingView(2131427424, 2131427399,
                UtilityMethods.formatWeight(60f, 130f));
        } else {
            addExpandingView(2131427424, 2131427398, bodyWeight);
        }
        addExpandingView(2131427425, 2131427400);
        addExpandingView(2131427426, 2131427401);
        addExpandingView(2131427427, 2131427402);
        addExpandingView(2131427428, 2131427403);
        addExpandingView(2131427429, 2131427404);
        // This is checked each time populate runs, so the button follows the purchase state at
        // that moment.
        if (Purchases.isAssistancePackUnlocked()) {
            unlockButton.setVisibility(View.GONE);
        } else {
            unlockButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSupportClicked() {
        Purchases.getInstance().purchaseAssistancePack("AssistancePackFaq", new Purchases.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(boolean wasPremiumPurchased) {
                if (wasPremiumPurchased && getContext() != null) {
                    unlockButton.setVisibility(View.GONE);
                }
            }
        });
    }
}
