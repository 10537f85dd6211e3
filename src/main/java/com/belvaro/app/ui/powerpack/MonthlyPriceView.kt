/*
 * Compound price view that inflates its layout into itself. showPrice fills three texts for a
 * product: the price per month, a currency-per-month label and a billing explanation. The price
 * details for the product come from the session component.
 */
package com.belvaro.app.ui.powerpack

import android.content.Context
import android.support.annotation.LayoutRes
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.belvaro.app.AppIds
import com.belvaro.app.R
import com.belvaro.app.BelvaroApplication
import com.belvaro.app.billing.Products

class MonthlyPriceView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    @LayoutRes containerRes: Int = R.layout.monthly_price_view
) : LinearLayout(context, attr, containerRes) {
    init {
        // Inflated into this view, so showPrice can find the child text views by id.
        LayoutInflater.from(context).inflate(containerRes, this)
    }

    fun showPrice(sku: Products.ProductType) {
        // The monthly figure is the full price value divided by the product's months; for example,
        // a value of 60 on a 12-month product shows 5.
        val priceDetails = BelvaroApplication.appComponent.sessionComponent
            .getPriceDetails(sku)
        // show price
        val monthlyPrice = priceDetails.priceValue / sku.getMonths()
        val priceText = findViewById<TextView>(AppIds.ViewIds.priceText)
        priceText.text = resources.getString(R.string.price_value, monthlyPrice)

        // show currency and info text
        val currencyPerMonthText = findViewById<TextView>(AppIds.ViewIds.currencyPerMonthText)
        // The currency string is parsed as HTML, so the resource may carry markup.
        currencyPerMonthText.text = Html.fromHtml(resources.getString(R.string.currency_per_month, priceDetails.currency))
        val explanationText = findViewById<TextView>(AppIds.ViewIds.explanationText)
        // Uses the full price text, not the monthly figure, together with the month count.
        explanationText.text =
            resources.getString(R.string.billing_explanation, priceDetails.priceText, sku.getMonths())
    }

}
