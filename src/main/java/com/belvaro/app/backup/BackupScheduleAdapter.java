/*
 * Spinner adapter that lists every BackupSchedule value plus a trailing "disabled" entry.
 * getDropDownView shows just a label for each row. getView shows the selected row with a subtitle
 * giving the next backup date, computed from the current time and formatted with AutoBackupView's
 * dateFormat.
 */
package com.belvaro.app.backup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvaro.app.R;
import com.belvaro.app.backup.BackupManager.BackupSchedule;

import java.util.Calendar;

class BackupScheduleAdapter extends ArrayAdapter<BackupSchedule> {
	final AutoBackupView autoBackupView;

	public BackupScheduleAdapter(AutoBackupView autoBackupView, Context context) {
		super(context, R.layout.widget_spinner, BackupSchedule.values());
		this.autoBackupView = autoBackupView;
	}

	// one extra entry after the schedules for "disabled"
	@Override
	public int getCount() {
		// With three schedules this returns 4; position 3 has no backing item, so both view
		// methods compare position with super.getCount() before calling getItem.
		return super.getCount() + 1;
	}

	@Override
	public View getDropDownView(int position, View view, ViewGroup parent) {
		// Reuses a recycled row when one is given and assumes it is the TextView inflated from
		// widget_spinner.
		TextView tv = (TextView) (view == null ? View.inflate(getContext(), R.layout.widget_spinner, null) : view);
		if (position < super.getCount()) {
			BackupSchedule schedule = getItem(position);
			switch (schedule) {
				case WEEKLY:
					tv.setText(R.string.backup_schedule_weekly);
					break;
				case DAILY:
					tv.setText(R.string.backup_schedule_daily);
					break;
				case EVERY_WORKOUT:
					tv.setText(R.string.backup_schedule_workout);
					break;
			}
		} else {
			tv.setText(R.string.backup_schedule_disabled);
		}
		return tv;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = View.inflate(getContext(), R.layout.view_backup_schedule, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
		// Current date and time, moved forward below to give the next backup; for example, weekly
		// adds 7 days, so the subtitle reads the next-backup label followed by the date one week
		// from now.
		Calendar c = Calendar.getInstance();

		if (position < super.getCount()) {
			BackupSchedule schedule = getItem(position);
			switch (schedule) {
				case WEEKLY:
					title.setText(R.string.backup_schedule_weekly);
					c.add(Calendar.DAY_OF_MONTH, 7);
					subtitle.setVisibility(View.VISIBLE);
					subtitle.setText(autoBackupView.getResources().getString(R.string.backup_next) + " " + autoBackupView.dateFormat.format(c.getTime()));
					break;
				case DAILY:
					title.setText(R.string.backup_schedule_daily);
					c.add(Calendar.DAY_OF_MONTH, 1);
					subtitle.setVisibility(View.VISIBLE);
					subtitle.setText(autoBackupView.getResources().getString(R.string.backup_next) + " " + autoBackupView.dateFormat.format(c.getTime()));
					break;
				case EVERY_WORKOUT:
					title.setText(R.string.backup_schedule_workout);
					// Every-workout backups have no fixed date, so the subtitle is hidden; because
					// rows are recycled, each branch sets the subtitle's visibility itself.
					subtitle.setVisibility(View.GONE);
					break;
			}
		} else {
			title.setText(R.string.backup_schedule_disabled);
			subtitle.setVisibility(View.GONE);
		}

		return view;
	}
}
