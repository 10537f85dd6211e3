/*
 * Base for explanation panels that sit inside an activity's layout and act as a DialogInterface.
 * Subclasses supply the layout. Cancel and dismiss detach the view, clear the holder's reference
 * to it and then notify the matching listener.
 */
package com.belvaro.app.views

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import butterknife.ButterKnife
import butterknife.OnClick

abstract class ExplanationView protected constructor(activity: Activity) : FrameLayout(activity), DialogInterface {

    /**
     * Must be set before cancel or dismiss runs, because detachFromParent locks on it.
     */
    protected lateinit var explanationViewHolder: ExplanationViewHolder
    val activity: Activity? = activity
    protected var onGotItListener: DialogInterface.OnDismissListener? = null
    protected var onBackListener: DialogInterface.OnCancelListener? = null

    protected abstract val layout: Int

    init {
        // layout is read during base construction, so a subclass must return it without relying on
        // its own fields.
        LayoutInflater.from(activity).inflate(layout, this)
        ButterKnife.bind(this)
    }

    private fun detachFromParent() {
        val parent = parent
        if (parent is ViewGroup) {
            parent.removeView(this)
        }


        // Clears the holder's link under its lock, so no other thread sees a detached view in it.
        synchronized(explanationViewHolder) {
            explanationViewHolder.explanationView = null
        }

    }


    override fun cancel() {
        detachFromParent()
        if (onBackListener != null) {
            onBackListener!!.onCancel(this)
        }
    }

    override fun dismiss() {
        detachFromParent()
        if (onGotItListener != null) {
            onGotItListener!!.onDismiss(this)
        }
    }

    @OnClick
    fun onGotItButtonClicked() {
        dismiss()
    }

    companion object {
        const val DEFAULT_DURATION = 100
    }
}
