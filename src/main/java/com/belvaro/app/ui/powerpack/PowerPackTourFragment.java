/*
 * Runs the feature tour opened from the thank-you screen. It shows a first page with an unlocked
 * subheader, then seven feature slides, some with a Try It button that jumps to the matching app
 * screen. Slides are built once in onCreate and kept when the view is re-created. onViewCreated
 * attaches TourAdapter and a PageIndicatorListener, and openSelectedSlide later uses that
 * listener's current page to decide which screen to open. hiddenTryItPages and the switch in
 * openSelectedSlide both use pager positions, so reordering slides means updating both.
 */
package com.belvaro.app.ui.powerpack;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.WorkoutMasterFragment;
import com.belvaro.app.firebase.entities.RoutineType;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.preference.cloudsync.GoogleFitFragment;
import com.belvaro.app.preference.export.ExportFragment;
import com.belvaro.app.ui.assistance.AssistanceFragment;
import com.belvaro.app.ui.setsreps.SetsRepsFragment;
import com.belvaro.app.user.UserSettings;
import com.belvaro.app.views.ExtraCirclePageIndicator;
import com.belvaro.app.views.pager.PageIndicatorListener;
import com.belvaro.app.views.pager.RecyclingPagerAdapter;

import java.util.Arrays;

public class PowerPackTourFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

  @BindView(R.id.viewPager) ViewPager viewPager;
  @BindView(R.id.circlePageIndicator) ExtraCirclePageIndicator circlePageIndicator;
  /**
   * Built in onCreate, before onViewCreated reads it; slides[i] appears at pager position i + 1.
   */
  private PowerPackSlide[] slides;
  /**
   * Created in onViewCreated; openSelectedSlide reads its current page, so Try It clicks rely on
   * it being set.
   */
  private PageIndicatorListener pageChangeListener;

  /**
   * Pager positions whose Try It button is hidden. Positions 2 (plate calculator) and 5
   * (notifications) also have no case in openSelectedSlide, so a button there would do nothing.
   */
  private static final Integer[] hiddenTryItPages = new Integer[] {
    0, // First page
    2, // Plate calculator
    5, // Notifications
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Order fixes the pages used elsewhere: slides[i] is page i + 1, so Google Fit is page 6 and
    // CSV export is page 7, matching the cases in openSelectedSlide.
    slides = new PowerPackSlide[] {
      new PowerPackSlide(
        UserSettings.isKg() ? R.drawable.warmup_graphic : R.drawable.warmup_graphic_lb,
        R.string.power_pack_slide_warmup_title,
        R.string.power_pack_tour_slide_warmup
      ),
      new PowerPackSlide(
        UserSettings.isKg() ? R.drawable.platec_graphic : R.drawable.platec_graphic_lb,
        R.string.plate_calculator,
        R.string.power_pack_tour_slide_plate_calc
      ),
      new PowerPackSlide(
        R.drawable.assistance_graphic,
        R.string.assistance_exercises,
        R.string.power_pack_tour_slide_assistance
      ),
      new PowerPackSlide(
        R.drawable.breakp_graphic,
        R.string.power_pack_slide_plateaus_title,
        R.string.power_pack_tour_slide_sets_reps
      ),
      new PowerPackSlide(
        UserSettings.isKg() ? R.drawable.notifications_graphic_kg : R.drawable.notifications_graphic_lb,
        R.string.power_pack_slide_notifications_title,
        R.string.power_pack_slide_notifications_unlocked
      ),
      new PowerPackSlide(
        R.drawable.googlefit_graphic,
        R.string.googlefit,
        R.string.power_pack_tour_slide_google_fit
      ),
      new PowerPackSlide(
        R.drawable.csv_graphic,
        R.string.export_workouts,
        R.string.power_pack_tour_slide_csv
      ),
    };
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.power_pack_tour_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    viewPager.setAdapter(new TourAdapter(getContext(), slides));
    int centerPosition = viewPager.getAdapter().getCount() / 2;
    viewPager.setCurrentItem(centerPosition);
    pageChangeListener = new PageIndicatorListener(viewPager);
    pageChangeListener.setListener(this);
    viewPager.a(pageChangeListener);

    // Seven slides plus the first page give eight dots, the same count TourAdapter.getItemCount
    // returns.
    circlePageIndicator.setCount(slides.length + 1);

    // Onboarding that is not the first run opens page 5, which is slides[4], the notifications
    // slide. Any other case, including the default constructor, opens page 0.
    if (getArguments().getBoolean("com.belvaro.app.ui.powerpack.is_onboarding")
        && !getArguments().getBoolean("com.belvaro.app.ui.powerpack.is_first_run")) {
      viewPager.setCurrentItem(5);
    } else {
      viewPager.setCurrentItem(0);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getMainActivity().getToolbar().setVisibility(View.GONE);
  }

  /**
   * An inner class so its click handler can reach openSelectedSlide. The adapter is the one click
   * listener for every Try It button, so the screen opened depends on the current page, not on
   * which view was clicked.
   */
  private class TourAdapter extends RecyclingPagerAdapter<View> implements View.OnClickListener {

    private final PowerPackSlide[] slides;
    private View firstSlideView;

    private TourAdapter(Context context, PowerPackSlide[] slides) {
      this.slides = slides;

      // Inflated once with no parent, given the unlocked subheader text, and reused for every
      // request for page 0.
      firstSlideView = LayoutInflater.from(context).inflate(R.layout.power_pack_first_slide, null);
      TextView firstSlideText = (TextView) firstSlideView.findViewById(R.id.power_pack_first_slide_text);
      firstSlideText.setText(R.string.power_pack_first_slide_unlocked_subheader);
    }

    @Override
    protected View getView(View convertView, ViewGroup container, int position) {
      View slideView;
      if (position == 0) {
        slideView = firstSlideView;
      } else {
        if (convertView != null && convertView instanceof SlideshowPageView) {
          slideView = convertView;
        } else {
          slideView = new SlideshowTourPageView(container.getContext(), null);
        }
        SlideshowTourPageView slideshowPageView = (SlideshowTourPageView) slideView;
        // Slide data is offset by one for the first page, then the Try It button is set up for
        // this position.
        slides[position - 1].bindTo(slideshowPageView);
        bindTryItButton(position, slideshowPageView);
      }

      return slideView;
    }

    @Override
    protected int getItemCount() {
      return slides.length + 1;
    }

    @Override
    public void onClick(View v) {
      // The clicked view is ignored; openSelectedSlide decides from the page listener's current
      // page.
      openSelectedSlide();
    }

    private void bindTryItButton(int position, SlideshowTourPageView slideshowPageView) {
      View button = slideshowPageView.getTryItNowButton();
      button.setOnClickListener(this);
      // Visibility is set both ways on every bind because a recycled page keeps its old state. A
      // view hidden on page 2 and reused for page 3 must be made visible again.
      if (Arrays.asList(hiddenTryItPages).contains(position)) {
        button.setVisibility(View.GONE);
      } else {
        button.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Maps the current page to a screen: 1 warm-up opens WorkoutMasterFragment, 3 opens
   * AssistanceFragment for routine A, 4 sets and reps, 6 Google Fit, 7 export. Any other page
   * leaves fragmentToOpen null, and nothing happens.
   */
  void openSelectedSlide() {
    BaseFragment fragmentToOpen = null;

    switch (pageChangeListener.getCurrentPage()) {
      case 1: {
        fragmentToOpen = WorkoutMasterFragment.newInstance();
        break;
      }
      case 3: {
        fragmentToOpen = AssistanceFragment.newInstance(false, RoutineType.A);
        break;
      }
      case 4: {
        fragmentToOpen = new SetsRepsFragment();
        break;
      }
      case 6: {
        fragmentToOpen = new GoogleFitFragment();
        break;
      }
      case 7: {
        fragmentToOpen = new ExportFragment();
        break;
      }
    }

    if (fragmentToOpen != null) {
      getMainActivity().replaceFragment(fragmentToOpen, true, true);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Keeps the dot indicator on the same index as the selected pager page.
    circlePageIndicator.setCurrentItem(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Same flags as the pitch pager: marks onboarding and the first run, and must be called before
   * onViewCreated reads them. Returns this for chaining.
   */
  public PowerPackTourFragment setOnboarding(boolean isFirstRun) {
    Bundle args = new Bundle();
    args.putBoolean("com.belvaro.app.ui.powerpack.is_onboarding", true);
    args.putBoolean("com.belvaro.app.ui.powerpack.is_first_run", isFirstRun);
    setArguments(args);

    return this;
  }

  /**
   * Starts with an empty Bundle so getArguments is non-null and the flags read as false by
   * default.
   */
  public PowerPackTourFragment() {
    setArguments(new Bundle());
  }

  @OnClick void onCloseButtonClicked() {
    close();
  }

}
