/*
 * Shows one power-pack page whose picture is either a bundled drawable or a remote image picked
 * for the screen density. The constructor puts the inflated image layout under the base view's
 * content container and keeps its ImageView and loading indicator. setPowerPackPage then takes the
 * page data, casts it to PowerPackImagePage and starts a Glide load. For the remote case the
 * indicator is shown first and hidden by the request listener once the load succeeds or fails.
 */
package com.belvaro.app.ui.powerpack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvaro.app.R;
import com.belvaro.app.utils.Log;

public class PowerPackImagePageView extends PowerPackPageView {

    private ImageView imageView;

    ProgressBar loadingIndicator;

    public PowerPackImagePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent and added at index 0, so it is drawn beneath any children the
        // base class already placed in contentContainer.
        View imageViewContainer = LayoutInflater.from(context).inflate(R.layout.view_powerpack_image, null);
        contentContainer.addView(imageViewContainer, 0);
        imageView = ButterKnife.findById(contentContainer, R.id.image_view);
        loadingIndicator = ButterKnife.findById(contentContainer, R.id.loading_indicator);
    }

    @Override
    public void setPowerPackPage(PowerPackPage page) {
        super.setPowerPackPage(page);
        PowerPackImagePage imagePage = (PowerPackImagePage) page;
        // A non-zero resource id marks a page built with the drawable constructor; the URL
        // constructor always sets it to 0.
        if (imagePage.imageResId != 0) {
            // Bundled drawables load locally, so the loading indicator is never shown on this
            // path.
            Glide.b(getContext()).a(Integer.valueOf(imagePage.imageResId)).b().d().into(imageView);
        } else {
            loadingIndicator.setVisibility(View.VISIBLE);
            // Index 0 is the mdpi URL, and it is also the fallback for densities the branches
            // below skip. For example, 0.75 and 1.75 both stay at 0, while 2.625 gives 2 (xhdpi).
            int imageIndexForDensity = 0;
            float currentDensity = getResources().getDisplayMetrics().density;
            if (currentDensity > 1 && currentDensity <= 1.5) {
//                hdpi
                imageIndexForDensity = 1;
            } else if (currentDensity >= 2 && currentDensity < 3) {
//                xhdpi
                imageIndexForDensity = 2;
            } else if (currentDensity >= 3 && currentDensity < 4) {
//                xxhdpi
                imageIndexForDensity = 3;
            } else if (currentDensity >= 4) {
//                xxxhdpi
                imageIndexForDensity = 4;
            }

            Glide.b(getContext())
                    .a(imagePage.imageUrls[imageIndexForDensity])
                    .a(R.color.powerpack_page_background)
                    .d()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Log.error("PowerPackImagePageView", "Failed to load image into PowerPackImagePageView", e);
                            loadingIndicator.setVisibility(View.GONE);
                            // Returning false in both callbacks lets Glide go on with its normal
                            // handling of the target; the listener only hides the indicator.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            loadingIndicator.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Holds either a drawable id or exactly five density-ordered URLs, never both.
     */
    static class PowerPackImagePage extends PowerPackPage {
        final int imageResId;
        final String[] imageUrls;

        PowerPackImagePage(int imageResId, int titleResId, int descriptionResId, String... args) {
            super(titleResId, descriptionResId, args);
            this.imageResId = imageResId;
            imageUrls = null;
        }

        // One image URL per density bucket, from mdpi up to xxxhdpi
        PowerPackImagePage(String[] imageUrls, int titleResId, int descriptionResId, String... args) {
            super(titleResId, descriptionResId, args);
            imageResId = 0;
            this.imageUrls = imageUrls;
            // Fields are assigned before the check, but a wrong length still aborts construction.
            // For example, four URLs would leave index 4 unreachable for xxxhdpi screens.
            if (imageUrls.length != 5) {
                throw new IllegalArgumentException();
            }
        }

        @Override
        PowerPackPageView createView(Context context) {
            // Pages create their views in code, so no XML attributes are passed.
            return new PowerPackImagePageView(context, null);
        }
    }
}
