/*
 * Forwards check changes of the Dropbox checkbox to AutoBackupView.onCheckedChanged, which picks
 * the Dropbox path by the button's view id.
 */
package com.belvaro.app.backup;

import android.widget.CompoundButton;

final class DropboxToggleListener
    implements CompoundButton.OnCheckedChangeListener
{
    final AutoBackupView view;

    DropboxToggleListener(final AutoBackupView view) {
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
