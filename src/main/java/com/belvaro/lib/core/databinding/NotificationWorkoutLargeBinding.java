/*
 * Inflates or wraps the notification_workout_large layout and exposes its LinearLayout root, three
 * TextViews and two Buttons as final fields. The inflate overloads hand the inflated view to bind.
 * bind looks the five views up in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class NotificationWorkoutLargeBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, already typed as LinearLayout so callers need
     * no cast.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView restInstructionTextView;
    @NonNull
    public final TextView timeTextView;
    /**
     * findChildViewById is generic, so a view with this ID that is not a Button passes the null
     * check. It then fails with ClassCastException on assignment in bind.
     */
    @NonNull
    public final Button timerButtonDoneWorking;
    @NonNull
    public final Button timerButtonFailed;
    @NonNull
    public final TextView workoutTextView;

    private NotificationWorkoutLargeBinding(@NonNull LinearLayout rootView,
                                            @NonNull TextView restInstructionTextView,
                                            @NonNull TextView timeTextView,
                                            @NonNull Button timerButtonDoneWorking,
                                            @NonNull Button timerButtonFailed,
                                            @NonNull TextView workoutTextView) {
        this.rootView = rootView;
        this.restInstructionTextView = restInstructionTextView;
        this.timeTextView = timeTextView;
        this.timerButtonDoneWorking = timerButtonDoneWorking;
        this.timerButtonFailed = timerButtonFailed;
        this.workoutTextView = workoutTextView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationWorkoutLargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationWorkoutLargeBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // attachToRoot is always false here, and parent, when given, only shapes the layout
        // params. Because of the manual addView below, parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.notification_workout_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationWorkoutLargeBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before searching, so the first lookup that returns null leaves its
        // own ID behind for the message. For example, with timeTextView missing, the block exits
        // at the second step and the error names timeTextView, even if later views are also
        // missing.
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

            id = R.id.timerButtonDoneWorking;
            Button timerButtonDoneWorking = ViewBindings.findChildViewById(rootView, id);
            if (timerButtonDoneWorking == null) {
                break missingId;
            }

            id = R.id.timerButtonFailed;
            Button timerButtonFailed = ViewBindings.findChildViewById(rootView, id);
            if (timerButtonFailed == null) {
                break missingId;
            }

            id = R.id.workoutTextView;
            TextView workoutTextView = ViewBindings.findChildViewById(rootView, id);
            if (workoutTextView == null) {
                break missingId;
            }

            // Requires the layout's root to be a LinearLayout; any other root type makes this cast
            // throw ClassCastException.
            return new NotificationWorkoutLargeBinding((LinearLayout) rootView, restInstructionTextView,
                    timeTextView, timerButtonDoneWorking, timerButtonFailed, workoutTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
