package com.belvaro.app.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvaro.app.R;

public class OnBoardingSpinnerAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;

    public OnBoardingSpinnerAdapter(Context context, int... stringIds) {
        super(context, R.layout.simple_spinner_item, resolveStrings(context, stringIds));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View optionRow;
        if (convertView == null) {
            optionRow = inflater.inflate(R.layout.spinner_option, parent, false);
        } else {
            optionRow = convertView;
        }

        // The spinner_option layout's root must be a TextView, because the row is cast directly to
        // TextView.
        TextView optionText = (TextView) optionRow;

        optionText.setText(getItem(position));

        return optionRow;
    }

    /**
     * Turns string resource ids into text in the order given. An empty id list produces an empty
     * adapter.
     */
    private static String[] resolveStrings(Context context, int[] stringIds) {
        String[] strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++) {
            strings[i] = context.getString(stringIds[i]);
        }

        return strings;
    }
}
