package com.belvaro.app.platecalculator;

/**
 * Notified when a row changes the plate set, such as deleting a custom plate.
 */
public interface PlateSettingView$PlateSettingViewListener {
    void onPlateChanged(Plate plate);
}
