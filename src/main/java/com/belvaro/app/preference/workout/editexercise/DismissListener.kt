/*
 * Turns a dialog's dismissal into a final false value on a PublishSubject, then completes the
 * subject so its subscribers receive nothing more.
 */
package com.belvaro.app.preference.workout.editexercise

import android.content.DialogInterface

import rx.subjects.PublishSubject

internal class DismissListener(private val subject: PublishSubject<Boolean>) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        subject.onNext(false)
        subject.onCompleted()
    }
}
