/*
 * Binds the R.layout.view_exercise tree to typed fields: a LinearLayout root holding a
 * HorizontalScrollView, a LinearLayoutCompat and two MaterialTextViews. The inflate overloads
 * build the tree and hand it to bind, and bind also accepts a tree that was inflated elsewhere.
 * bind resolves the four children once, in the order they are declared, so every public field of a
 * returned instance is set, and a missing ID is reported by name.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewExerciseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HorizontalScrollView horizontalScrollView;

    @NonNull
    public final LinearLayoutCompat layerSets;

    @NonNull
    public final MaterialTextView textViewExerciseName;

    @NonNull
    public final MaterialTextView textViewExerciseSets;

    /**
     * Private, so only bind creates instances, and only after each of its lookups has returned a
     * view.
     */
    private ViewExerciseBinding(@NonNull LinearLayout rootView,
            @NonNull HorizontalScrollView horizontalScrollView, @NonNull LinearLayoutCompat layerSets,
            @NonNull MaterialTextView textViewExerciseName, @NonNull MaterialTextView textViewExerciseSets) {
        this.rootView = rootView;
        this.horizontalScrollView = horizontalScrollView;
        this.layerSets = layerSets;
        this.textViewExerciseName = textViewExerciseName;
        this.textViewExerciseSets = textViewExerciseSets;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExerciseBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, so the root carries no layout params
        // derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root for bind; attaching, if
        // asked for, is done separately just below.
        View root = inflater.inflate(R.layout.view_exercise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExerciseBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.horizontalScrollView;
            // A view found under this ID but of another class throws ClassCastException at this
            // assignment, not the missing-ID error.
            HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView == null) {
                break missingId;
            }

            id = R.id.layerSets;
            LinearLayoutCompat layerSets = ViewBindings.findChildViewById(rootView, id);
            if (layerSets == null) {
                break missingId;
            }

            id = R.id.textViewExerciseName;
            MaterialTextView textViewExerciseName = ViewBindings.findChildViewById(rootView, id);
            if (textViewExerciseName == null) {
                break missingId;
            }

            id = R.id.textViewExerciseSets;
            MaterialTextView textViewExerciseSets = ViewBindings.findChildViewById(rootView, id);
            if (textViewExerciseSets == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four lookups pass, so a root of
            // another class throws ClassCastException here.
            return new ViewExerciseBinding((LinearLayout) rootView, horizontalScrollView, layerSets, textViewExerciseName,
                    textViewExerciseSets);
        }
        // Example: if horizontalScrollView and layerSets are found but textViewExerciseName is
        // not, id holds R.id.textViewExerciseName and textViewExerciseSets is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
