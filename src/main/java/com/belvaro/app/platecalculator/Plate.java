/*
 * Describes barbell plates by weight, clip count, color, diameter and thickness, and keeps the
 * plate sets of each unit for the plate calculator. At class load, two fixed default arrays are
 * copied into the mutable static lists kgPlates and lbPlates, which are then handed to
 * PlatesSettings.loadPlates. findPlate and createPlate make custom plates styled after the
 * nearest-weight plate and add them to the loaded list, replacing any plate of equal weight.
 * Equality, hashing and ordering use weight alone, with the heaviest plate first; countPlates uses
 * this when grouping calculator output.
 */
package com.belvaro.app.platecalculator;

import android.graphics.Color;

import com.belvaro.app.settings.PlatesSettings;
import com.belvaro.app.user.CurrentUser;
import com.belvaro.app.user.UserSettings;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.entities.Weight;
import com.belvaro.common.entities.WeightUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Comparable is used raw, so compareTo casts its argument and throws ClassCastException for
 * anything that is not a Plate.
 */
public class Plate implements Comparable {
    private double weight;
    private int color;
    private int diameter;
    private int thickness;
    /**
     * Null until setPosition is called; loadPlates clears it on the default plates.
     */
    private Integer position;
    private boolean custom;
    private int clipCount;

    /**
     * Each entry gives weight, clip count, color, extra diameter beyond PlatesView.plateBaseSize,
     * and thickness, in ascending weight order.
     */
    public static Plate[] kgDefaultPlates = { new Plate(0.25, 0, "#802A21", DIPConvertor.dpToPx(10), DIPConvertor.dpToPx(8)),
            new Plate(0.5, 0, "#8A2D24", DIPConvertor.dpToPx(20), DIPConvertor.dpToPx(8)),
            new Plate(0.75, 0, "#8A2D24", DIPConvertor.dpToPx(22), DIPConvertor.dpToPx(8)),
            new Plate(1.0, 0, "#943126", DIPConvertor.dpToPx(24), DIPConvertor.dpToPx(8)),
            new Plate(1.25, 4, "#943126", DIPConvertor.dpToPx(26), DIPConvertor.dpToPx(8)),
            new Plate(2.5, 4, "#9E3429", DIPConvertor.dpToPx(32), DIPConvertor.dpToPx(8)),
            new Plate(5.0, 4, "#A8372C", DIPConvertor.dpToPx(50), DIPConvertor.dpToPx(8)),
            new Plate(10.0, 4, "#B33B2E", DIPConvertor.dpToPx(55), DIPConvertor.dpToPx(8)),
            new Plate(15.0, 0, "#BD3E31", DIPConvertor.dpToPx(60), DIPConvertor.dpToPx(8)),
            new Plate(20.0, 8, "#C74134", DIPConvertor.dpToPx(60), DIPConvertor.dpToPx(8)),
            new Plate(25.0, 0, "#D14536", DIPConvertor.dpToPx(68), DIPConvertor.dpToPx(8)),
            new Plate(50.0, 0, "#DB4839", DIPConvertor.dpToPx(68), DIPConvertor.dpToPx(8))  };

    public static Plate[] lbDefaultPlates = { new Plate(0.25, 0, "#802A21", DIPConvertor.dpToPx(6), DIPConvertor.dpToPx(8)),
            new Plate(0.5, 0, "#802A21", DIPConvertor.dpToPx(6), DIPConvertor.dpToPx(8)),
            new Plate(0.75, 0, "#802A21", DIPConvertor.dpToPx(8), DIPConvertor.dpToPx(8)),
            new Plate(1.0, 0, "#802A21", DIPConvertor.dpToPx(10), DIPConvertor.dpToPx(8)),
            new Plate(1.25, 0, "#802A21", DIPConvertor.dpToPx(12), DIPConvertor.dpToPx(8)),
            new Plate(2.5, 4, "#802A21", DIPConvertor.dpToPx(14), DIPConvertor.dpToPx(8)),
            new Plate(5.0, 4, "#8F2F25", DIPConvertor.dpToPx(16), DIPConvertor.dpToPx(8)),
            new Plate(10.0, 4, "#9C3328", DIPConvertor.dpToPx(20), DIPConvertor.dpToPx(8)),
            new Plate(25.0, 4, "#A8372B", DIPConvertor.dpToPx(30), DIPConvertor.dpToPx(8)),
            new Plate(35.0, 0, "#B53B2F", DIPConvertor.dpToPx(40), DIPConvertor.dpToPx(8)),
            new Plate(45.0, 8, "#C24032", DIPConvertor.dpToPx(50), DIPConvertor.dpToPx(8)),
            new Plate(100.0, 0, "#CF4435", DIPConvertor.dpToPx(68), DIPConvertor.dpToPx(8))  };

    /**
     * The standard plates of each unit, read-only views of the default plates.
     */
    public static final List<Plate> KILOGRAM_PLATES = Collections.unmodifiableList(Arrays.asList(kgDefaultPlates));
    public static final List<Plate> POUND_PLATES = Collections.unmodifiableList(Arrays.asList(lbDefaultPlates));

    /**
     * Working lists, rebuilt by loadPlates and changed by createPlate. They hold copies, so these
     * edits never reach the default arrays or the read-only views.
     */
    public static ArrayList<Plate> kgPlates;
    public static ArrayList<Plate> lbPlates;

    /**
     * Weights that isStandardIncrement counts as standard, compared approximately.
     */
    private static double[] kgIncrements = { 1.25, 2.5, 5, 10, 20 };
    private static double[] lbIncrements = { 2.5, 5, 10, 25, 45 };

    static {
        // Must stay below the default-array fields: static initializers run in text order, and
        // loadPlates reads kgDefaultPlates and lbDefaultPlates.
        loadPlates();
    }

    /**
     * Orders by weight, heaviest first. For this 20 and another 10, Double.compare(10, 20) is -1,
     * so 20 sorts first.
     */
    @Override
    public int compareTo(Object another) {
        return compareByWeight((Plate) another);
    }

    /**
     * Picks the pound list for LB and the kilogram list for any other unit, then matches the value
     * approximately. Example: 45 LB gives true, while 45 KG gives false because 45 is not in the
     * kilogram list.
     */
    public static boolean isStandardIncrement(Weight barbellWeight) {
        double[] increments;
        if(barbellWeight.getUnit() == WeightUnit.LB) {
            increments = lbIncrements;
        } else {
            increments = kgIncrements;
        }

        for(double increment : increments) {
            if(UtilityMethods.doublesApproxEqual(increment, barbellWeight.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each default goes through the copy constructor, so the lists hold new objects. Calling this
     * again throws away the previous lists, including plates added by createPlate, before
     * PlatesSettings is applied.
     */
    public static void loadPlates() {
        kgPlates = new ArrayList<>(kgDefaultPlates.length);
        lbPlates = new ArrayList<>(lbDefaultPlates.length);

        for (Plate plate : kgDefaultPlates) {
            plate.position = null;
            kgPlates.add(new Plate(plate));
        }

        for (Plate plate : lbDefaultPlates) {
            plate.position = null;
            lbPlates.add(new Plate(plate));
        }

        PlatesSettings.loadPlates(WeightUnit.KG, kgPlates);
        PlatesSettings.loadPlates(WeightUnit.LB, lbPlates);
    }

    /**
     * The diameter argument is the extra over the base size. An entry passing dpToPx(50) stores
     * dpToPx(plateBaseSize) + dpToPx(50). Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse.
     */
    private Plate(double weight, int clipCount, String hex, int diameter, int thickness) {
        this.weight = weight;
        this.color = Color.parseColor(hex);
        this.diameter = DIPConvertor.dpToPx(PlatesView.plateBaseSize) + diameter;
        this.thickness = thickness;
        this.clipCount = clipCount;
    }

    /**
     * The base size is taken off the diameter, since the constructor adds it again. The hex color
     * drops alpha.
     */
    private Plate(Plate plate) {
        this(plate.getWeight(), plate.getClipCount(), plate.getColorHex(),
                plate.getDiameter() - DIPConvertor.dpToPx(PlatesView.plateBaseSize), plate.getThickness());
    }

    public static Plate findPlate(double weight, int clipCount) {
        return findPlate(weight, clipCount, CurrentUser.getWeightUnit());
    }

    /**
     * Both branches pick the same loaded list for plates and allPlates. Only plates falls back to
     * the default array when that list is empty; the new plate is still added to the loaded list.
     */
    public static Plate findPlate(double weight, int clipCount, WeightUnit weightUnit) {
        boolean kg = weightUnit == WeightUnit.KG;

        List<Plate> plates;
        if(kg) {
            plates = kgPlates;
        } else {
            plates = lbPlates;
        }
        // fall back to the default plates when no plates are loaded
        if (plates.size() == 0)
            plates = Arrays.asList(kg ? kgDefaultPlates : lbDefaultPlates);


        List<Plate> allPlates;
        if(kg) {
            allPlates = kgPlates;
        } else {
            allPlates = lbPlates;
        }

        return createPlate(weight, clipCount, plates, allPlates);
    }

    /**
     * The new plate, with the given clip count, borrows color, thickness and diameter from the
     * nearest-weight plate, using the first such plate on ties. The new plate replaces any plate of
     * approximately equal weight in allPlates.
     */
    public static Plate createPlate(double weight, int clipCount, List<Plate> plates, List<Plate> allPlates) {
        Plate closest = null;
        for (Plate plate : plates) {
            if (closest == null) {
                closest = plate;
                continue;
            }
            // Strict less-than keeps the earlier plate on ties. From 20 and 25, a request for 22.5
            // gives distances of 2.5 and 2.5, so 20 is kept.
            closest = Math.abs(plate.weight - weight) < Math.abs(closest.weight - weight) ? plate : closest;
        }
        // With an empty list, closest stays null and the plate keeps a thickness of 0 and only the
        // base diameter.
        Plate plate = new Plate(weight, clipCount, "#000000", 0, 0);
        if (closest != null) {
            plate.color = closest.color;
            plate.thickness =  closest.thickness;
            plate.diameter = closest.diameter;
        }

        plate.custom = true;

        // Remove plates with the same weight before adding the new one
        for(Iterator<Plate> listIterator = allPlates.iterator(); listIterator.hasNext();) {
            Plate p = listIterator.next();
            if(UtilityMethods.doublesApproxEqual(p.getWeight(), plate.getWeight())) {
                listIterator.remove();
            }
        }
        allPlates.add(plate);

        return plate;
    }

    /**
     * The plate of the list with approximately this weight, or null.
     */
    public static Plate find(List<Plate> plates, double weight) {
        return findPlateByWeight(plates, weight);
    }

    /**
     * A custom plate of the user's unit (UserSettings), added to that unit's loaded plates; count
     * becomes its clip count.
     */
    public static Plate create(double weight, int count) {
        return findPlate(weight, count, UserSettings.getWeightUnit());
    }

    /**
     * Returns the first approximate match in iteration order, or null when nothing matches or the
     * iterable is empty.
     */
    public static Plate findPlateByWeight(Iterable<Plate> plates, double weight) {
        for (Plate plate : plates) {
            if (UtilityMethods.doublesApproxEqual(plate.getWeight(), weight)) return plate;
        }
        return null;
    }

    /**
     * Sorts the caller's list in place, heaviest first, then counts plates that are equal by
     * weight. Example: [5, 20, 20] becomes [20, 20, 5], and the map is {20: 2, 5: 1}.
     */
    public static Map<Plate, Integer> countPlates(List<Plate> platesFromCalc) {
        Collections.sort(platesFromCalc);
        Map<Plate, Integer> displayMap = new HashMap<>();

        for (Plate p : platesFromCalc) {
            Integer count = displayMap.get(p);
            displayMap.put(p, count != null ? count + 1 : 1);
        }
        return displayMap;
    }

    public int getClipCount() {
        return clipCount;
    }

    public void setClipCount(int count) {
        this.clipCount = count;
    }

    public double getWeight() {
        return weight;
    }

    public int getColor() {
        return color;
    }

    /**
     * Masks off alpha and pads to six uppercase hex digits: 0xFF0A0B0C gives "#0A0B0C", the form
     * that parseColor accepts in the copy constructor.
     */
    public String getColorHex() {
        return String.format("#%06X", 0xFFFFFF & this.getColor());
    }

    public int getDiameter() {
        return diameter;
    }

    public int getThickness() {
        return thickness;
    }

    public int compareByWeight(Plate other) {
        return Double.compare(other.weight, this.weight);
    }

    @Override
    public String toString() {
        return "Plate [weight=" + weight + "]";
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits((float) weight) + 31;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Plate other = (Plate) obj;

        // Only weight counts, so a custom plate equals a default plate of the same weight whatever
        // its color or clip count.
        return UtilityMethods.doublesApproxEqual(weight, other.weight);
    }

    public Integer getPosition() {
        return position;
    }

    /**
     * position is an Integer so that null can mean unset, but this setter only takes a non-null
     * int.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
