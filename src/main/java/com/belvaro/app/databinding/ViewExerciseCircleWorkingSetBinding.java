/*
 * Wraps the R.layout.view_exercise_circle_working_set tree, whose binding exposes only its
 * FrameLayout root and no child views, so inflate builds the tree and bind just checks and casts
 * the root.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;

public final class ViewExerciseCircleWorkingSetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ViewExerciseCircleWorkingSetBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExerciseCircleWorkingSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewExerciseCircleWorkingSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_exercise_circle_working_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExerciseCircleWorkingSetBinding bind(@NonNull View rootView) {
        // With no children to look up, the root is the only thing checked: a null argument gets a
        // NullPointerException with the message rootView straight away.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        return new ViewExerciseCircleWorkingSetBinding((FrameLayout) rootView);
    }
}
