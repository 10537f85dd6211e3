/*
 * Tabbed pager with six pages: five per-lift sets-and-reps pages for exercise codes 1 to 5, plus a
 * FAQ page at index 5. A factory stores the exercise code in the fragment's arguments, onAttach
 * reads it, and onCreateView uses it to pick the starting page. While the fragment is resumed it
 * listens for billing setup. If billing is still loading at resume it shows a progress dialog, and
 * when setup finishes it dismisses the dialog and refreshes the pages.
 */
package com.belvaro.app.setsreps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.belvaro.app.R;
import com.belvaro.app.fragments.TabViewPagerFragment;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.MyProgressDialog;

public class SetsRepsFragment extends TabViewPagerFragment implements Purchases.OnBillingSetupListener {
    private static final String FRAGMENT_ARGUMENT_EXERCISE = "FRAGMENT_ARGUMENT_EXERCISE";

    /**
     * Selects the starting page: -1 means the FAQ, a positive value means that lift's page, and 0
     * (the default when no argument is present) leaves the pager on its first page.
     */
    private int exerciseCode;

    /**
     * Set only when billing was still loading at resume, and onBillingSetupFinished uses its
     * presence to decide whether to dismiss and refresh.
     */
    private ProgressDialog progressDialog;

    public static SetsRepsFragment newInstance(ExerciseType exerciseType) {
        SetsRepsFragment setsRepsFragment = new SetsRepsFragment();
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_ARGUMENT_EXERCISE, exerciseType.getCode());
        setsRepsFragment.setArguments(args);
        return setsRepsFragment;
    }

    /**
     * Builds a fragment with code -1, which onCreateView turns into the FAQ page at index 5.
     */
    public static SetsRepsFragment setupTabs() {
        SetsRepsFragment setsRepsFragment = new SetsRepsFragment();
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_ARGUMENT_EXERCISE, -1);
        setsRepsFragment.setArguments(args);
        return setsRepsFragment;
    }

    /**
     * Arguments are read here because onAttach runs before onCreateView, so exerciseCode is
     * already set when the pager picks its page.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (getArguments() != null && getArguments().containsKey(FRAGMENT_ARGUMENT_EXERCISE)) {
            exerciseCode = getArguments().getInt(FRAGMENT_ARGUMENT_EXERCISE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is paired with the removal in onPause, so billing callbacks reach the fragment only
        // while it is resumed.
        Purchases.getInstance().addBillingSetupListener(this);

        if (Purchases.getInstance().isBillingLoading()) {
            progressDialog = MyProgressDialog.showProgressDialog(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Purchases.getInstance().removeBillingSetupListener(this);
    }

    @Override
    protected int getTabLayoutId() {
        return R.layout.fragment_warmups_tabs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // -1 opens the FAQ page, exercise codes start at 1
        if (exerciseCode == -1) {
            viewPager.setCurrentItem(5);
        } else if (exerciseCode > 0) {
            // Example: code 3 selects page 2, which createPageView fills with
            // ExerciseType.fromCode(3) and getPageTitle titles as bench press.
            viewPager.setCurrentItem(exerciseCode - 1);
        }

        // The cast requires the tab host's parent to use margin layout params, and requestLayout
        // applies the new 5 dp side margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabHost.getLayoutParams();
        params.leftMargin = DIPConvertor.dpToPx(5);
        params.rightMargin = DIPConvertor.dpToPx(5);
        tabHost.requestLayout();

        return v;
    }

    @Override
    protected int getPageCount() {
        // Must agree with createPageView and getPageTitle, which handle positions 0 to 5.
        return 6;
    }

    @Override
    protected View createPageView(Context context, int position) {
        ScrollView view = null;

        // Positions 0 to 4 map to exercise codes 1 to 5 through position + 1, and position 5 is
        // the FAQ.
        if (position < 5) {
            view = new SetsRepsView(getActivity(), null);
            ((SetsRepsView) view).setExercise(ExerciseType.fromCode(position + 1));
        } else if (position == 5) {
            view = new SetsRepsFaqView(getActivity(), null);
        }

        return view;
    }

    @Override
    protected String getPageTitle(int position) {
        String title = null;

        switch (position) {
            case 0:
                title = getString(R.string.squat);
                break;
            case 1:
                title = getString(R.string.deadlift);
                break;
            case 2:
                title = getString(R.string.bench_press);
                break;
            case 3:
                title = getString(R.string.overhead_press);
                break;
            case 4:
                title = getString(R.string.barbell_row);
                break;
            case 5:
                title = getString(R.string.faq);
                break;
        }

        return title;
    }

    @Override
    public void onBillingSetupFinished() {
        // A null dialog means none was shown at resume, so there is nothing to dismiss and the
        // pages are not refreshed.
        if (progressDialog != null) {
            progressDialog.dismiss();

            // refresh runs only while the fragment still has an activity.
            if (!o() && getActivity() != null) {
                refresh();
            }
        }
    }
}
