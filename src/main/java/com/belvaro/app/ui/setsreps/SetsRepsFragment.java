/*
 * Pages through five exercise views in a ViewPager, one per exercise code 1 to 5, and opens a FAQ
 * fragment from an options-menu item. A starting page can be chosen through the
 * FRAGMENT_ARGUMENT_EXERCISE value, which onAttach reads and onViewCreated applies. While
 * PurchaseManager reports billing setup in progress, a loading dialog is shown;
 * onBillingSetupFinished then dismisses it and rebuilds the pager.
 */
package com.belvaro.app.ui.setsreps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.MyProgressDialog;
import com.belvaro.app.fragments.ViewPagerFragment;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.purchases.BasePurchaseManager;
import com.belvaro.app.purchases.PurchaseManager;

public class SetsRepsFragment extends ViewPagerFragment implements BasePurchaseManager.OnBillingSetupListener {

    private ProgressDialog progressDialog;

    /**
     * Stays 0 when the argument is missing, which leaves the pager on its default page; only -1
     * and positive values select a page in onViewCreated.
     */
    private int exerciseArgument;

    @Override
    public void a(Bundle savedInstanceState) {

        super.a(savedInstanceState);

        e(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (h() != null) {
            if (h().containsKey("FRAGMENT_ARGUMENT_EXERCISE")) {
                exerciseArgument = h().getInt("FRAGMENT_ARGUMENT_EXERCISE");
            }
        }
    }

    @Override
    public void v() {
        super.v();

        // The listener is registered here and removed in w(), so billing callbacks arrive only
        // between these two calls.
        PurchaseManager.getInstance().addOnBillingSetupListener(this);

        if (PurchaseManager.getInstance().isBillingSetupInProgress()) {
            progressDialog = MyProgressDialog.showLoading(j());
        }
    }

    @Override
    public void w() {
        super.w();

        PurchaseManager.getInstance().removeOnBillingSetupListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        viewPager.setBackgroundColor(Color.WHITE);

        // An argument of -1 asks for item 5. A positive argument n selects index n - 1, which
        // matches createPageView's code = position + 1, so argument 3 opens the page for exercise
        // code 3.
        if (exerciseArgument == -1) {
            viewPager.setCurrentItem(5);
        } else if (exerciseArgument > 0) {
            viewPager.setCurrentItem(exerciseArgument - 1);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(2131820551, menu);
    }

    @Override
    public boolean b(MenuItem item) {

        boolean result2;

        // The FAQ item is consumed here; every other item goes to the superclass.
        if (item.getItemId() == R.id.faqMenuItem) {

            getBaseActivity().openFragment(new SetsRepsFaqFragment());

            result2 = true;
        } else {
            result2 = super.b(item);
        }

        return result2;
    }

    @Override
    protected int getPageCount() {
        return 5;
    }

    @Override
    protected View createPageView(Context context, int position) {

        SetsRepsView setsRepsView = new SetsRepsView(j(), null);

        // Exercise codes are 1-based, so position 0 shows code 1 and position 4 shows code 5.
        setsRepsView.setExercise(ExerciseType.fromCode(position + 1));

        return setsRepsView;
    }

    @Override
    protected String getPageTitle(int position) {

        String result;

        switch (position) {
            case 0:
                result = c(2131297124);
                break;
            case 1:
                result = c(2131296459);
                break;
            case 2:
                result = c(2131296454);
                break;
            case 3:
                result = c(2131296892);
                break;
            case 4:
                result = c(2131296541);
                break;
            default:
                // Positions outside 0 to 4 get no title.
                result = null;
        }

        return result;
    }

    @Override
    public void onBillingSetupFinished(boolean cancelled) {

        // Acts only when a loading dialog was created in v(); the cancelled flag is not consulted.
        if (progressDialog != null) {
            progressDialog.dismiss();

            if (!p() && j() != null) {

                setupViewPager(viewPager, tabPageIndicator);
            }
        }
    }

    @Override
    public int getTitleResId() {
        return 2131297060;
    }
}
