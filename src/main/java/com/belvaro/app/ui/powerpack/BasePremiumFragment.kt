/*
 * Base screen for the premium offer. A subclass supplies the layouts and slides. onViewCreated
 * tracks a PRO_OFFER event, binds click handlers and, when there is at least one slide, builds a
 * pager whose page 0 is a special first slide followed by the slides. Page changes flow from the
 * ViewPager through a PageChangeDispatcher to onPageSelected, which keeps the circle indicator in
 * step. The companion picks which subclass to show from the purchase state. withOnboarding stores
 * flags in the arguments that isOnboarding, isFirstRun and the subclasses' layout choices read
 * later, so it must run before the view is created.
 */
package com.belvaro.app.ui.powerpack

import android.content.Context
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.OnClick
import com.belvaro.app.AppIds
import com.belvaro.app.R
import com.belvaro.app.analytics.Analytics
import com.belvaro.app.analytics.AnalyticsEvent
import com.belvaro.app.billing.PurchaseChecker
import com.belvaro.app.fragments.BaseFragment2
import com.belvaro.app.user.UserSession
import com.belvaro.app.views.ExtraCirclePageIndicator
import com.belvaro.app.views.pager.PageChangeDispatcher
import com.belvaro.app.views.pager.ViewListPagerAdapter

abstract class BasePremiumFragment : BaseFragment2(), ViewPager.OnPageChangeListener {

    /**
     * Gives every instance a non-null arguments bundle, so isOnboarding and isFirstRun read false
     * until withOnboarding replaces it.
     */
    init {
        arguments = Bundle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    protected abstract val layoutRes: Int
    protected abstract val slideLayoutRes: Int
    /**
     * Read when the adapter is built, which happens only if createSlides returns at least one
     * slide.
     */
    protected abstract val firstSlideLayoutRes: Int

    /**
     * The returned slides become pages 1 to n; an empty array leaves the pager without an adapter,
     * indicator count or start page.
     */
    protected abstract fun createSlides(onboarding: Boolean): Array<Slide>

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }


    /**
     * Reached through the PageChangeDispatcher registered in onViewCreated; does nothing if the
     * view or the indicator is gone.
     */
    override fun onPageSelected(position: Int) {
        view?.findViewById<ExtraCirclePageIndicator>(AppIds.ViewIds.circlePageIndicator)?.let { view ->
            view.currentItem = position
        }
    }


    /**
     * Pages are offset by one: with 3 slides pageCount is 4, and page 2 shows slides[1].
     */
    protected inner class SlidesPagerAdapter(context: Context, private val slides: Array<Slide>) : ViewListPagerAdapter<View>() {
        /**
         * Inflated once when the adapter is built and returned for every request of page 0.
         */
        private val firstView = createFirstSlideView(context)

        override fun createPage(oldPage: View?, container: ViewGroup, position: Int): View? {
            // Page 0 is the first slide; the slides fill the pages after it.
            if (position == 0) return firstView

            var view = oldPage
            // Only a SlideshowPageView can be refilled, so the first-slide view or any other
            // recycled view type is replaced by a new slide view.
            if (view == null || view !is SlideshowPageView) {
                view = createSlideView(container.context)
            }

            // This is the fragment's context, not the constructor argument; when the fragment is
            // detached the view is returned unpopulated.
            val context = context ?: return view

            slides[position - 1].populate(view, context)
            return view
        }

        override fun pageCount() = slides.size + 1
    }

    /**
     * Both flags come from withOnboarding; the bundle made in init yields false for each.
     */
    protected val isOnboarding get() = arguments?.getBoolean(onboardingKey) ?: false
    protected val isFirstRun get() = arguments?.getBoolean(firstRunKey) ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.track(AnalyticsEvent(AnalyticsEvent.AnalyticsEventType.PRO_OFFER))

        ButterKnife.bind(this, view)

        // The signed-in state is what createSlides receives as its onboarding argument.
        val slides = createSlides(UserSession.isSignedIn)
        if (slides.isNotEmpty()) {
            // If the fragment has no context, the adapter is set to null.
            view.findViewById<ViewPager>(AppIds.ViewIds.viewPager)!!.adapter = context?.let { SlidesPagerAdapter(it, slides) }
            // The dispatcher is the listener added to the pager and forwards page events to this
            // fragment's callbacks.
            val dispatcher = PageChangeDispatcher(view.findViewById<ViewPager>(AppIds.ViewIds.viewPager)!!)
            dispatcher.addListener(this)
            view.findViewById<ViewPager>(AppIds.ViewIds.viewPager)!!.addOnPageChangeListener(dispatcher)


            // The indicator count matches pageCount: the slides plus the first slide.
            view.findViewById<ExtraCirclePageIndicator>(AppIds.ViewIds.circlePageIndicator)?.let { holder ->
                holder.count = slides.count() + 1
            }

            // defaultPage is 0, so both branches open on the first slide.
            if (isOnboarding && !isFirstRun) {
                view.findViewById<ViewPager>(AppIds.ViewIds.viewPager)!!.currentItem = defaultPage
            } else {
                view.findViewById<ViewPager>(AppIds.ViewIds.viewPager)!!.currentItem = 0
            }
        }
    }

    companion object {

        private val onboardingKey = "com.belvaro.app.ui.powerpack.is_onboarding"
        private val firstRunKey = "com.belvaro.app.ui.powerpack.is_first_run"
        /**
         * Each of these getters computes its value on every read.
         */
        val defaultPage get() = 0
        @JvmStatic
        val titleRes get() = R.string.upgrade_to_pro

        /**
         * A new PageTracker is built on every read; none is cached.
         */
        @JvmStatic
        val pageTracker get() = PageTracker()
        val placeholderPageTracker get() = PageTracker()
        val enabled get() = true

        /**
         * Subscribed users get a new PageTracker; everyone else gets the variant chosen by
         * newInstance.
         */
        fun forUser(): BasePremiumFragment {
            val purchaseChecker = PurchaseChecker.getInstance()
            return if (purchaseChecker.isSubscribed) {
                pageTracker
            } else {
                newInstance()
            }
        }

        /**
         * Users who own the power pack get SLProForPPFragment; all others get SLProFragment.
         */
        @JvmStatic
        fun newInstance(): BasePremiumFragment {
            return if (PurchaseChecker.getInstance().hasPowerPack()) {
                SLProForPPFragment()
            } else {
                SLProFragment()
            }
        }
    }

    @OnClick
    internal fun onBackButtonClicked() {
        popFragment()
    }


    /**
     * Replaces the whole arguments bundle and returns this for chaining. Call it before the view
     * is created, because onViewCreated and the first-slide layout choice read these flags.
     */
    fun withOnboarding(firstRun: Boolean): BasePremiumFragment {
        val args = Bundle()
        args.putBoolean(onboardingKey, true)
        args.putBoolean(firstRunKey, firstRun)
        arguments = args
        return this
    }

    protected open fun createSlideView(context: Context): SlideshowPageView {
        return SlideshowPageView(context, null, slideLayoutRes)
    }

    /**
     * Inflated with no parent, so the pager adds it later as page 0.
     */
    protected open fun createFirstSlideView(context: Context): View {
        return LayoutInflater.from(context).inflate(firstSlideLayoutRes, null)
    }

    /**
     * Hides the main activity's toolbar once the activity exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainActivity().toolbar.visibility = View.GONE
    }
}
