/*
 * Inflates or wraps the notification_workout_small layout and exposes its LinearLayout root and
 * three TextViews. Both inflate overloads pass the inflated view to bind, which is also usable on
 * its own for a view inflated elsewhere. bind checks each required child in turn and throws a
 * NullPointerException for the first one absent, so every field of a returned binding is set.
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

public final class NotificationWorkoutSmallBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView restInstructionTextView;
    @NonNull
    public final TextView timeTextView;
    @NonNull
    public final TextView workoutTextView;

    private NotificationWorkoutSmallBinding(@NonNull LinearLayout rootView,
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
    public static NotificationWorkoutSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the inflater has no parent to build layout params
        // from, so the root's own layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationWorkoutSmallBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Attaching is never left to the inflater; the addView below does it, which throws if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.notification_workout_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationWorkoutSmallBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup so that, after a break, it still names the view that
        // was not found. The three checks run in the order the fields are declared.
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

            // The root is cast, not checked, so a layout whose root is not a LinearLayout fails
            // here with ClassCastException.
            return new NotificationWorkoutSmallBinding((LinearLayout) rootView, restInstructionTextView,
                    timeTextView, workoutTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
