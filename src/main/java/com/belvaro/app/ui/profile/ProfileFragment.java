/*
 * Shows the signed-in user's profile: name and email, the items PurchaseManager lists as unlocked,
 * and when data was last synced, with buttons to sign out and to force a sync. onCreate demands a
 * current Parse user, and refreshProfile fills the views from that user after ButterKnife binds
 * them. Sign-out either wipes local data at once or logs out through Parse in the background; both
 * paths clear the current user and open the sign-in screen. A forced sync subscribes to
 * DataLoader.load and ends with a toast or an alert.
 */
package com.belvaro.app.ui.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.dialogs.MyProgressDialog;
import com.belvaro.app.events.DataUpdatedEvent;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.parse.DataLoader;
import com.belvaro.app.parse.ParseSync;
import com.belvaro.app.parse.ParseUserUtils;
import com.belvaro.app.purchases.PurchaseManager;
import com.belvaro.app.ui.login.SignInFragment;
import com.belvaro.app.ui.restorepurchases.PurchasesAdapter;
import com.belvaro.app.utils.InternetConnection;
import com.belvaro.app.utils.Log;
import com.belvaro.common.utils.ObservableUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ProfileFragment extends BaseFragment {
    @InjectView(R.id.nameLabelTextView)
    TextView nameLabelTextView;
    @InjectView(R.id.nameTextView)
    TextView nameTextView;
    @InjectView(R.id.emailLabelTextView)
    TextView emailLabelTextView;
    @InjectView(R.id.emailTextView)
    TextView emailTextView;
    @InjectView(R.id.synchronizeButton)
    View synchronizeButton;
    @InjectView(R.id.lastSyncDateTextView)
    TextView lastSyncDateTextView;
    @InjectView(R.id.unlockedItemsLinearLayout)
    LinearLayout unlockedItemsLinearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ParseUser.getCurrentUser() == null) {
            // The screen cannot work without a current Parse user, so creation fails outright
            // instead of showing empty fields.
            throw new IllegalStateException("Current user not found");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130968734, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        if (ParseUserUtils.isLocalUser()) {
            synchronizeButton.setVisibility(View.GONE);
        }
        refreshProfile();
    }

    private void refreshProfile() {
        ParseUser user = ParseUser.getCurrentUser();
        // The user may have gone since onCreate checked; in that case the screen leaves instead of
        // filling the views.
        if (user == null) {
            goBack();
            return;
        }
        setTextOrHide(nameTextView, getUserFullName());
        setTextOrHide(emailTextView, user.getString("email"));
        // Each label copies its value's visibility, so a hidden name or email also hides its
        // label; this depends on setTextOrHide having run just above.
        nameLabelTextView.setVisibility(nameTextView.getVisibility());
        emailLabelTextView.setVisibility(emailTextView.getVisibility());

        unlockedItemsLinearLayout.removeAllViews();
        List<String> unlockedItems = PurchaseManager.getInstance().getUnlockedItems();
        // An empty list inflates one placeholder layout attached directly. Otherwise each item
        // gets its own row, inflated unattached, bound through PurchaseViewHolder and then added,
        // after removeAllViews dropped rows from any earlier refresh.
        if (unlockedItems.isEmpty()) {
            LayoutInflater.from(getActivity()).inflate(2130968691, unlockedItemsLinearLayout);
        } else {
            for (String item : unlockedItems) {
                View v = LayoutInflater.from(getActivity()).inflate(2130968737, unlockedItemsLinearLayout, false);
                new PurchasesAdapter.PurchaseViewHolder(v).bind(
                        PurchaseManager.getInstance().getItemName(item),
                        PurchaseManager.getInstance().getItemDescription(item));
                unlockedItemsLinearLayout.addView(v);
            }
        }

        updateLastSyncDate();
    }

    private void updateLastSyncDate() {
        long lastSyncTime = ParseSync.getLastSyncTime();
        // A stored time of 0 or less hides the text. A positive value is formatted by
        // SimpleDateFormat as epoch milliseconds, with day, short month, four-digit year and
        // 24-hour time, and passed as the format argument of the string resource.
        if (lastSyncTime > 0) {
            lastSyncDateTextView.setVisibility(View.VISIBLE);
            String dateString = getString(
                    2131231230,
                    new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US)
                            .format(lastSyncTime));
            lastSyncDateTextView.setText(dateString);
        } else {
            lastSyncDateTextView.setVisibility(View.GONE);
        }
    }

    private String getUserFullName() {
        // With first name F and last name L the result is "F L"; with only F it is "F " with a
        // trailing space; with neither it is empty, which setTextOrHide turns into a hidden view.
        String fullName = "";
        if (ParseUser.getCurrentUser() != null) {
            String firstName = ParseUser.getCurrentUser().getString("first_name");
            String lastName = ParseUser.getCurrentUser().getString("last_name");
            if (!TextUtils.isEmpty(firstName)) {
                fullName += firstName + " ";
            }
            if (!TextUtils.isEmpty(lastName)) {
                fullName += lastName;
            }
        }
        return fullName;
    }

    private void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        // Visibility follows what the view now holds, so a null or empty string hides it.
        textView.setVisibility(textView.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.signOutButton)
    void onSignOutClicked() {
        // Local users sign out without a network call: their data is deleted and the current user
        // cleared before leaving.
        if (ParseUserUtils.isLocalUser()) {
            ParseUserUtils.deleteLocalData();
            ParseUserUtils.clearCurrentUser();
            navigateToSignIn();
        } else {
            if (!InternetConnection.showNoConnectionDialog(getActivity())) {
                MyProgressDialog dialog = MyProgressDialog.show(getActivity());
                Log.info("Logging out...");
                ParseUser.logOutInBackground(e -> onSignOutComplete(dialog, e));
            }
        }
    }

    private void onSignOutComplete(ProgressDialog dialog, ParseException e) {
        if (e == null) {
            Log.info("User signed out");
        } else {
            Log.error("Failed to sign out user", e);
        }
        // An error from the logout is only logged; the current user is cleared and the sign-in
        // screen opened just as on success.
        ParseUserUtils.clearCurrentUser();
        dialog.dismiss();
        navigateToSignIn();
    }

    private void navigateToSignIn() {
        MainActivity mainActivity = MainActivity.getInstance();
        // The sign-in screen opens only through a live, non-closing MainActivity, but the EventBus
        // line below runs in every case.
        if (mainActivity != null && !mainActivity.isClosing()) {
            mainActivity.getNavigator().setExitAnimations(0, 1);
            mainActivity.openFragment(new SignInFragment());
        }
        EventBus.getDefault().c(new DataUpdatedEvent());
    }

    @OnClick(R.id.synchronizeButton)
    void onForceUpdateButtonClicked() {
        // Nothing happens when the no-connection dialog was shown or a load is already running;
        // only otherwise does a sync start with its own progress dialog.
        if (InternetConnection.showNoConnectionDialog(getActivity())) {
        } else if (DataLoader.isLoading()) {
        } else {
            Log.info("Synchronize button clicked");
            MyProgressDialog dialog = MyProgressDialog.show(getActivity());
            addSubscription(
                    DataLoader.load()
                            .a(ObservableUtils.mainThreadScheduler())
                            .subscribe(result -> onSyncResult(dialog, result),
                                    e -> onSyncError(dialog, e)));
        }
    }

    private void onSyncResult(ProgressDialog dialog, DataLoader.Result result) {
        dialog.dismiss();
        if (result.isSuccess()) {
            Toast.makeText(BelvaroApplication.getAppContext(),
                    2131230978, Toast.LENGTH_SHORT).show();
            // The toast uses the application context, and the sync date is refreshed only while an
            // activity is still attached.
            if (getActivity() != null) {
                updateLastSyncDate();
            }
        } else {
            CustomAlertDialog.showAlert(dialog.getContext(), 2131231024, 2131231069);
        }
    }

    /**
     * Static, so it touches only the dialog it was given, and takes the alert's context from that
     * dialog.
     */
    private static void onSyncError(ProgressDialog dialog, Throwable error) {
        dialog.dismiss();
        CustomAlertDialog.showAlert(dialog.getContext(), 2131231024, 2131231061);
    }

    @Override
    public int getTitleResId() {
        return 2131230786;
    }
}
