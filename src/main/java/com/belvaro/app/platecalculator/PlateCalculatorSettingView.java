/*
 * Shows the plate inventory as a list. Each row gives a plate weight and the count PlateSettings
 * stores for it, and the list itself comes from PlateCalculatorPrefs.getPlates. Tapping a row
 * opens an edit dialog whose save and delete actions receive this view, the plate and its adapter
 * position. onPlateCountSaved stores a count parsed by parseCount, while onPlateCountReset stores
 * zero. Both then go through removeAndRefresh, which animates a zeroed row out or rebinds the
 * whole list. The add button opens AddPlateDialog, and onPlatesChanged and refreshPlates reload
 * the list from prefs.
 */
package com.belvaro.app.platecalculator;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.settings.PlateSettings;
import com.belvaro.app.user.UserSession;
import com.belvaro.app.util.UiUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class PlateCalculatorSettingView extends FrameLayout {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PlateAdapter adapter;

    public PlateCalculatorSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.plate_calculator_setting_view, this);
        ButterKnife.bind(this);
        adapter = new PlateAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Turns the typed text into an even count of at least two, or zero. For example, 3 becomes 4,
     * 1 becomes 2, and 0 or non-numeric text gives 0. A value of -3 rounds up to -2 and then drops
     * to 0.
     */
    private int parseCount(EditText plateCountEditText) {
        int count = 0;
        try {
            count = Integer.parseInt(plateCountEditText.getText().toString());

            if (count % 2 != 0) { // round up to next even number
                count++;
            }
        } catch (NumberFormatException e) {
            // count is zero
        }

        // Any count below two, including every negative, is treated as zero.
        if (count < 2) {
            count = 0;
        }

        return count;
    }

    private void showPlateCountDialog(Plate plate, int count, int index) {
        // Inflated without a parent, because the dialog hosts it as its custom view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.plate_count_dialog_layout, null);
        EditText plateCountEditText = ButterKnife.findById(view, R.id.plateCountEditText);
        TextView weightTextView = ButterKnife.findById(view, R.id.weightTextView);

        plateCountEditText.setText(Integer.toString(count));
        // The pattern #.#### prints up to four decimals and drops trailing zeros, so 2.5 shows as
        // 2.5 and 20.0 as 20, followed by the unit in lower case.
        weightTextView.setText(new DecimalFormat("#.####").format(plate.getWeight()) + UserSession.getWeightUnit().toString().toLowerCase(Locale.US));

        new CustomAlertDialog.AlertConfig(getContext())
                .setTitleRes(R.string.edit_plates)
                .setCustomView(view)
                .setActionImage(R.drawable.ic_delete_black_24_px, new PlateRemoveListener(this, plate, index))
                .setPositiveButton(R.string.save, new PlateSaveListener(this, plateCountEditText, plate, index))
                .setNegativeButton(R.string.cancel, null)
                .setAdjustSoftInput(true)
                .create().show();

        // Opens the keyboard on the count field so a new count can be typed straight away.
        UiUtils.showKeyboard(getContext(), plateCountEditText);
    }

    /**
     * A zero count with a known position removes only that row, with an animation. Any other
     * count, or NO_POSITION, rebinds all rows instead.
     */
    private void removeAndRefresh(Plate plate, int count, int index) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.f();
            if (count == 0 && index != RecyclerView.NO_POSITION) {
                // The plate must leave the backing list before notifyItemRemoved, so that the item
                // count matches what RecyclerView expects.
                adapter.plates.remove(plate);
                adapter.notifyItemRemoved(index);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears the plate prefs before reloading, so the rows are rebuilt from whatever getPlates
     * returns afterwards.
     */
    public void refreshPlates() {
        recyclerView.f();
        PlateCalculatorPrefs.clear();
        adapter.loadPlates();
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the parsed count, so input that parses to zero also drops the row from the list.
     */
    final void onPlateCountSaved(EditText plateCountEditText, Plate plate, int index, DialogInterface dialogInterface, int i) {
        int count = parseCount(plateCountEditText);
        PlateSettings.setPlateCount(plate, count);
        removeAndRefresh(plate, count, index);
    }

    /**
     * Reloads the plate list from prefs and rebinds all rows.
     */
    final void onPlatesChanged(Plate plate) {
        recyclerView.f();
        adapter.loadPlates();
        adapter.notifyDataSetChanged();
    }

    /**
     * Follows the same path as saving a count of zero, so the row is removed when its position is
     * known.
     */
    final void onPlateCountReset(Plate plate, int index, View plateCountTextView) {
        PlateSettings.setPlateCount(plate, 0);
        removeAndRefresh(plate, 0, index);
    }

    @OnClick(R.id.addPlateButton)
    void onAddPlateClicked() {
        AddPlateDialog.Companion.show(getContext(), new Slide(this));
    }

    class PlateCalculatorSettingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.plateWeightTextView)
        TextView plateWeight;

        @BindView(R.id.plateCountTextView)
        TextView countTextView;

        private Plate plate;
        /**
         * Captured at bind time, so the dialog opens with this value rather than a fresh read.
         */
        private int count;

        public PlateCalculatorSettingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Plate plate) {
            this.plate = plate;
            count = PlateSettings.getPlateCount(plate);
            plateWeight.setText(UiUtils.formatWeight(plate.getWeight()));
            countTextView.setText(Integer.toString(count));
        }

        @Optional
        @OnClick(R.id.relativeLayout)
        void onPlateCountClicked() {
            // The plate and count saved by the last bind seed the dialog.
            showPlateCountDialog(plate, count, d());
        }
    }

    private class PlateAdapter extends RecyclerView.Adapter<PlateCalculatorSettingViewHolder> {

        private LayoutInflater inflater = LayoutInflater.from(getContext());
        /**
         * loadPlates replaces this list as a whole. The one in-place edit is the single removal in
         * removeAndRefresh.
         */
        private List<Plate> plates;

        private PlateAdapter() {
            loadPlates();
        }

        private void loadPlates() {
            plates = PlateCalculatorPrefs.getPlates();
        }

        /**
         * The size of the list last loaded from prefs.
         */
        @Override
        public int getItemCount() {
            return plates.size();
        }

        @Override
        public PlateCalculatorSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlateCalculatorSettingViewHolder(inflater.inflate(R.layout.plate_calculator_setting, parent, false));
        }

        @Override
        public void onBindViewHolder(PlateCalculatorSettingViewHolder holder, int position) {
            loadPlates();
            Plate plate = plates.get(position);
            holder.bind(plate);
        }
    }
}
