package com.belvaro.app.platecalculator;

import java.util.Comparator;

class PlateCalculatorSettingsView$2 implements Comparator<Plate> {
    final com.belvaro.app.platecalculator.PlateCalculatorSettingsView owner;

    PlateCalculatorSettingsView$2(com.belvaro.app.platecalculator.PlateCalculatorSettingsView owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Plate lhs, Plate rhs) {
        // Membership is checked against the owned list as set by the last refresh.
        boolean lhsOwned = owner.ownedPlates.contains(lhs);
        boolean rhsOwned = owner.ownedPlates.contains(rhs);
        if (lhsOwned == rhsOwned) {
            // Within the same owned state, order falls back to weight.
            return lhs.compareWeight(rhs);
        } else {
            // plates that are not available come first
            return Boolean.valueOf(lhsOwned).compareTo(Boolean.valueOf(rhsOwned));
        }
    }
}
