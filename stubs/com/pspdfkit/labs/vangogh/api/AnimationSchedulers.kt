// Stand-in for com.pspdfkit.labs.vangogh (the Van Gogh view animation helpers), which no package
// registry serves. It is not the real library: a small replacement on RxJava 2's Completable.
package com.pspdfkit.labs.vangogh.api

import io.reactivex.Completable

/** Combines animations: all at once, or one after another. */
object AnimationSchedulers {

    /** Runs all [animations] at the same time; completes when the last one has completed. */
    @JvmStatic
    fun together(vararg animations: Completable): Completable = Completable.mergeArray(*animations)

    /** Runs [animations] one after another, each starting when the previous one has completed. */
    @JvmStatic
    fun sequentially(vararg animations: Completable): Completable = Completable.concatArray(*animations)
}
