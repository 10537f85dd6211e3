package com.belvaro.app.utils;

import com.belvaro.app.user.CurrentUser;
import com.belvaro.common.entities.Weight;
import com.belvaro.common.entities.WeightUnit;

public class Convert {

    /**
     * Returns the same instance when units already match, otherwise a new Weight rounded to plate
     * increments.
     */
    public static Weight convertWeight(Weight source, WeightUnit toUnit) {
        if (source.getUnit() != toUnit) {
            double resultValue;
            switch (toUnit) {
                case KG:
                    resultValue = lbToKgRounded(source.getValue());
                    break;
                case LB:
                    resultValue = kgToLbRounded(source.getValue());
                    break;
                default:
                    throw new AssertionError("Unexpected unit found when converting plates");
            }
            source = new Weight(resultValue, toUnit);
        }

        return source;
    }

    public static double kgToLbRounded(double kg) {
        // 2.20462 =  lb per kg (where 1 pound = 0.453592 kgs)
        return roundToLbPlate(2.20462 * kg);
    }

    public static double lbToKgRounded(double lb) {
        // 0.453592 =  kg per pound (where 1 pound = 0.453592 kgs)
        return roundToKgPlate(0.453592 * lb);
    }


    /**
     * Rounds to the nearest 2.5 kg with a 1 kg threshold, not the midpoint: 21 kg gives 22.5, 20.9
     * kg gives 20. Negative input keeps a negative remainder and is always rounded toward zero.
     */
    public static double roundToKgPlate(double kg) {
        // The divisor is a float literal; 2.5 is exact in float so the result matches using a
        // double.
        double r = kg % 2.5f;
        if(r >= 1f) {
            kg = kg + 2.5f - r;
        } else {
            kg -= r;
        }
        return kg;
    }

    /**
     * Rounds to the nearest 5 lb at the midpoint: 47.5 lb gives 50, 47.4 lb gives 45.
     */
    public static double roundToLbPlate(double lb) {
        double r = lb % 5f;
        if(r >= 2.5f) {
            lb = lb + 5f - r;
        } else {
            lb -= r;
        }
        return lb;
    }

    public static double lbToKg(double lb) {
        return 0.453592 * lb;
    }

    public static double kgToLb(double kg) {
        return 2.20462 * kg;
    }

    /**
     * Converts value to the target unit if necessary. Uses rounded values.
     * @param value the weight value
     * @param from original unit of value
     * @param to new unit for value
     */
    public static double convertValue(double value, WeightUnit from, WeightUnit to) {
        if (from != to) {
            if (from == WeightUnit.KG)
                value = kgToLbRounded(value);
            else
                value = lbToKgRounded(value);
        }

        return value;
    }

    /**
     * Converts double from Unit 'from' to the user's preferred unit
     * @param value the weight value
     * @param from the original weight unit
     * @return the new weight from -> to, user's preferred unit
     */
    public static double convertToUserUnit(double value, WeightUnit from) {
        // The user's unit is read on every call, so the result follows any change in preference.
        if (from != CurrentUser.getWeightUnit()) {
            if (from == WeightUnit.KG) {
                value = kgToLbRounded(value);
            } else {
                value = lbToKgRounded(value);
            }
        }
        return value;
    }

    public static double kgToUserUnitRounded(double value) {
        return CurrentUser.getWeightUnit() != WeightUnit.KG ?
                kgToLbRounded(value) : value;
    }

    /**
     * Unlike kgToUserUnitRounded, this keeps the exact conversion without plate rounding.
     */
    public static double kgToUserUnit(double value) {
        return CurrentUser.getWeightUnit() != WeightUnit.KG ? kgToLb(value) : value;
    }
}
