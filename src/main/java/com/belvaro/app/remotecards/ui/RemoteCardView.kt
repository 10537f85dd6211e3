/*
 * Shows one remote card: text rendered from HTML, a row or column of action buttons, and colours
 * chosen by the card's category, with fades in and out. The wide attribute read at construction
 * picks the layout and decides whether a close icon is wired. bindCard is the entry point: it logs
 * analytics, then either updates the card and fades it in at once or, if a fade is running, waits
 * for that fade to end. Button and close clicks go to RemoteCardManager.handleAction together with
 * the bound card and this view.
 */
package com.belvaro.app.remotecards.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.LinearLayout
import com.belvaro.app.AppIds
import com.belvaro.app.R
import com.belvaro.app.analytics.Analytics
import com.belvaro.app.analytics.AnalyticsEvent
import com.belvaro.app.firebase.entities.CardAction
import com.belvaro.app.firebase.entities.CardActionType
import com.belvaro.app.firebase.entities.CardCategory
import com.belvaro.app.firebase.entities.RemoteCard
import com.belvaro.app.remotecards.RemoteCardManager
import com.belvaro.app.views.ElevatedButton
import com.belvaro.app.views.TextViewPlus
import com.belvaro.common.utils.Logger

class RemoteCardView(context: Context, attrs: AttributeSet) : CardView(context, attrs), View.OnClickListener {

    /**
     * Read once, from index 0 of the styled attributes in init; it selects the wide layout and
     * lets updateCard hook up the close icon.
     */
    private var isWide: Boolean = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, AppIds.StyleAttrs.RemoteCardView)
        isWide = typedArray.getBoolean(0, false)
        val layoutId = if (isWide) R.layout.remote_card_wide_view else R.layout.remote_card_view
        LayoutInflater.from(context).inflate(layoutId, this)

        // Recycled only after the boolean has been read, since a TypedArray can't be used after
        // recycle.
        typedArray.recycle()
    }

    /**
     * Set by updateCard; onClick and the buttons adapter read it, so neither may run before the
     * first updateCard.
     */
    private lateinit var card: RemoteCard

    /**
     * The fade that is running, or null when idle; bindCard checks it to decide whether to swap
     * the card now or after the fade.
     */
    private var cardAnimator: ViewPropertyAnimator? = null

    /**
     * Animates alpha to targetAlpha over 300 ms; when the target is below 0.01 the end callback
     * also sets GONE, so a hidden card takes no space in the layout.
     */
    private fun fadeTo(targetAlpha: Float) {
        synchronized(this) {
            cardAnimator = animate().alpha(targetAlpha).setDuration(300L).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (targetAlpha < 0.01) {
                        visibility = View.GONE
                    }
                    synchronized(this) {
                        cardAnimator = null
                    }
                }
            })
            cardAnimator!!.start()
        }
    }

    fun show() {
        // Skips a card that is already fully shown so that rebinding doesn't flash it; alpha above
        // 0.99 counts as fully shown.
        if (visibility == View.VISIBLE && alpha > 0.99f) {
            return
        }
        // Alpha is reset before the card becomes visible, so the fade always starts from fully
        // transparent.
        alpha = 0f
        visibility = View.VISIBLE
        fadeTo(1f)
    }

    fun bindCard(card: RemoteCard) {
        // A null id becomes an empty string, which matches neither analytics branch.
        val cardId = card.id ?: ""

        if (cardId == "androidRateApp") {
            Analytics.logEvent(AnalyticsEvent(AnalyticsEvent.AnalyticsEventType.REVIEW_CARD))
        } else if (cardId.startsWith("androidPro")) {
            Analytics.logEvent(AnalyticsEvent(AnalyticsEvent.AnalyticsEventType.PRO_CARD))
        }
        var ca: ViewPropertyAnimator?
        synchronized(this) {
            ca = cardAnimator
        }

        if (ca == null) {
            updateCard(card)
            show()
        } else {
            // A fade is still running: swap the card once it has finished
            ca!!.setListener(object : AnimatorListenerAdapter() {
                // This listener replaces the one set in fadeTo, so it clears cardAnimator itself;
                // if the running fade was a hide, the GONE step doesn't run and show makes the
                // card visible again from alpha 0.
                override fun onAnimationEnd(animation: Animator) {
                    synchronized(this@RemoteCardView) {
                        cardAnimator = null
                    }
                    updateCard(card)
                    show()
                }
            })
        }
    }

    fun updateCard(card: RemoteCard, buttonsVertical: Boolean = false) {
        this.card = card
        val text: TextViewPlus = findViewById(AppIds.ViewIds.remoteCardText)
        val textSpan = Html.fromHtml(card.text)
        text.text = textSpan
        // The orientation argument is 1 for vertical and 0 for horizontal, matching
        // LinearLayoutManager's constants; a new adapter is built on every call so the holders
        // pick up the orientation.
        val layoutManager = LinearLayoutManager(context, if (buttonsVertical) 1 else 0, false)
        findViewById<RecyclerView>(AppIds.ViewIds.cardButtonsRecycler).layoutManager = layoutManager
        findViewById<RecyclerView>(AppIds.ViewIds.cardButtonsRecycler).adapter = ButtonsAdapter(this, buttonsVertical)
        invalidate()
        if (!buttonsVertical) {
            // Fall back to vertical buttons when they don't all fit in one row
            findViewById<RecyclerView>(AppIds.ViewIds.cardButtonsRecycler).post {
                // The post runs after the recycler has laid out; if the returned index isn't the
                // last action's, e.g. 2 with 4 actions, the card is rebuilt with stacked buttons.
                // The vertical call posts no check, so it switches at most once per bind.
                val lastVisibleIndex = layoutManager.n()
                if (lastVisibleIndex != this@RemoteCardView.card.actions.size - 1) {
                    Logger.log(LogTag, "last visible item is $lastVisibleIndex, size ${this@RemoteCardView.card.actions.size}, switching to vertical")
                    updateCard(card, true)
                }
            }
        }

        if (isWide) {
            // Only the wide layout has its close icon hooked up; onClick treats a tap on it as a
            // dismiss.
            findViewById<ImageView>(AppIds.ViewIds.remoteCardClose).setOnClickListener(this)
        }

        setStyleForCategory(card.category)
    }

    fun hide() {
        if (visibility == View.GONE) {
            return
        }
        fadeTo(0f)
    }

    override fun onClick(v: View) {
        // The close icon sends a DISMISS action with an empty first argument instead of one of the
        // card's own actions.
        if (v.id == R.id.remoteCardClose) {
            Logger.log(LogTag, "card closed")
            RemoteCardManager.handleAction(card, CardAction("", CardActionType.DISMISS), this)
            return
        }
        // Buttons carry their CardAction in the tag set by ButtonViewHolder.bind; clicks from any
        // other view are ignored.
        if (v !is ElevatedButton) {
            return
        }
        val action = v.tag as CardAction
        Logger.log(LogTag, "action clicked: $action")
        RemoteCardManager.handleAction(card, action, this)
    }

    /**
     * Text is always white; PRO cards get the plan background and every other category gets the
     * blue card colour.
     */
    fun setStyleForCategory(category: CardCategory) {
        val textColor: Int
        val bgColor: Int

        textColor = resources.getColor(R.color.white)
        bgColor = resources.getColor(
            when (category) {
                CardCategory.PRO -> R.color.choose_plan_bg
                else -> R.color.blue_card
            }
        )


        findViewById<TextViewPlus>(AppIds.ViewIds.remoteCardText).setTextColor(textColor)
        findViewById<LinearLayout>(AppIds.ViewIds.remoteCardContainer).setBackgroundColor(bgColor)
    }

    /**
     * Inner so it reads the view's current card: the item count is card.actions.size and each
     * position binds the action at that index.
     */
    private inner class ButtonsAdapter(private val buttonClickListener: View.OnClickListener, private val buttonsVertical: Boolean) : RecyclerView.Adapter<ButtonViewHolder>() {
        fun createButtonHolder(parent: ViewGroup, index: Int): ButtonViewHolder {
            // Inflated against the parent but not attached, so the button has layoutParams for
            // ButtonViewHolder to adjust.
            val button = LayoutInflater.from(parent.context).inflate(R.layout.remote_card_button, parent, false) as ElevatedButton
            button.setOnClickListener(buttonClickListener)
            return ButtonViewHolder(button, buttonsVertical)
        }

        fun bindButton(holder: ButtonViewHolder, index: Int) {
            holder.bind(card.actions[index])
            styleButton(holder.button, card.category, card.actions[index])
        }

        fun styleButton(button: ElevatedButton, category: CardCategory, action: CardAction) {
            val textColor: Int
            val bgColor: Int

            // Button text takes the plan button colour on PRO cards and white otherwise; the
            // background is always transparent, so the card colour shows through.
            textColor = resources.getColor(
                when (category) {
                    CardCategory.PRO -> R.color.choose_plan_button
                    else -> R.color.white
                }
            )


            bgColor = resources.getColor(R.color.transparent)
            button.setTextColor(textColor)
            button.setBackgroundColor(bgColor)
        }

        override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
            bindButton(holder, position)
        }

        override fun getItemCount(): Int {
            return card.actions.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createButtonHolder(parent, viewType)

    }

    private class ButtonViewHolder(val button: ElevatedButton, buttonsVertical: Boolean) : RecyclerView.ViewHolder(button) {

        init {
            // In vertical mode each button stretches to the full width, giving a stacked column.
            if (buttonsVertical) {
                button.layoutParams.width = LayoutParams.MATCH_PARENT
                Logger.log(LogTag, "set button layout width")

            }
        }

        fun bind(action: CardAction) {
            button.text = action.button
            // The tag is how onClick finds which action a button stands for.
            button.tag = action
        }
    }

    companion object {
        const val LogTag = "RemoteCardView"
    }
}
