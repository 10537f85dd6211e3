/*
 * Abstract base for home-screen fragments. Subclasses must supply a content layout id and may
 * override the default position (0) and the header view (null by default).
 */
package com.belvaro.app.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belvaro.app.fragments.MainActivityFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class HomeSlaveFragment extends MainActivityFragment {

    abstract public int getContentLayoutId();

    public int getDefaultPosition() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.a().a(this);
    }

    @Override
    public void f() {
        // Passes itself to EventBus before the superclass's f() runs, pairing the call made in
        // onViewCreated.
        EventBus.a().c(this);

        super.f();
    }

    protected View createHeaderView(Activity activity) {
        return null;
    }

}
