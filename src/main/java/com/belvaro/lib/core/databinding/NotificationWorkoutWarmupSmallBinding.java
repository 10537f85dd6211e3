/*
 * Inflates or wraps the notification_workout_warmup_small layout and exposes its LinearLayout root
 * and three TextViews. The inflate overloads end in bind, which searches for each required child
 * and throws a NullPointerException naming the first ID it cannot find. A binding is built only
 * when all three are present, so callers can use the fields without null checks.
 */
package com.belvaro.lib.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvaro.lib.core.R;

public final class NotificationWorkoutWarmupSmallBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView restInstructionTextView;
    @NonNull
    public final TextView timeTextView;
    @NonNull
    public final TextView workoutTextView;

    private NotificationWorkoutWarmupSmallBinding(@NonNull LinearLayout rootView,
                                                  @NonNull TextView restInstructionTextView,
                                                  @NonNull TextView timeTextView,
                                                  @NonNull TextView workoutTextView) {
        this.rootView = rootView;
        this.restInstructionTextView = restInstructionTextView;
        this.timeTextView = timeTextView;
        this.workoutTextView = workoutTextView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationWorkoutWarmupSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the layout's root gets no layout params from a parent, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationWorkoutWarmupSmallBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // The inflater is never asked to attach; parent only shapes layout params. The addView
        // below does the attaching and needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.notification_workout_warmup_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationWorkoutWarmupSmallBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the ID being searched, so a break leaves the missing view's ID for the message
        // after the block. The checks stop at the first null, and only that one is reported.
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

            id = R.id.workoutTextView;
            TextView workoutTextView = ViewBindings.findChildViewById(rootView, id);
            if (workoutTextView == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type fails this cast with
            // ClassCastException.
            return new NotificationWorkoutWarmupSmallBinding((LinearLayout) rootView, restInstructionTextView,
                    timeTextView, workoutTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
