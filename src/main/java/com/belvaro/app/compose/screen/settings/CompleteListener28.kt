/*
 * Completion listener that holds a ReviewManager, an activity and the fragment, and passes all
 * three plus the finished task to SettingsFragment.handleComplete28, whether the task succeeded or
 * failed.
 */
package com.belvaro.app.compose.screen.settings

import android.app.Activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManager

class CompleteListener28(val manager: ReviewManager, val activity: Activity, val fragment: SettingsFragment) :
    OnCompleteListener<Any> {

    override fun onComplete(task: Task<Any>) {
        SettingsFragment.handleComplete28(manager, activity, fragment, task)
    }
}
