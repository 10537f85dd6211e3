/*
 * Finds each widget of AutoBackupView in the inflated layout, stores it in the view's
 * package-level fields and attaches listeners that route clicks and checkbox changes back to
 * AutoBackupView methods. inject must run after the layout is inflated, as the AutoBackupView
 * constructor does through ButterKnife.inject. reset drops the field references again.
 */
package com.belvaro.app.backup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AutoBackupView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AutoBackupView target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every widget
        // looked up here must exist in the layout.
        view = finder.findRequiredView(source, 2131624008, "field 'backupScheduleSpinner'");
        target.backupScheduleSpinner = (Spinner) view;
        // The Google Drive and Dropbox checkboxes each get a listener that forwards to
        // AutoBackupView.onCheckedChanged, which tells them apart by view id.
        view = finder.findRequiredView(source, 2131624010, "field 'googleDriveCheckBox' and method 'onCheckedChanged'");
        target.googleDriveCheckBox = (CheckBox) view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new GoogleDriveToggleListener(target)
        );
        view = finder.findRequiredView(source, 2131624011, "field 'dropboxCheckBox' and method 'onCheckedChanged'");
        target.dropboxCheckBox = (CheckBox) view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new DropboxToggleListener(target)
        );
        view = finder.findRequiredView(source, 2131624006, "field 'lastBackupContainer'");
        target.lastBackupContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131624007, "field 'lastBackupTextView'");
        target.lastBackupTextView = (TextView) view;
        view = finder.findRequiredView(source, 2131624009, "field 'sdcardCheckBox'");
        target.sdcardCheckBox = (CheckBox) view;
        // Both buttons get debouncing click listeners that call the matching AutoBackupView
        // method.
        view = finder.findRequiredView(source, 2131624013, "field 'unlockProBackupButton' and method 'unlockProBackupButtonClicked'");
        target.unlockProBackupButton = (Button) view;
        view.setOnClickListener(new UnlockProClickListener(target));
        view = finder.findRequiredView(source, 2131624012, "field 'unlinkDropbox' and method 'unlinkDropboxClicked'");
        target.unlinkDropbox = (ImageButton) view;
        view.setOnClickListener(new UnlinkDropboxClickListener(target));
    }

    /**
     * Nulls every field that inject sets; the listeners stay attached to the widgets themselves.
     */
    public static void reset(AutoBackupView target) {
        target.backupScheduleSpinner = null;
        target.googleDriveCheckBox = null;
        target.dropboxCheckBox = null;
        target.lastBackupContainer = null;
        target.lastBackupTextView = null;
        target.sdcardCheckBox = null;
        target.unlockProBackupButton = null;
        target.unlinkDropbox = null;
    }
}
