/*
 * Shows one text view filled with the string that GooglePlayServicesUtil.c returns for j(), set
 * once when the view is created.
 */
package com.belvaro.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.belvaro.app.R;

public class LegalNoticesFragment extends BaseFragment {

    TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_legal_notices, container, false);
        ButterKnife.inject(this, fragmentView);
        // textView is non-null only after ButterKnife.inject, so the text must be set after that
        // call.
        textView.setText(GooglePlayServicesUtil.c(j()));
        return fragmentView;
    }
}
