/*
 * Binds a PurchaseViewHolder's name and date TextViews as soon as the binding is built, and nulls
 * them again on unbind. findRequiredViewAsType throws if either id is missing from the view or is
 * not a TextView, so the row layout must contain both.
 */
package com.belvaro.app.ui.restorepurchases

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.belvaro.app.R

// ButterKnife finds this class by the holder's class name followed by "_ViewBinding".
class `PurchasesAdapter$PurchaseViewHolder_ViewBinding`(target: PurchasesAdapter.PurchaseViewHolder, view: View) : Unbinder {

    private var target: PurchasesAdapter.PurchaseViewHolder? = target

    init {
        target.nameTextView = Utils.findRequiredViewAsType(view, R.id.nameTextView, "field 'nameTextView'", TextView::class.java)
        target.dateTextView = Utils.findRequiredViewAsType(view, R.id.dateTextView, "field 'dateTextView'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        val target = this.target
                ?: throw IllegalStateException("Bindings already cleared.")
        // The reference is dropped before the fields are cleared, so the holder is no longer kept
        // by this binding.
        this.target = null

        target.nameTextView = null
        target.dateTextView = null
    }
}
