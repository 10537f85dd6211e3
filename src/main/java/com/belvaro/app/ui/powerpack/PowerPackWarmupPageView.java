/*
 * Shows the warm-up screen as a static picture on a power-pack page. The picture comes from
 * WarmupView.createBitmap and is put under the content container's other children, offset by fixed
 * margins.
 */
package com.belvaro.app.ui.powerpack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.warmup.WarmupView;
import com.belvaro.app.utils.DIPConvertor;

public class PowerPackWarmupPageView extends PowerPackPageView {

    public PowerPackWarmupPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView image = new ImageView(getContext());
        // MATRIX keeps the bitmap unscaled and anchored at the top-left, so only the margins
        // position it.
        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setImageBitmap(WarmupView.createBitmap(getContext()));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The left margin is 40 dp here, against 32 dp on the plate-calculator page.
        layoutParams.leftMargin = DIPConvertor.dpToPx(40);
        layoutParams.topMargin = DIPConvertor.dpToPx(23);
        contentContainer.addView(image, 0, layoutParams);
        contentContainer.setBackgroundColor(getResources().getColor(R.color.powerpack_page_background));
    }

    static class PowerPackWarmupPage extends PowerPackPage {

        PowerPackWarmupPage(int titleResId, int descriptionResId, String... args) {
            super(titleResId, descriptionResId, args);
        }

        @Override
        PowerPackPageView createView(Context context) {
            return new PowerPackWarmupPageView(context, null);
        }
    }
}
