/*
 * Shows the list of purchases and keeps it current while the screen is resumed. In onResume it
 * subscribes to the purchase manager's stream, showing a progress dialog if a restore is already
 * running, and on each emission it dismisses that dialog and rebuilds the list adapter. onPause
 * ends the subscription. purchaseManager is assigned in onViewCreated, so that must run before
 * onResume or getTitleResId.
 */
package com.belvaro.app.ui.restorepurchases

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.belvaro.app.R
import com.belvaro.app.BelvaroApplication
import com.belvaro.app.activity.MainActivity
import com.belvaro.app.dialogs.MyProgressDialog
import com.belvaro.app.fragments.BaseFragment
import com.belvaro.app.purchases.PurchaseManager
import com.belvaro.app.ui.help.FAQFragment

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class RestorePurchasesFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated; onResume and getTitleResId read it, so calling either before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var purchaseManager: PurchaseManager
    /**
     * Non-null only between onResume and onPause, so emissions stop reaching a paused fragment.
     */
    private var purchaseSubscription: Subscription? = null
    /**
     * Non-null only while a restore was running at resume time and no emission has arrived yet.
     */
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the FAQ item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.restore_purchases, container, false);
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        purchaseManager = BelvaroApplication.getAppComponent().purchaseManager
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.settings_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.faqMenuItem) {
            MainActivity.getInstance().showFragment(FAQFragment())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        if (purchaseManager.isRestoring()) {
            // The first emission of the subscription below dismisses this dialog.
            progressDialog = MyProgressDialog.show(context)
        }

        purchaseSubscription = purchaseManager.observePurchases()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<Boolean> {
                    // The emitted Boolean is ignored; any emission is treated as a change to the
                    // purchases.
                    progressDialog?.dismiss()
                    progressDialog = null

                    // The non-null assertion relies on onPause ending the subscription, so
                    // emissions only arrive while the view exists.
                    val listView = view!!.findViewById<ListView>(R.id.listView)
                    // A new adapter is built for each emission rather than updating the existing
                    // one.
                    listView.adapter = PurchasesAdapter(context)
                })
    }

    override fun onPause() {
        super.onPause();
        purchaseSubscription?.unsubscribe()
        purchaseSubscription = null;
    }

    override fun getTitleResId(): Int {
        // An empty purchase list gives R.string.settings as the title; one or more purchases gives
        // R.string.purchases.
        return if (purchaseManager.purchases.size == 0) R.string.settings else R.string.purchases;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
