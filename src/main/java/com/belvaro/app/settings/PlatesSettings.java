package com.belvaro.app.settings;

import com.belvaro.app.platecalculator.Plate;
import com.belvaro.app.user.CurrentUser;
import com.belvaro.app.user.entities.PlateCount;
import com.belvaro.app.user.entities.WeightSettings;
import com.belvaro.common.entities.WeightUnit;

import java.util.List;

/**
 * The user's plates per unit, as kept in the user's weight settings.
 */
public final class PlatesSettings {

    private PlatesSettings() {
    }

    /**
     * Applies the user's plate counts for the unit to the plates: a plate of a stored weight gets
     * the stored count, and a weight with no plate in the list is added as a custom plate.
     */
    public static void loadPlates(WeightUnit unit, List<Plate> plates) {
        // No stored settings for this unit leaves the given plates as they are.
        WeightSettings settings = CurrentUser.getUserSettings().getWeightSettings().get(unit);
        if (settings == null) {
            return;
        }
        // Plates whose weight has no stored count keep the count they came with.
        for (PlateCount plateCount : settings.getPlates()) {
            double weight = plateCount.getWeight().getValue();
            Plate plate = Plate.findPlateByWeight(plates, weight);
            if (plate == null) {
                // A stored weight with no matching plate in the list is added to it with the
                // stored count.
                Plate.createPlate(weight, plateCount.getCount(), plates, plates);
            } else {
                plate.setClipCount(plateCount.getCount());
            }
        }
    }
}
