/*
 * Immutable description of one slideshow page as three resource ids. bindTo copies them into a
 * SlideshowPageView, and SlideshowUtils reads the text ids to measure pages.
 */
package com.belvaro.app.ui.powerpack;

import android.view.View;

import com.bumptech.glide.Glide;

public class SlideshowPageInfo {

    private final int imageResId;
    private final int titleResId;
    private final int descriptionResId;

    public SlideshowPageInfo(int imageResId, int titleResId, int descriptionResId) {
        this.imageResId = imageResId;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
    }

    public final void bindTo(SlideshowPageView view) {
        // An image id of 0 means no image, so the view is set GONE to take no space and Glide is
        // not called.
        if (imageResId != 0) {
            view.getImageView().setVisibility(View.VISIBLE);

            Glide.b(view.getContext()).a(imageResId).d().a(view.getImageView());
        } else {
            view.getImageView().setVisibility(View.GONE);
        }

        view.getTitleTextView().setText(titleResId);
        view.getDescriptionTextView().setText(descriptionResId);
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }
}
