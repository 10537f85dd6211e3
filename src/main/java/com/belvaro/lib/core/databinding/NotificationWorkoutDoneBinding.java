/*
 * Inflates or wraps the notification_workout_done layout and returns typed references to its
 * LinearLayout root and its one TextView. Both inflate overloads end in bind, which fails fast
 * with a NullPointerException naming the missing ID, so a returned binding never holds a null
 * view.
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

public final class NotificationWorkoutDoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView restInstructionTextView;

    private NotificationWorkoutDoneBinding(@NonNull LinearLayout rootView, @NonNull TextView restInstructionTextView) {
        this.rootView = rootView;
        this.restInstructionTextView = restInstructionTextView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationWorkoutDoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationWorkoutDoneBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_workout_done, parent, false);
        // The inflate call above never attaches, and parent only supplies layout params. Attaching
        // is done here by hand, so a true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationWorkoutDoneBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID last searched for, so breaking out of this block lets the code below
        // name that view. The label and the later String share a name without clashing.
        missingId:
        {
            id = R.id.restInstructionTextView;
            TextView restInstructionTextView = ViewBindings.findChildViewById(rootView, id);
            if (restInstructionTextView == null) {
                break missingId;
            }

            return new NotificationWorkoutDoneBinding((LinearLayout) rootView, restInstructionTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
