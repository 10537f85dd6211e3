/*
 * Inflates or wraps the notification_workout_warmup_large layout and exposes its LinearLayout
 * root, three TextViews and a single Button as final fields. The inflate overloads hand the new
 * view to bind. bind looks up the four children in a set order and either builds the binding from
 * all of them or throws a NullPointerException naming the first missing ID.
 */
package com.belvaro.lib.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvaro.lib.core.R;

public final class NotificationWorkoutWarmupLargeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView restInstructionTextView;
    @NonNull
    public final TextView timeTextView;
    /**
     * The lookup in bind is generic and unchecked, so if this ID belongs to a view that is not a
     * Button, the assignment there throws ClassCastException.
     */
    @NonNull
    public final Button timerButtonDone;
    @NonNull
    public final TextView workoutTextView;

    private NotificationWorkoutWarmupLargeBinding(@NonNull LinearLayout rootView,
                                                  @NonNull TextView restInstructionTextView,
                                                  @NonNull TextView timeTextView,
                                                  @NonNull Button timerButtonDone,
                                                  @NonNull TextView workoutTextView) {
        this.rootView = rootView;
        this.restInstructionTextView = restInstructionTextView;
        this.timeTextView = timeTextView;
        this.timerButtonDone = timerButtonDone;
        this.workoutTextView = workoutTextView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationWorkoutWarmupLargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationWorkoutWarmupLargeBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // attachToRoot is fixed at false, so parent only supplies layout params. The addView below
        // attaches instead, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.notification_workout_warmup_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationWorkoutWarmupLargeBinding bind(@NonNull View rootView) {
        int id;
        // Before each search, id is set to that view's ID, so the one whose lookup came back null
        // is still in id after the break. For example, if only timerButtonDone is missing, the
        // first two checks pass and the message names timerButtonDone.
        missingId:
        {
            id = R.id.restInstructionTextView;
            TextView restInstructionTextView = ViewBindings.findChildViewById(rootView, id);
            if (restInstructionTextView == null) {
                break missingId;
            }

            id = R.id.timeTextView;
            TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
            if (timeTextView == null) {
                break missingId;
            }

            id = R.id.timerButtonDone;
            Button timerButtonDone = ViewBindings.findChildViewById(rootView, id);
            if (timerButtonDone == null) {
                break missingId;
            }

            id = R.id.workoutTextView;
            TextView workoutTextView = ViewBindings.findChildViewById(rootView, id);
            if (workoutTextView == null) {
                break missingId;
            }

            // The cast is unchecked, so a layout whose root is not a LinearLayout throws
            // ClassCastException here.
            return new NotificationWorkoutWarmupLargeBinding((LinearLayout) rootView, restInstructionTextView,
                    timeTextView, timerButtonDone, workoutTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
