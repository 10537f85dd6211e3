/*
 * Shows a sample plate-calculator screen as a static picture on a power-pack page. The calculator
 * layout is inflated but never attached to a window. It is filled with a squat example, measured
 * and laid out by hand at a fixed size, then drawn into a bitmap. The bitmap is placed in an
 * ImageView under the content container's other children.
 */
package com.belvaro.app.ui.powerpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.dialogs.ExerciseWeightDialog;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.platecalculator.PlateCalculatorView;
import com.belvaro.app.settings.BarWeightSettings;
import com.belvaro.app.utils.Convert;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.Share;

public class PowerPackPlateCalcPageView extends PowerPackPageView {

    public PowerPackPlateCalcPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dialog layout only serves as a drawing source; it is never added to the view
        // hierarchy.
        View plateCalcContainer = LayoutInflater.from(context).inflate(R.layout.view_plate_calculator_dialog, null);
        PlateCalculatorView plateCalcView = (PlateCalculatorView) ButterKnife.findById(plateCalcContainer, R.id.plate_calculator);
        LinearLayout plateCalculatorScrap = (LinearLayout) ButterKnife.findById(plateCalcContainer, R.id.plate_calculator_scrap);
        TextView plateCalculatorTitleScrap = (TextView) ButterKnife.findById(plateCalcContainer, R.id.title);
        // The sample is 72.5 kg passed through Convert.fromKilograms, with the squat bar weight
        // from settings, so the title matches the user's configuration.
        float exampleWeight = Convert.fromKilograms(72.5f);
        float barWeight = BarWeightSettings.getBarWeight(ExerciseType.SQUAT);
        plateCalcView.update();
        plateCalculatorTitleScrap.setText(ExerciseWeightDialog.formatTitle(getContext(), ExerciseType.SQUAT, exampleWeight, barWeight));

        // The calculator is laid out off-screen and shown as a bitmap
        int screenWidthWithMargins = getResources().getDisplayMetrics().widthPixels;
        // For example, if dpToPx(12) returns 36 and dpToPx(64) returns 192, a 1080 px wide screen
        // leaves 852 px for the calculator.
        int sideMargins = DIPConvertor.dpToPx(12);
        screenWidthWithMargins -= sideMargins;

        int barEdgeShowIncludingBothSides = DIPConvertor.dpToPx(64);
        screenWidthWithMargins -= barEdgeShowIncludingBothSides;


        int heightOfScreenNeeded = DIPConvertor.dpToPx(272);
        // EXACTLY specs are needed because a detached view has no parent to measure it; without
        // measure and layout it would have zero size and the bitmap would be empty.
        plateCalculatorScrap.measure(
                View.MeasureSpec.makeMeasureSpec(screenWidthWithMargins, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightOfScreenNeeded, View.MeasureSpec.EXACTLY));
        plateCalculatorScrap.layout(0, 0, plateCalculatorScrap.getMeasuredWidth(), plateCalculatorScrap.getMeasuredHeight());
        // A detached TextView never gets the pre-draw pass from a window, so it is triggered here
        // before drawing.
        plateCalculatorTitleScrap.onPreDraw();
        Bitmap plateCalc = Share.getBitmapFromView(plateCalculatorScrap);
        ImageView image = new ImageView(getContext());
        // MATRIX with no matrix set draws the bitmap unscaled from the top-left, so the margins
        // below decide where it sits.
        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setImageBitmap(plateCalc);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = DIPConvertor.dpToPx(32);
        layoutParams.topMargin = DIPConvertor.dpToPx(23);
        contentContainer.addView(image, 0, layoutParams);
        // Same background colour the image page uses as its placeholder, so all pages look alike.
        contentContainer.setBackgroundColor(getResources().getColor(R.color.powerpack_page_background));
    }

    static class PowerPackPlateCalcPage extends PowerPackPage {

        PowerPackPlateCalcPage(int titleResId, int descriptionResId, String... args) {
            super(titleResId, descriptionResId, args);
        }

        @Override
        PowerPackPageView createView(Context context) {
            return new PowerPackPlateCalcPageView(context, null);
        }
    }
}
