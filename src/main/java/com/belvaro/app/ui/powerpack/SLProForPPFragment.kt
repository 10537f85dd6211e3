/*
 * Premium screen variant that newInstance returns to users who own the power pack. It has no
 * slides, so the base class skips the pager and the first-slide layout of 0 is never inflated.
 * After the base setup it fills a reviews list and an FAQ list instead. Its buttons open
 * ChoosePlanFragment, the support contact flow, the privacy policy, the terms of service or the
 * profile screen for restoring purchases.
 */
package com.belvaro.app.ui.powerpack

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.OnClick
import com.belvaro.app.AppIds
import com.belvaro.app.R
import com.belvaro.app.activity.MainActivity
import com.belvaro.app.fragments.WebFragment
import com.belvaro.app.support.ContactLauncher
import com.belvaro.app.user.ui.ProfileFragment
import com.belvaro.common.links.Links

class SLProForPPFragment : BasePremiumFragment() {

    override val layoutRes: Int
        get() = R.layout.slpro_for_pp_fragment
    override val slideLayoutRes: Int
        get() = R.layout.slpro_slideshow_page
    override val firstSlideLayoutRes: Int
        get() = 0

    /**
     * An empty array makes the base onViewCreated skip the adapter, the indicator count and the
     * start page.
     */
    override fun createSlides(onboarding: Boolean): Array<Slide> {
        return arrayOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs the base setup first: analytics, click binding and the skipped pager.
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(AppIds.ViewIds.reviewsRecycler)!!.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        view.findViewById<RecyclerView>(AppIds.ViewIds.planFaqRecycler)!!.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        view.findViewById<RecyclerView>(AppIds.ViewIds.reviewsRecycler)!!.setNestedScrollingEnabled(false)
        view.findViewById<RecyclerView>(AppIds.ViewIds.planFaqRecycler)!!.setNestedScrollingEnabled(false)

        context?.let {

            // 0 is passed where ChoosePlanFragment passes a titles array.
            view.findViewById<RecyclerView>(AppIds.ViewIds.reviewsRecycler)!!.setAdapter(ReviewsAdapter(it,
                    0,
                    R.array.slpro4pp_review_authors,
                    R.array.slpro4pp_review_texts))

            view.findViewById<RecyclerView>(AppIds.ViewIds.planFaqRecycler)!!.setAdapter(FaqAdapter(it,
                    R.array.new_slpro_faq_questions,
                    R.array.new_slpro_faq_answers))
        }
    }
    @OnClick
    internal fun onCtaButtonClicked() {
        // Does nothing when there is no MainActivity instance.
        MainActivity.getInstance()?.navigateTo(ChoosePlanFragment())
    }

    @OnClick
    fun onQuestionsSupportClicked() {
        // Opens the support contact flow with a reason string specific to this variant.
        ContactLauncher.launch(context, R.string.new_slpro_questions_reason)
    }

    @OnClick
    fun onPrivacyPolicyClicked() {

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

}
