/*
 * Forwards check changes of the Google Drive checkbox to AutoBackupView.onCheckedChanged, which
 * picks the Google Drive path by the button's view id.
 */
package com.belvaro.app.backup;

import android.widget.CompoundButton;

final class GoogleDriveToggleListener
    implements CompoundButton.OnCheckedChangeListener
{
    final AutoBackupView view;

    GoogleDriveToggleListener(final AutoBackupView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(
        final CompoundButton compoundButton,
        final boolean b
    ) {
        view.onCheckedChanged( compoundButton, b );
    }
}
