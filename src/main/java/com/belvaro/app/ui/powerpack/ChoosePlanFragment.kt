/*
 * Plan-choice screen opened by the premium fragments' call-to-action buttons. It tracks a PRO_PLAN
 * event, fills a reviews list and an FAQ list from string-array resources, and shows per-month
 * prices for the annual and three-month products. Tapping a plan starts that purchase through
 * PurchaseManager and then pops two fragments. The other buttons open the privacy policy or terms
 * in a WebFragment, or the profile screen for restoring purchases.
 */
package com.belvaro.app.ui.powerpack

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.OnClick
import com.belvaro.app.AppIds
import com.belvaro.app.R
import com.belvaro.app.analytics.Analytics
import com.belvaro.app.analytics.AnalyticsEvent
import com.belvaro.app.billing.Products
import com.belvaro.app.billing.PurchaseManager
import com.belvaro.app.fragments.BaseFragment2
import com.belvaro.app.fragments.WebFragment
import com.belvaro.app.user.ui.ProfileFragment
import com.belvaro.common.links.Links

class ChoosePlanFragment : BaseFragment2() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.choose_plan_fragment, container, false)
    }

    @OnClick
    fun onPrivacyPolicyClicked() {

        // Returns without navigating if there is no main activity.
        val mainActivity = mainActivity() ?: return
        val fragment = WebFragment.create(Links.getPrivacyPolicy(), R.string.privacy_policy)
        mainActivity.navigateTo(fragment)
    }

    @OnClick
    fun onRestoreClicked() {
        val mainActivity = mainActivity() ?: return
        mainActivity.navigateTo(ProfileFragment())
    }

    @OnClick
    fun onTermsOfServiceClicked() {
        val mainActivity = mainActivity() ?: return
        val fragment = WebFragment.create(Links.getTermsOfService(), R.string.terms_of_service)
        mainActivity.navigateTo(fragment)
    }

    @OnClick
    fun onAnnualPlanClicked() {
        // The purchase is requested before the activity check, so it starts whether or not an
        // activity is attached; only the pops are skipped. The two pops remove this screen and the
        // one beneath it, which in the shown flow is the premium fragment whose button opened it.
        val purchaseManager = PurchaseManager.getInstance()
        purchaseManager.purchaseAnnual()
        activity ?: return
        popFragment()
        popFragment()
    }

    /**
     * Same flow as onAnnualPlanClicked, but for the three-month product.
     */
    @OnClick
    fun on3MonthPlanClicked() {
        val purchaseManager = PurchaseManager.getInstance()
        purchaseManager.purchaseThreeMonths()
        activity ?: return
        popFragment()
        popFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val analytics = Analytics
        analytics.track(AnalyticsEvent(AnalyticsEvent.AnalyticsEventType.PRO_PLAN))
        // Both lists get vertical layout managers and have nested scrolling turned off, so they
        // move with the surrounding layout instead of scrolling on their own.
        view.findViewById<RecyclerView>(AppIds.ViewIds.reviewsRecycler)!!.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        view.findViewById<RecyclerView>(AppIds.ViewIds.planFaqRecycler)!!.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        view.findViewById<RecyclerView>(AppIds.ViewIds.reviewsRecycler)!!.setNestedScrollingEnabled(false)
        view.findViewById<RecyclerView>(AppIds.ViewIds.planFaqRecycler)!!.setNestedScrollingEnabled(false)

        // Adapters are set only when a context exists; the reviews adapter takes three array
        // resources and the FAQ adapter takes two.
        context?.let {
            view.findViewById<RecyclerView>(AppIds.ViewIds.reviewsRecycler)!!.setAdapter(ReviewsAdapter(it,
                    R.array.slpro_review_titles,
                    R.array.slpro_review_authors,
                    R.array.slpro_review_texts))

            view.findViewById<RecyclerView>(AppIds.ViewIds.planFaqRecycler)!!.setAdapter(FaqAdapter(it,
                    R.array.plan_faq_questions,
                    R.array.plan_faq_answers))
        }

        // Each price view divides the product's price by its month count; see
        // MonthlyPriceView.showPrice.
        view.findViewById<MonthlyPriceView>(AppIds.ViewIds.priceViewAnnual)!!.showPrice(Products.ProductType.SLPRO_ANNUAL)
        view.findViewById<MonthlyPriceView>(AppIds.ViewIds.priceView3month)!!.showPrice(Products.ProductType.SLPRO_3MONTHS)

        // Binding comes after the views are set up, so the @OnClick handlers are attached last.
        ButterKnife.bind(this, view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hides the main activity's toolbar once the activity exists.
        mainActivity().toolbar.visibility = View.GONE
    }

    @OnClick
    fun onBackClicked() {
        popFragment()
    }

    companion object {
        private const val TAG = "ChoosePlanFragment"
    }
}
