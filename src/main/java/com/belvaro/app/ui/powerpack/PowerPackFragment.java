/*
 * Shows a paged pitch for the upgrade. The pager has a fixed first page followed by six feature
 * slides, and three of those slides switch between kilogram and pound graphics according to the
 * user's unit setting. onViewCreated builds the slides and hands them to SlideAdapter. It then
 * registers a PageIndicatorListener, with this fragment as its listener, so onPageSelected can
 * move the dot indicator. Arguments set through setOnboarding choose the starting page. The three
 * buttons start a purchase, close the screen or open restore purchases.
 */
package com.belvaro.app.ui.powerpack;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.billing.PurchaseManager;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.ui.restorepurchases.RestorePurchasesFragment;
import com.belvaro.app.user.UserSettings;
import com.belvaro.app.views.ExtraCirclePageIndicator;
import com.belvaro.app.views.pager.PageIndicatorListener;
import com.belvaro.app.views.pager.RecyclingPagerAdapter;

public class PowerPackFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

  @BindView(R.id.viewPager) ViewPager viewPager;
  @BindView(R.id.circlePageIndicator) ExtraCirclePageIndicator circlePageIndicator;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.power_pack_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // Slide order fixes pager positions: position n (n ≥ 1) shows slides[n - 1], so the warm-up
    // slide is page 1 and the "more" slide is page 6.
    PowerPackSlide[] slides = new PowerPackSlide[] {
      new PowerPackSlide(
        UserSettings.isKg() ? R.drawable.warmup_graphic : R.drawable.warmup_graphic_lb,
        R.string.power_pack_slide_warmup_title,
        R.string.power_pack_slide_warmup_message
      ),
      new PowerPackSlide(
        UserSettings.isKg() ? R.drawable.platec_graphic : R.drawable.platec_graphic_lb,
        R.string.power_pack_slide_plate_calc_title,
        R.string.power_pack_slide_plate_calc_message
      ),
      new PowerPackSlide(
        R.drawable.assistance_graphic,
        R.string.power_pack_slide_assistance_title,
        R.string.power_pack_slide_assistance_message
      ),
      new PowerPackSlide(
        R.drawable.breakp_graphic,
        R.string.power_pack_slide_plateaus_title,
        R.string.power_pack_slide_plateaus_message
      ),
      new PowerPackSlide(
        UserSettings.isKg() ? R.drawable.notifications_graphic_kg : R.drawable.notifications_graphic_lb,
        R.string.power_pack_slide_notifications_title,
        R.string.power_pack_slide_notifications_message
      ),
      new PowerPackSlide(
        R.drawable.more_graphic,
        R.string.power_pack_slide_more_title,
        R.string.power_pack_slide_more_message
      ),
    };
    PowerPackSlideUtils.setupSlides(viewPager, slides);
    viewPager.setAdapter(new SlideAdapter(getContext(), slides, getArguments()));
    // The fragment is handed to the listener as its delegate rather than registered on the pager
    // directly, so its page callbacks arrive through PageIndicatorListener.
    PageIndicatorListener pageIndicatorListener = new PageIndicatorListener(viewPager);
    pageIndicatorListener.setListener(this);
    viewPager.setOnPageChangeListener(pageIndicatorListener);

    // One extra dot for the leading first page: 6 slides give 7 dots, the same count
    // SlideAdapter.getItemCount returns.
    circlePageIndicator.setCount(slides.length + 1);

    // Absent flags read as false, so a plain open lands on page 0. Only onboarding that is not the
    // first run jumps to page 5, which shows slides[4], the notifications slide.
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
    // Hides the activity toolbar for this screen; nothing in this class shows it again.
    getMainActivity().getToolbar().setVisibility(View.GONE);
  }

  /**
   * Pager adapter with one more page than there are slides: page 0 is a single pre-inflated view,
   * and later pages are SlideshowPageView instances filled from slides.
   */
  private static class SlideAdapter extends RecyclingPagerAdapter<View> {

    private PowerPackSlide[] slides;
    private View firstSlideView;

    private SlideAdapter(Context context, PowerPackSlide[] slides, Bundle args) {
      this.slides = slides;

      // On a first run the hello layout takes the place of the usual first slide.
      int firstPageResId = args.getBoolean("com.belvaro.app.ui.powerpack.is_first_run") ?
        R.layout.power_pack_onboarding_hello : R.layout.power_pack_first_slide;

      // Inflated once with no parent and returned for every request for page 0, so it is never
      // rebuilt per bind.
      firstSlideView = LayoutInflater.from(context).inflate(firstPageResId, null);
    }

    @Override
    protected View getView(View convertView, ViewGroup container, int position) {
      View slideView;
      if (position == 0) {
        slideView = firstSlideView;
      } else {
        // Only SlideshowPageView instances are reused; any other recycled view, such as the
        // first-page view, is not rebound with slide data.
        if (convertView != null && convertView instanceof SlideshowPageView) {
          slideView = convertView;
        } else {
          slideView = new SlideshowPageView(container.getContext(), null, R.layout.slpro_slideshow_page);
        }
        SlideshowPageView slideItem = (SlideshowPageView) slideView;
        // Offset by one for the first page: position 3 binds slides[2], the assistance slide.
        slides[position - 1].bindTo(slideItem);
      }

      return slideView;
    }

    @Override
    protected int getItemCount() {
      return slides.length + 1;
    }

  }

  /**
   * Marks the screen as onboarding and records whether this is the first run, then returns this
   * for chaining. Call it before the view is created, because onViewCreated and SlideAdapter read
   * these flags.
   */
  public PowerPackFragment setOnboarding(boolean isFirstRun) {

    Bundle args = new Bundle();
    args.putBoolean("com.belvaro.app.ui.powerpack.is_onboarding", true);
    args.putBoolean("com.belvaro.app.ui.powerpack.is_first_run", isFirstRun);
    setArguments(args);

    return this;
  }

  /**
   * Starts with an empty Bundle so getArguments is non-null when the flags are read; missing keys
   * then read as false.
   */
  public PowerPackFragment() {
    setArguments(new Bundle());
  }

  /**
   * After the purchase call, the screen closes only if the fragment still has an activity.
   */
  @OnClick void onCtaButtonClicked() {
    PurchaseManager.getInstance().purchase();
    if (getActivity() != null) {
      close();
    }
  }

  @OnClick void onBackButtonClicked() {
    close();
  }

  @OnClick void onRestorePurchaseClicked() {
    getMainActivity().showFragment(new RestorePurchasesFragment());
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * Keeps the dot indicator on the same index as the selected pager page.
   */
  @Override
  public void onPageSelected(int position) {
    circlePageIndicator.setCurrentItem(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
