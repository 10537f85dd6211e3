/*
 * Binds the R.layout.view_exercise_warmup tree to typed fields for a nested LinearLayout and a
 * MaterialTextView under a LinearLayout root. The inflate overloads pass the new tree to bind,
 * which resolves both children and throws a NullPointerException naming the first missing ID.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewExerciseWarmupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as LinearLayout, the same class as the root, but it is a separate child found by ID
     * and not the root itself.
     */
    @NonNull
    public final LinearLayout linearLayoutExerciseWarmupSets;

    @NonNull
    public final MaterialTextView textViewWorkoutName;

    private ViewExerciseWarmupBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout linearLayoutExerciseWarmupSets,
            @NonNull MaterialTextView textViewWorkoutName) {
        this.rootView = rootView;
        this.linearLayoutExerciseWarmupSets = linearLayoutExerciseWarmupSets;
        this.textViewWorkoutName = textViewWorkoutName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExerciseWarmupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewExerciseWarmupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so bind gets this layout's root. Passing true for
        // attachToParent requires a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.view_exercise_warmup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExerciseWarmupBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // A view under this ID that is not a LinearLayout throws ClassCastException at this
            // assignment.
            id = R.id.linearLayoutExerciseWarmupSets;
            LinearLayout linearLayoutExerciseWarmupSets = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutExerciseWarmupSets == null) {
                break missingId;
            }

            id = R.id.textViewWorkoutName;
            MaterialTextView textViewWorkoutName = ViewBindings.findChildViewById(rootView, id);
            if (textViewWorkoutName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both lookups pass.
            return new ViewExerciseWarmupBinding((LinearLayout) rootView, linearLayoutExerciseWarmupSets,
                    textViewWorkoutName);
        }
        // Example: if linearLayoutExerciseWarmupSets is found but textViewWorkoutName is not, id
        // holds R.id.textViewWorkoutName, whose full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
