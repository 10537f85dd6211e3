/*
 * Lists the purchased one-time product ids, taken from the purchase manager when the adapter is
 * built, showing each with its title and purchase date. If there are none, a single placeholder
 * row offers buttons that open the power pack screen or the FAQ. Purchase rows keep a
 * PurchaseViewHolder in the view's tag, and for each id the adapter looks up both product info and
 * the purchase record.
 */
package com.belvaro.app.ui.restorepurchases

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.a.a.a.a.d
import com.belvaro.app.billing.ProductInfo
import com.belvaro.app.R
import com.belvaro.app.BelvaroApplication

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PurchasesAdapter(context: Context) : ArrayAdapter<String>(context, 0, BelvaroApplication.getAppComponent().purchaseManager.listPurchasedProductIds()) {

    private val purchaseManager = BelvaroApplication.getAppComponent().purchaseManager

    // With no purchases a single placeholder row is shown instead of an empty list.
    override fun getCount(): Int {
        return if (super.getCount() == 0) 1 else super.getCount()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // This checks super.getCount() because the overridden getCount() reports 1 here. On this
        // path convertView is ignored and a fresh placeholder is inflated every time.
        if (super.getCount() == 0) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.no_purchases_text_view, parent, false)
            view.findViewById<View>(R.id.powerPack_button).setOnClickListener(ShowPowerPackListener)
            view.findViewById<View>(R.id.restorePurchaseButton).setOnClickListener(ShowFaqListener)
        } else {
            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.purchased_item, parent, false)
                view?.tag = PurchaseViewHolder(view)
            }
            // The tag holds the holder that was attached when this row view was first inflated.
            val holder = view!!.tag as PurchaseViewHolder
            val oneTimeProductId = getItem(position)
            holder.bind(purchaseManager.findProductInfo(oneTimeProductId), purchaseManager.findPurchase(oneTimeProductId))
        }

        return view!!
    }

    class PurchaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.nameTextView) var nameTextView: TextView? = null
        @BindView(R.id.dateTextView) var dateTextView: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * The title comes from productInfo when it is found, otherwise from the purchase record's
         * a().
         */
        fun bind(productInfo: ProductInfo?, purchaseRecord: d?) {
            if (productInfo != null) {
                nameTextView!!.text = productInfo.title
            } else {
                nameTextView!!.text = purchaseRecord!!.a()
            }
            // The date line shows only for a record whose b() is above zero; b() is then passed to
            // Date as milliseconds. A missing record, or b() = 0, hides the date line.
            if (purchaseRecord != null && purchaseRecord.b() > 0) {
                dateTextView!!.visibility = View.VISIBLE
                dateTextView!!.text = itemView.context.getString(R.string.purchased_on, dateFormat.format(Date(purchaseRecord.b())))
            } else {
                dateTextView!!.visibility = View.GONE
            }
        }

        companion object {
            /**
             * The fixed US locale keeps month abbreviations the same on every device. This one
             * instance is shared by all holders.
             */
            private val dateFormat = SimpleDateFormat("d MMM yyyy", Locale.US)
        }
    }
}
