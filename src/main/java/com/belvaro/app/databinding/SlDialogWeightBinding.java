/*
 * Wraps the R.layout.sl_dialog_weight view tree in an object holding a typed reference to each of
 * its twelve named children, plus the CardView root. Callers either use one of the two inflate
 * overloads, both of which end in bind, or call bind on a tree they already have. bind resolves
 * every child once, up front, so no public field of a returned instance is null and no later
 * lookups are needed. A tree that lacks any listed ID fails inside bind with a
 * NullPointerException naming that ID, not later at first use.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class SlDialogWeightBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, already cast to CardView, and is exposed only through
     * getRoot.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final MaterialButton buttonKgAdd;

    @NonNull
    public final MaterialButton buttonKgReduce;

    @NonNull
    public final MaterialButton buttonLbAdd;

    @NonNull
    public final MaterialButton buttonLbReduce;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialTextView descriptionTextView;

    @NonNull
    public final LinearLayout layoutKgControls;

    @NonNull
    public final LinearLayout layoutLbControls;

    @NonNull
    public final MaterialButton okButton;

    @NonNull
    public final TextInputLayout textInputLayoutWeight;

    @NonNull
    public final TextInputEditText textInputWeight;

    @NonNull
    public final MaterialTextView titleTextView;

    private SlDialogWeightBinding(@NonNull CardView rootView, @NonNull MaterialButton buttonKgAdd,
            @NonNull MaterialButton buttonKgReduce, @NonNull MaterialButton buttonLbAdd,
            @NonNull MaterialButton buttonLbReduce, @NonNull MaterialButton cancelButton,
            @NonNull MaterialTextView descriptionTextView, @NonNull LinearLayout layoutKgControls,
            @NonNull LinearLayout layoutLbControls, @NonNull MaterialButton okButton,
            @NonNull TextInputLayout textInputLayoutWeight, @NonNull TextInputEditText textInputWeight,
            @NonNull MaterialTextView titleTextView) {
        this.rootView = rootView;
        this.buttonKgAdd = buttonKgAdd;
        this.buttonKgReduce = buttonKgReduce;
        this.buttonLbAdd = buttonLbAdd;
        this.buttonLbReduce = buttonLbReduce;
        this.cancelButton = cancelButton;
        this.descriptionTextView = descriptionTextView;
        this.layoutKgControls = layoutKgControls;
        this.layoutLbControls = layoutLbControls;
        this.okButton = okButton;
        this.textInputLayoutWeight = textInputLayoutWeight;
        this.textInputWeight = textInputWeight;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SlDialogWeightBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and no attach means the root gets no layout params from a parent,
        // so whoever adds it to a container supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlDialogWeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but
        // attachToRoot stays false. With true, inflate would return the parent rather than the
        // layout's own root, and bind would then look in the wrong tree.
        View root = inflater.inflate(R.layout.sl_dialog_weight, parent, false);
        // attachToParent set to true with a null parent ends in a NullPointerException from
        // addView, so a parent is required whenever attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlDialogWeightBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to the ID just
        // tried, which lets the code after the block report exactly that view. The return at the
        // end of the block is the only normal way out.
        missingId: {
            id = R.id.buttonKgAdd;
            // The generic lookup returns the found view typed as this local, so a view under this
            // ID but of another class throws ClassCastException here instead of the missing-ID
            // error.
            MaterialButton buttonKgAdd = ViewBindings.findChildViewById(rootView, id);
            if (buttonKgAdd == null) {
                break missingId;
            }

            id = R.id.buttonKgReduce;
            MaterialButton buttonKgReduce = ViewBindings.findChildViewById(rootView, id);
            if (buttonKgReduce == null) {
                break missingId;
            }

            id = R.id.buttonLbAdd;
            MaterialButton buttonLbAdd = ViewBindings.findChildViewById(rootView, id);
            if (buttonLbAdd == null) {
                break missingId;
            }

            id = R.id.buttonLbReduce;
            MaterialButton buttonLbReduce = ViewBindings.findChildViewById(rootView, id);
            if (buttonLbReduce == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.layoutKgControls;
            LinearLayout layoutKgControls = ViewBindings.findChildViewById(rootView, id);
            if (layoutKgControls == null) {
                break missingId;
            }

            id = R.id.layoutLbControls;
            LinearLayout layoutLbControls = ViewBindings.findChildViewById(rootView, id);
            if (layoutLbControls == null) {
                break missingId;
            }

            id = R.id.okButton;
            MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.textInputLayoutWeight;
            TextInputLayout textInputLayoutWeight = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutWeight == null) {
                break missingId;
            }

            id = R.id.textInputWeight;
            TextInputEditText textInputWeight = ViewBindings.findChildViewById(rootView, id);
            if (textInputWeight == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast to CardView runs only after all twelve lookups succeed, so a root of
            // another class throws ClassCastException rather than a missing-ID error.
            return new SlDialogWeightBinding((CardView) rootView, buttonKgAdd, buttonKgReduce, buttonLbAdd,
                    buttonLbReduce, cancelButton, descriptionTextView, layoutKgControls, layoutLbControls, okButton,
                    textInputLayoutWeight, textInputWeight, titleTextView);
        }
        // Example: if buttonKgAdd is found but buttonKgReduce is not, id still holds
        // R.id.buttonKgReduce here. getResourceName turns it into the full package:type/entry name
        // used in the message, and no later ID is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
