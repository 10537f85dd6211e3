/*
 * Binds the R.layout.view_exercise_no_warmup tree to typed fields for a FrameLayout, a
 * LinearLayout and a MaterialTextView under a RelativeLayout root. Both inflate overloads end in
 * bind, which resolves the three children in order. It throws a NullPointerException naming the
 * first missing ID, so a returned instance never has a null field.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewExerciseNoWarmupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout frameLayoutDisabledCircle;

    @NonNull
    public final LinearLayout linearLayoutContent;

    /**
     * R.id.textViewWorkoutName is also bound by ViewExerciseWarmupBinding, but each lookup
     * searches only the tree passed to bind, so the shared ID does not pick up a view from another
     * layout.
     */
    @NonNull
    public final MaterialTextView textViewWorkoutName;

    private ViewExerciseNoWarmupBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout frameLayoutDisabledCircle, @NonNull LinearLayout linearLayoutContent,
            @NonNull MaterialTextView textViewWorkoutName) {
        this.rootView = rootView;
        this.frameLayoutDisabledCircle = frameLayoutDisabledCircle;
        this.linearLayoutContent = linearLayoutContent;
        this.textViewWorkoutName = textViewWorkoutName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExerciseNoWarmupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewExerciseNoWarmupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the RelativeLayout root itself reaches bind; layout params
        // still come from the parent when one is given.
        View root = inflater.inflate(R.layout.view_exercise_no_warmup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExerciseNoWarmupBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Each failed lookup leaves this block with id still set to the ID just tried.
        missingId: {
            id = R.id.frameLayoutDisabledCircle;
            FrameLayout frameLayoutDisabledCircle = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutDisabledCircle == null) {
                break missingId;
            }

            id = R.id.linearLayoutContent;
            LinearLayout linearLayoutContent = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutContent == null) {
                break missingId;
            }

            id = R.id.textViewWorkoutName;
            MaterialTextView textViewWorkoutName = ViewBindings.findChildViewById(rootView, id);
            if (textViewWorkoutName == null) {
                break missingId;
            }

            // The cast to RelativeLayout runs after all three lookups, so a root of another class
            // throws ClassCastException instead of the missing-ID error.
            return new ViewExerciseNoWarmupBinding((RelativeLayout) rootView, frameLayoutDisabledCircle,
                    linearLayoutContent, textViewWorkoutName);
        }
        // Example: if frameLayoutDisabledCircle is found but linearLayoutContent is not, id holds
        // R.id.linearLayoutContent here, and textViewWorkoutName is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
