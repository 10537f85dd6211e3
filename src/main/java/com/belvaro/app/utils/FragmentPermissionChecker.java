/*
 * Walks a fragment through one runtime permission. showExplanation shows the denied view if the
 * user has already blocked the permission; otherwise it shows the initial view, and closing that
 * view sends the request. requestPermission shows a progress dialog that cannot be cancelled,
 * requests with code 100 and records the permission in the persisted ASKED_PERMISSIONS set. The
 * host must pass its results to handlePermissionResult, which closes the dialog and picks the
 * rationale dialog or the denied view. Subclasses supply both explanation views.
 */
package com.belvaro.app.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.belvaro.app.R;
import com.belvaro.app.activity.CurrentFragmentSetter;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.dialogs.MyProgressDialog;
import com.belvaro.app.settings.AndroidFlags;
import com.belvaro.app.ui.help.FAQFragment;
import com.belvaro.app.views.ExplanationView;
import com.belvaro.app.views.ExplanationViewHolder;

import java.util.HashSet;
import java.util.Set;

public abstract class FragmentPermissionChecker<Holder extends Fragment & ExplanationViewHolder> {
  protected Holder fragment;

  private String permission;
  /**
   * When null, a denial that still has a system rationale shows nothing.
   */
  private Integer messageResId;
  private Integer extraResId;
  /**
   * When null, the rationale dialog has no learn-more button.
   */
  private String faqTopic;
  private ProgressDialog progressDialog;

  public FragmentPermissionChecker(Holder fragment, String permission, Integer messageResId, Integer extraResId, String faqTopic) {
    this.fragment = fragment;
    this.permission = permission;
    this.messageResId = messageResId;
    this.extraResId = extraResId;
    this.faqTopic = faqTopic;
  }

  public boolean isGranted() {
    // Below API 23 permissions are granted at install, so this reports granted without checking.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || fragment.j().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  public boolean wasPermissionAsked() {
    return AndroidFlags.getInstance().getStringSet("ASKED_PERMISSIONS", new HashSet<String>()).contains(permission);
  }

  private void markPermissionAsked() {
    // Copy, because the set returned by the preferences must not be modified in place
    Set<String> alreadyAskedPermissions = new HashSet<String>(AndroidFlags.getInstance().getStringSet("ASKED_PERMISSIONS", new HashSet<String>()));
    // Skips the preference write when the permission is already recorded.
    if (!alreadyAskedPermissions.contains(permission)) {
      alreadyAskedPermissions.add(permission);
      AndroidFlags.getInstance().edit().putStringSet("ASKED_PERMISSIONS", alreadyAskedPermissions).apply();
    }
  }

  public boolean shouldShowExplanation() {
    // A first-time denial is not yet in the asked set, so this stays false until the permission
    // has been requested at least once.
    return !isGranted() && wasPermissionAsked() && !fragment.shouldShowRequestPermissionRationale(permission);
  }

  public void requestPermission() {
    startPermissionRequest(fragment, permission);
    // Recorded when the request is sent, so that shouldShowExplanation can tell a permission never
    // asked from one the user blocked.
    markPermissionAsked();
  }

  public boolean handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    // 100 matches the code sent in startPermissionRequest; other codes, and results without this
    // permission, return false and leave the progress dialog open.
    if (requestCode == 100) {
      for (int i = 0; i < permissions.length; i++) {
        final String permission = permissions[i];
        if (permission.equals(this.permission)) {
          dismissProgress();
          if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
            // No rationale offered by the system means the permission is permanently denied
            final boolean shouldShowExplanation = !fragment.shouldShowRequestPermissionRationale(this.permission);
            // Denied with a rationale available and messageResId set shows the rationale dialog.
            // Denied with no rationale shows the denied view. Denied with a rationale but a null
            // messageResId shows nothing.
            boolean showExplanation = !shouldShowExplanation && messageResId != null;
            if (showExplanation) {
              showRationaleDialog();
            } else if (shouldShowExplanation) {
              getDeniedExplanationView().show(fragment);
            }
          }
          return grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
      }
    }
    return false;
  }

  public void detach() {
    dismissProgress();
    fragment = null;
  }

  private void dismissProgress() {
    if (progressDialog != null) {
      // The field is not cleared, so a later call dismisses the same dialog again.
      progressDialog.dismiss();
    }
  }

  protected abstract ExplanationView getDeniedExplanationView();

  public void showRationaleDialog() {
    final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(fragment.j())
        .setTitle(R.string.permission_required)
        .setMessage(messageResId)
        .setPositiveButton(R.string.ok, (di, i) -> {});
    addFaqButton(builder);
    builder.show();
  }

  private void addFaqButton(CustomAlertDialog.Builder builder) {
    if (faqTopic != null) {
      builder.setNeutralButton(R.string.learn_more, (di, i) -> openFaq(di, i));
    }
  }

  void openFaq(DialogInterface di, int i) {
    // Throws ClassCastException when the value from fragment.j() does not implement
    // CurrentFragmentSetter.
    FAQFragment.open(faqTopic, (CurrentFragmentSetter) fragment.j());
  }

  private void startPermissionRequest(Fragment fragment, String permission) {
    progressDialog = MyProgressDialog.show(fragment.i(), R.string.permission_required);
    // Both flags keep the dialog up until handlePermissionResult or detach closes it.
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(false);
    fragment.requestPermissions(new String[] {permission}, 100);
  }

  public void showExplanation() {
    if (shouldShowExplanation()) {
      getDeniedExplanationView().show(fragment);
    } else {
      // Closing the initial view is what starts the request, through onExplanationDismissed.
      getInitialExplanationView()
          .setOnDismissListener(di -> onExplanationDismissed(di))
          .show(fragment);
    }
  }

  void onExplanationDismissed(DialogInterface di) {
    requestPermission();
  }

  protected abstract ExplanationView getInitialExplanationView();

}
