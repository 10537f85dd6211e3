package com.belvaro.app.platecalculator;

import com.belvaro.app.user.CurrentUser;
import com.belvaro.app.user.UserSettings;
import com.belvaro.app.user.entities.PlateCount;
import com.belvaro.app.user.entities.WeightSettings;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.entities.Weight;
import com.belvaro.common.entities.WeightUnit;

/**
 * The user's plate counts of the old layer, kept in the current user's weight settings for the
 * unit of UserSettings.
 */
public final class PlateStorage {

    /**
     * At most this many plates of one weight are kept, as on the edit plates screen.
     */
    private static final int MAX_PLATE_COUNT = 100;

    /**
     * The flag is static, so it lasts for the process and is shared by every caller.
     */
    private static boolean invalid;

    private PlateStorage() {
    }

    /**
     * Marks Plate's loaded lists as stale; the next addPlate reloads them from the settings it
     * writes.
     */
    public static void invalidate() {
        invalid = true;
    }

    /**
     * Adds count plates of the plate's weight to the stored counts (a new entry when the weight has
     * none) and saves the user.
     */
    public static void addPlate(Plate plate, int count) {
        WeightUnit unit = UserSettings.getWeightUnit();
        WeightSettings settings = CurrentUser.getUserSettings().getWeightSettings().get(unit);
        // Missing settings for the unit are created and put into the map, so the plate has
        // somewhere to go.
        if (settings == null) {
            settings = new WeightSettings();
            CurrentUser.getUserSettings().getWeightSettings().put(unit, settings);
        }
        PlateCount stored = null;
        for (PlateCount plateCount : settings.getPlates()) {
            // Weights are doubles, so they are matched approximately rather than with ==. Only the
            // value is compared, not the unit.
            if (UtilityMethods.doublesApproxEqual(plateCount.getWeight().getValue(), plate.getWeight())) {
                stored = plateCount;
                break;
            }
        }
        if (stored == null) {
            // A new entry is capped at MAX_PLATE_COUNT and takes the unit from UserSettings.
            settings.getPlates().add(new PlateCount(new Weight(plate.getWeight(), unit), Math.min(count, MAX_PLATE_COUNT)));
        } else {
            // The sum is capped; for example, 98 stored plus 5 keeps 100.
            stored.setCount(Math.min(stored.getCount() + count, MAX_PLATE_COUNT));
        }
        // The user is synced before the reload, so Plate.loadPlates reads the updated counts.
        CurrentUser.syncUserToFirebase();

        if (invalid) {
            // The flag is cleared before loading, so the reload happens once per invalidate.
            invalid = false;
            Plate.loadPlates();
        }
    }
}
