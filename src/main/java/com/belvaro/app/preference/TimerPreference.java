/*
 * Dialog-backed preference for the timer, with a checkbox that turns it on or off and a slider
 * that sets the alarm volume as a percentage. On tap it inflates the settings view, binds both
 * widgets through ButterKnife, fills them from Settings and shows a dialog. Checkbox changes are
 * written to Settings and reflected in the summary at once. Slider changes are compared with the
 * device music-stream volume, and a target louder than the device asks whether to raise the device
 * volume.
 */
package com.belvaro.app.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.settings.Settings;
import com.belvaro.app.utils.Ringer;
import com.belvaro.app.views.Slider;

public class TimerPreference extends DialogPreference implements CompoundButton.OnCheckedChangeListener, Slider.OnValueChangedListener {
    @InjectView(R.id.alarmSoundSlider)
    Slider alarmSoundSlider;
    @InjectView(R.id.enabledCheckBox)
    CheckBox enabled;
    private AudioManager audioManager;
    private Dialog dialog;

    public TimerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPersistent(false);
        // Kept to read and set the STREAM_MUSIC volume that the slider is compared against.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        setSummary(Settings.isTimerEnabled() ? R.string.label_timer_enabled : R.string.label_timer_disabled);
    }

    @Override
    protected void onClick() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_timer_settings, null);
        ButterKnife.inject(this, view);
        // The listener is attached after setChecked, so loading the stored state does not write it
        // back to Settings.
        enabled.setChecked(Settings.isTimerEnabled());
        enabled.setOnCheckedChangeListener(this);
        alarmSoundSlider.setMax(100);
        alarmSoundSlider.setValue(1);
        alarmSoundSlider.setOnValueChangedListener(this);
        // The stored volume is capped at the current device volume and scaled to 0–100. For
        // example, stored 0.8 with the device at 0.5 gives 50.
        alarmSoundSlider.setValue((int) (100 * Math.min(Settings.getAlarmVolume(), getCurrentVolume())));
        // The slider can be used only while the timer is enabled, and onCheckedChanged keeps this
        // in step.
        alarmSoundSlider.setEnabled(enabled.isChecked());

        // The positive button has no listener, so it only closes the dialog, since every change
        // has already been saved.
        dialog = new CustomAlertDialog.Builder(getContext())
                .setTitle((CharSequence) getDialogTitle().toString())
                .setView(view)
                .setPositiveButton(getPositiveButtonText().toString(), null)
                .create();

        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        alarmSoundSlider.setEnabled(isChecked);
        Settings.setTimerEnabled(isChecked);
        setSummary(isChecked ? R.string.label_timer_enabled : R.string.label_timer_disabled);
    }

    private float getCurrentVolume() {
        // Fraction from 0 to 1 of the music stream's maximum. For example, 7 of 15 steps gives
        // about 0.47.
        return (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private void showVolumeWarning(final float targetVolume, final float currentVolume) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.msg_volume_check);
        builder.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Choosing no leaves the device as it is and lowers the stored alarm volume and
                // the slider to the device level.
                Settings.setAlarmVolume(currentVolume);
                alarmSoundSlider.setValue((int) (currentVolume * 100));
            }
        });
        builder.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Scales the target fraction to device steps, truncating. For example, a maximum
                // of 15 and a target of 0.5 gives 7.
                final int realVolume = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * targetVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, realVolume, 0);
                Settings.setAlarmVolume(targetVolume);
                Toast.makeText(getContext(), R.string.msg_changed_device_volume, Toast.LENGTH_SHORT).show();
            }
        })
                .show();
    }

    @Override
    public void onValueChanged(int value) {
        float targetVolume;

        // Values below 5% are treated as muted
        if (alarmSoundSlider.getValue() < 5) {
            targetVolume = 0f;
        } else {
            targetVolume = (float) alarmSoundSlider.getValue() / 100f;
        }

        float currentVolume = getCurrentVolume();

        // The prompt appears only when the target is louder than the device. Otherwise the target
        // is stored directly and Ringer.ring is called.
        if (currentVolume < targetVolume) {
            showVolumeWarning(targetVolume, currentVolume);
        } else {
            Settings.setAlarmVolume(targetVolume);
            Ringer.ring(BelvaroApplication.getInstance(), false);
        }
    }
}
