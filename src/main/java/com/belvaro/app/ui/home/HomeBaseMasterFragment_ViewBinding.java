/*
 * Binds the fragment's bottom navigation view from its inflated layout and clears that reference
 * on unbind, which may run once; a second call throws IllegalStateException.
 */
package com.belvaro.app.ui.home;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class HomeBaseMasterFragment_ViewBinding implements Unbinder {
  private HomeBaseMasterFragment target;

  public HomeBaseMasterFragment_ViewBinding(HomeBaseMasterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right here if the layout has no homeBottomNavigation or it is
    // not a BottomNavigationView.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.homeBottomNavigation, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    HomeBaseMasterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
  }
}
