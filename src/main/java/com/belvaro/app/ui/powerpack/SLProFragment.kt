/*
 * Premium screen variant for users without the power pack. It shows a slideshow whose slides come
 * from Slide.slidesFor and whose first-slide layout depends on the first-run flag. Its button
 * opens ChoosePlanFragment.
 */
package com.belvaro.app.ui.powerpack

import butterknife.OnClick
import com.belvaro.app.R
import com.belvaro.app.activity.MainActivity
import com.belvaro.app.support.ContactLauncher

class SLProFragment : BasePremiumFragment() {

    override val layoutRes: Int
        get() = R.layout.slpro_fragment
    override val slideLayoutRes: Int
        get() = R.layout.slpro_slideshow_page
    /**
     * Reads isFirstRun, so withOnboarding must be called before the adapter builds the first
     * slide.
     */
    override val firstSlideLayoutRes: Int
        get() = (if (isFirstRun) {
            R.layout.slpro_onboarding_first_slide
        } else {
            R.layout.slpro_first_slide
        })

    override fun createSlides(onboarding: Boolean): Array<Slide> {
       return Slide.slidesFor(onboarding)
    }

    @OnClick
    internal fun onCtaButtonClicked() {
        MainActivity.getInstance()?.navigateTo(ChoosePlanFragment())
    }

    @OnClick
    fun onQuestionsSupportClicked() {
        ContactLauncher.launch(context, R.string.choose_plan_questions_reason)
    }
}
