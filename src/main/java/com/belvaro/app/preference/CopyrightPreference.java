package com.belvaro.app.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaro.app.R;

import java.util.Calendar;

public class CopyrightPreference extends TextViewPreference {

    public CopyrightPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(final ViewGroup parent) {
        final TextView tv = (TextView) super.onCreateView(parent);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(14);

        // The year is read each time the view is created, so the text follows the device clock
        // rather than a fixed value.
        final Calendar cal = Calendar.getInstance();
        tv.setText(getContext().getString(R.string.copyright_1, cal.get(Calendar.YEAR)));

        return tv;
    }

}
