/*
 * Binds R.layout.view_exercise_circle: three FrameLayout layers, each paired with a plain View
 * under a matching Button-suffixed ID, and three MaterialTextViews, all under a LinearLayout root.
 * The inflate overloads produce the tree and pass it to bind. bind looks up all nine children in a
 * fixed order and either returns a fully populated instance or throws a NullPointerException
 * naming the first missing ID. The class only holds references; it sets no text, visibility or
 * listener itself.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewExerciseCircleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout layerDisabled;

    /**
     * Typed as plain View, so any view class placed under this ID binds without a
     * ClassCastException, but callers get only View methods unless they cast. layerInactiveButton
     * and layerSelectedButton are typed the same way.
     */
    @NonNull
    public final View layerDisabledButton;

    @NonNull
    public final FrameLayout layerInactive;

    @NonNull
    public final View layerInactiveButton;

    /**
     * One of three FrameLayout layers. Each is bound the same way, and this class does nothing to
     * switch between them.
     */
    @NonNull
    public final FrameLayout layerSelected;

    @NonNull
    public final View layerSelectedButton;

    @NonNull
    public final MaterialTextView textViewRepsInactive;

    @NonNull
    public final MaterialTextView textViewRepsSelected;

    @NonNull
    public final MaterialTextView textViewWeight;

    private ViewExerciseCircleBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layerDisabled,
            @NonNull View layerDisabledButton, @NonNull FrameLayout layerInactive,
            @NonNull View layerInactiveButton, @NonNull FrameLayout layerSelected,
            @NonNull View layerSelectedButton, @NonNull MaterialTextView textViewRepsInactive,
            @NonNull MaterialTextView textViewRepsSelected, @NonNull MaterialTextView textViewWeight) {
        this.rootView = rootView;
        this.layerDisabled = layerDisabled;
        this.layerDisabledButton = layerDisabledButton;
        this.layerInactive = layerInactive;
        this.layerInactiveButton = layerInactiveButton;
        this.layerSelected = layerSelected;
        this.layerSelectedButton = layerSelectedButton;
        this.textViewRepsInactive = textViewRepsInactive;
        this.textViewRepsSelected = textViewRepsSelected;
        this.textViewWeight = textViewWeight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExerciseCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewExerciseCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so bind receives this layout's LinearLayout root rather than
        // the parent. A true attachToParent then needs a non-null parent, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.view_exercise_circle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExerciseCircleBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // The nine lookups run in declaration order, and the first null ends the block at once,
        // leaving id set to that failed ID.
        missingId: {
            id = R.id.layerDisabled;
            // A view under this ID that is not a FrameLayout throws ClassCastException here rather
            // than the missing-ID error.
            FrameLayout layerDisabled = ViewBindings.findChildViewById(rootView, id);
            if (layerDisabled == null) {
                break missingId;
            }

            id = R.id.layerDisabledButton;
            View layerDisabledButton = ViewBindings.findChildViewById(rootView, id);
            if (layerDisabledButton == null) {
                break missingId;
            }

            id = R.id.layerInactive;
            FrameLayout layerInactive = ViewBindings.findChildViewById(rootView, id);
            if (layerInactive == null) {
                break missingId;
            }

            id = R.id.layerInactiveButton;
            View layerInactiveButton = ViewBindings.findChildViewById(rootView, id);
            if (layerInactiveButton == null) {
                break missingId;
            }

            id = R.id.layerSelected;
            FrameLayout layerSelected = ViewBindings.findChildViewById(rootView, id);
            if (layerSelected == null) {
                break missingId;
            }

            id = R.id.layerSelectedButton;
            View layerSelectedButton = ViewBindings.findChildViewById(rootView, id);
            if (layerSelectedButton == null) {
                break missingId;
            }

            id = R.id.textViewRepsInactive;
            MaterialTextView textViewRepsInactive = ViewBindings.findChildViewById(rootView, id);
            if (textViewRepsInactive == null) {
                break missingId;
            }

            id = R.id.textViewRepsSelected;
            MaterialTextView textViewRepsSelected = ViewBindings.findChildViewById(rootView, id);
            if (textViewRepsSelected == null) {
                break missingId;
            }

            id = R.id.textViewWeight;
            MaterialTextView textViewWeight = ViewBindings.findChildViewById(rootView, id);
            if (textViewWeight == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all nine lookups pass, so a root of
            // another class throws ClassCastException at this point.
            return new ViewExerciseCircleBinding((LinearLayout) rootView, layerDisabled, layerDisabledButton,
                    layerInactive, layerInactiveButton, layerSelected, layerSelectedButton, textViewRepsInactive,
                    textViewRepsSelected, textViewWeight);
        }
        // Example: with layerDisabled found but layerDisabledButton absent, the block ends with id
        // equal to R.id.layerDisabledButton. Later IDs such as layerInactive are never checked, so
        // only the first gap in the order is reported even when several views are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
