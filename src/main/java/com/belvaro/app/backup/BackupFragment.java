/*
 * Two-tab pager for backup settings: position 0 is the automatic backup view and any other
 * position the backup-now view, with the titles chosen the same way.
 */
package com.belvaro.app.backup;

import android.content.Context;
import android.view.View;

import com.belvaro.app.R;
import com.belvaro.app.fragments.TabViewPagerFragment;

public class BackupFragment extends TabViewPagerFragment {

	@Override
	protected int getPageCount() {
		// Must stay in step with the position checks below, which treat every position other than
		// 0 as the second page.
		return 2;
	}

	@Override
	protected View createPageView(Context context, int position) {
		return position == 0 ? new AutoBackupView(context, null) : new BackupNowView(context, null);
	}

	@Override
	protected String getPageTitle(int position) {
		return getString(position == 0 ? R.string.backup_tab_auto : R.string.backup_tab_now);
	}
}
