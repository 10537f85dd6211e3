/*
 * Binds the R.layout.view_draggable_item tree to typed fields for two ImageButtons, two
 * MaterialTextViews and the ConstraintLayout root. Both inflate overloads funnel into bind, which
 * looks up the four children by ID and throws a NullPointerException naming the first absent one.
 * The root appears twice, as the private rootView behind getRoot and as the public itemLayoutRoot
 * field, and both refer to the same object.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewDraggableItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton dragHandle;

    @NonNull
    public final MaterialTextView itemDescription;

    /**
     * Holds the very same ConstraintLayout as rootView, not a separate child view; bind sets it
     * from the root itself with no ID lookup.
     */
    @NonNull
    public final ConstraintLayout itemLayoutRoot;

    @NonNull
    public final MaterialTextView itemTitle;

    @NonNull
    public final ImageButton overflowMenuButton;

    private ViewDraggableItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton dragHandle,
            @NonNull MaterialTextView itemDescription, @NonNull ConstraintLayout itemLayoutRoot,
            @NonNull MaterialTextView itemTitle, @NonNull ImageButton overflowMenuButton) {
        this.rootView = rootView;
        this.dragHandle = dragHandle;
        this.itemDescription = itemDescription;
        this.itemLayoutRoot = itemLayoutRoot;
        this.itemTitle = itemTitle;
        this.overflowMenuButton = overflowMenuButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDraggableItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDraggableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the layout's own root, not the parent, reaches bind; layout
        // params are still taken from the parent when one is given.
        View root = inflater.inflate(R.layout.view_draggable_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDraggableItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.dragHandle;
            ImageButton dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = R.id.itemDescription;
            MaterialTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
            if (itemDescription == null) {
                break missingId;
            }

            // Taken from the root itself, so this step cannot fail as missing. Because the cast
            // runs between lookups, a root that is not a ConstraintLayout throws
            // ClassCastException before itemTitle and overflowMenuButton are ever checked.
            ConstraintLayout itemLayoutRoot = (ConstraintLayout) rootView;

            id = R.id.itemTitle;
            MaterialTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.overflowMenuButton;
            ImageButton overflowMenuButton = ViewBindings.findChildViewById(rootView, id);
            if (overflowMenuButton == null) {
                break missingId;
            }

            return new ViewDraggableItemBinding((ConstraintLayout) rootView, dragHandle, itemDescription,
                    itemLayoutRoot, itemTitle, overflowMenuButton);
        }
        // Example: with dragHandle and itemDescription found but itemTitle absent, the block is
        // left with id equal to R.id.itemTitle, and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
