/*
 * Runs a three-page onboarding flow in a ViewPager, with shared left and right buttons, a page
 * indicator and a divider. Each page selection stores the page index in currentState, which
 * decides the button text, icons and click behaviour. Page 0 offers login, page 1 moves forward
 * and back, and page 2 shows skip until starting weights are filled and then opens a results
 * screen. Clicks go first to the current BaseOnBoardingFragment and are then handled here.
 * replaceFragment hides the pager and controls behind a fragment in the container view, and they
 * come back once the back stack is empty again.
 */
package com.belvaro.app.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.a.u;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.activity.FragmentHost;
import com.belvaro.app.util.UiUtils;
import com.belvaro.app.views.ExtraCirclePageIndicator;

public class OnBoardingActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener,
        ViewPager.OnPageChangeListener, FragmentHost {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.leftButton)
    Button leftButton;
    @BindView(R.id.rightButton)
    Button rightButton;

    @BindView(R.id.circlePageIndicator)
    ExtraCirclePageIndicator circlePageIndicator;
    @BindView(R.id.dividerView)
    View dividerView;
    @BindView(R.id.controlsContainer)
    View controlsContainer;

    private OnBoardingPagerAdapter pagerAdapter;

    /**
     * Index of the page whose button layout is shown, 0 to 2. Any other value leaves both buttons
     * reset with no action.
     */
    private int currentState = 0;
    /**
     * Decides the page 2 right button (a skip label, or an arrow once filled). Together with
     * skipped, it decides canProceed.
     */
    private boolean startingWeightsFilled;

    private boolean skipped = false;
    /**
     * Divider choice per page index, set by pages through setPageDividerVisible. A page with no
     * entry gets no divider.
     */
    private SparseArray<Boolean> pageDividerVisibility;

    /**
     * Clears text, icons and any disabled click state, so each state starts from a blank button.
     */
    private void resetButton(Button button) {
        button.setClickable(true);
        button.setText(null);
        button.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Keeps every page fragment it hands out in the fragments map under its position and drops it
     * again in the override that takes an object, so getCurrentFragment can reach the page in
     * view.
     */
    private class OnBoardingPagerAdapter extends u {

        public OnBoardingPagerAdapter() {
            super(getSupportFragmentManager());
        }

        /**
         * Returns a new fragment for positions 0 to 2 and null for any other position.
         */
        @Override
        public Fragment a(int i) {
            switch (i) {
                case 0:
                    return new OnBoardingStartFragment();
                case 1:
                    return new OnBoardingSetupFragment();
                case 2:
                    return new OnBoardingStartingWeightsFragment();
            }
            return null;
        }

        @Override
        public int b() {
            // The page count. onCreate also uses it to size the indicator.
            return 3;
        }

        @Override
        public Object a(ViewGroup container, int position) {
            Object item = super.a(container, position);
            fragments.put(position, (Fragment) item);
            return item;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            super.a(container, position, object);
            fragments.remove(position);
        }

        private SparseArray<Fragment> fragments = new SparseArray<>();
    }

    /**
     * A non-zero string id shows that text with no icon; 0 shows the forward arrow with no text.
     * For example, R.string.skip gives a text-only skip button.
     */
    private void updateRightButton(int textId) {
        if (textId != 0) {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            rightButton.setText(textId);
        } else {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.onboarding_arrow_front, 0);
            rightButton.setText(null);
        }
    }

    private void updateState(int state) {
        // Both buttons are reset before the switch, so text or arrows from the previous page do
        // not linger.
        resetButton(leftButton);
        resetButton(rightButton);

        currentState = state;

        switch (currentState) {
            case 0: {
                leftButton.setText(R.string.login);
                // right button is not clickable on the first page
                rightButton.setClickable(false);
                break;
            }

            case 1: {
                leftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.onboarding_arrow_back, 0, 0, 0);
                updateRightButton(0);
                break;
            }
            case 2: {
                leftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.onboarding_arrow_back, 0, 0, 0);
                // With startingWeightsFilled false, the button reads skip; once true, it becomes
                // the forward arrow.
                updateRightButton(startingWeightsFilled ? 0 : R.string.skip);
                break;
            }
        }
    }

    @OnClick
    void onRightButtonClicked() {
        // The current fragment receives the click before the activity navigates.
        if (getCurrentFragment() != null) {
            getCurrentFragment().onRightButtonClicked();
        }

        // State 0 has no case, because updateState makes the right button unclickable there.
        switch (currentState) {
            case 1: {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            }
            case 2: {
                // On the last page, the results screen covers the pager instead of paging further.
                replaceFragment(new OnBoardingStartingWeightsResultsFragment());

                break;
            }
        }
    }

    @OnClick
    void onLeftButtonClicked() {
        if (getCurrentFragment() != null) {
            getCurrentFragment().onLeftButtonClicked();
        }

        switch (currentState) {
            case 0: {
                replaceFragment(new OnBoardingLoginFragment());
                break;
            }
            case 1:
            case 2: {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            }
        }
    }

    /**
     * A fragment in the container, placed over the pager by replaceFragment, takes priority.
     * Otherwise the pager page at the current position is looked up in the adapter's map. Returns
     * null when neither is a BaseOnBoardingFragment, for example before the page has been created.
     */
    private BaseOnBoardingFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof BaseOnBoardingFragment) {
            return (BaseOnBoardingFragment) fragment;
        }
        fragment = pagerAdapter.fragments.get(viewPager.getCurrentItem());
        if (fragment instanceof BaseOnBoardingFragment) {
            return (BaseOnBoardingFragment) fragment;
        }
        return null;
    }

    @Override
    public void onBackStackChanged() {
        // The container is back to no entries, so the pager and buttons hidden by replaceFragment
        // are shown again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            viewPager.setVisibility(View.VISIBLE);
            controlsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Hides the divider, then applies the page's stored choice. For example, page 2 stored as
        // true shows the divider, and page 1 with no entry keeps it hidden.
        circlePageIndicator.setCurrentItem(i);
        updateState(i);
        dividerView.setVisibility(View.GONE);
        Boolean visible = pageDividerVisibility.get(i);
        if (visible != null) {
            dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        // dismiss keyboard, if exists
        UiUtils.hideKeyboard((Context) this, findViewById(android.R.id.content));

        // Only the replacing fragment stays visible; onBackStackChanged reverses this.
        viewPager.setVisibility(View.GONE);
        controlsContainer.setVisibility(View.GONE);

        getSupportFragmentManager().beginTransaction().b(R.id.container, fragment)
                .a(fragment.getClass().getName())
                .c();
    }

    public void setPageDividerVisible(boolean isVisible) {
        // Only stores the choice for the page in view. dividerView itself changes the next time
        // onPageSelected runs for that page.
        pageDividerVisibility.put(viewPager.getCurrentItem(), isVisible);
    }

    public void setStartingWeightsFilled(boolean startingWeightsFilled) {
        this.startingWeightsFilled = startingWeightsFilled;
        // Refreshes the right button with the same rule updateState uses for page 2.
        updateRightButton(startingWeightsFilled ? 0 : R.string.skip);
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public View getDividerView() {
        return dividerView;
    }

    public boolean canProceed() {
        // True once weights were filled or the user skipped. The login fragment checks it before
        // tracking onboarding completion.
        return startingWeightsFilled || skipped;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // only sign-in fragment uses this.onActivityResult
        BaseOnBoardingFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof OnBoardingLoginFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A BaseOnBoardingFragment in the container can block back by returning false from
        // handleBackPressed. Pager pages are never asked.
        boolean allowBack = true;
        if (getSupportFragmentManager() != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null && fragment instanceof BaseOnBoardingFragment) {
                allowBack = ((BaseOnBoardingFragment) fragment).handleBackPressed();
            }
        }

        if (allowBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the onPageSelected call below reads it.
        pageDividerVisibility = new SparseArray<>();
        setContentView(R.layout.onboarding_activity);
        ButterKnife.bind(this);
        pagerAdapter = new OnBoardingPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        circlePageIndicator.setCount(pagerAdapter.b());
        // Called directly so the indicator, buttons and divider match the page shown when the
        // activity opens.
        onPageSelected(viewPager.getCurrentItem());
        viewPager.a(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // restore fields and state
        if (savedInstanceState != null) {
            // Saved values are applied last, so they override what onPageSelected set above.
            updateState(savedInstanceState.getInt("CURRENT_STATE"));
            setStartingWeightsFilled(savedInstanceState.getBoolean("STARTING_WEIGHTS_FILLED"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones read in onCreate.
        bundle.putBoolean("STARTING_WEIGHTS_FILLED", startingWeightsFilled);
        bundle.putInt("CURRENT_STATE", currentState);
    }
}
