/*
 * Shows a FAQ screen built from a FaqView subclass that adds nine entries, each a pair of string
 * resource ids. One entry also gets three weights formatted in the user's unit.
 */
package com.belvaro.app.ui.setsreps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.user.CurrentUser;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.app.views.FaqView;

public class SetsRepsFaqFragment extends BaseFragment {


    @Override
    public int getTitleResId() {
        return 2131297067;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code, so the inflater, container and saved state go unused.
        return new SetsRepsFaqView(j(), null);
    }

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing fragment.
     */
    private class SetsRepsFaqView extends FaqView {

        public SetsRepsFaqView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void addQuestions() {
            addQuestion(2131297077,
                    2131297068);
            addQuestion(2131297078,
                    2131297069);
            addQuestion(2131297079,
                    2131297070);
            addQuestion(2131297080,
                    2131297071);
            // Three extra format arguments: 110, 140 and 75 when CurrentUser reports kilograms,
            // otherwise 250, 300 and 165, each passed through UtilityMethods.formatWeight.
            addQuestion(2131297081, 2131297072,
                    UtilityMethods.formatWeight(CurrentUser.isKgUnit() ? 110.0 : 250.0),
                    UtilityMethods.formatWeight(CurrentUser.isKgUnit() ? 140.0 : 300.0),
                    UtilityMethods.formatWeight(CurrentUser.isKgUnit() ? 75.0 : 165.0));
            addQuestion(2131297082,
                    2131297073);
            addQuestion(2131297083,
                    2131297074);
            addQuestion(2131297084,
                    2131297075);
            addQuestion(2131297085, 2131297076);
        }
    }
}
