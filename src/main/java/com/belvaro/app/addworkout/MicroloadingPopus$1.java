package com.belvaro.app.addworkout;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.preference.increment.IncrementsFragment;

/**
 * Settings button handler of the press deload popup: opens the increments screen when MainActivity
 * has an instance.
 */
final class MicroloadingPopus$1 implements DialogInterface.OnClickListener {
  MicroloadingPopus$1() {
  }

  @Override public void onClick(DialogInterface dialogInterface, int which) {
    if (MainActivity.getInstance() != null) {
      MainActivity.getInstance().showFragment(IncrementsFragment.newInstance());
    }
  }
}
