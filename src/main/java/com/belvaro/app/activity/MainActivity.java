package com.belvaro.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * The old layer's host activity, as its views and helpers reach it: the running instance and
 * navigation to a fragment.
 */
public class MainActivity extends AppCompatActivity {

    private static MainActivity instance;

    /**
     * The created instance that has not been destroyed yet, or null.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The most recently created activity replaces any earlier reference.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points here. An instance created before this
        // one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the fragment in place of the current one; back returns to the previous one.
     */
    public void navigateTo(Fragment fragment) {
        // This replaces whatever fills the activity's content root. commit throws
        // IllegalStateException if called after the activity has saved its state.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }
}
