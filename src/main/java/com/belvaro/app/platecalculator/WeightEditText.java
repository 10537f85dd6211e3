/*
 * Keeps a float weight in step with text that ends in a unit suffix. readWeight parses the text
 * before the suffix into the weight field, and setWeight writes a weight back as formatted text
 * plus the lowercase unit name. Both paths clamp to the min and max bounds, and selection changes
 * keep the cursor out of the suffix.
 */
package com.belvaro.app.platecalculator;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.belvaro.app.settings.Settings;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.app.views.EditTextPlus;
import com.belvaro.common.entities.WeightUnit;

import java.util.Locale;

/**
 * Base class for weight input fields whose text is a number followed by a unit suffix.
 */
public abstract class WeightEditText extends EditTextPlus {
  protected float weight;
  protected WeightUnit weightUnit = Settings.getWeightUnit();

  private float minWeight;
  private float maxWeight = Float.MAX_VALUE;
  /**
   * Number of trailing characters treated as the unit suffix; parsing strips them and the cursor
   * is pushed back out of them.
   */
  protected int unitSuffixLength = 2;

  public WeightEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupEditor();
  }

  @Override protected void onSelectionChanged(int selStart, int selEnd) {
    super.onSelectionChanged(selStart, selEnd);
    // keep the cursor in front of the unit suffix
    if (length() > 0 && (selStart > length() - unitSuffixLength) && (length() - unitSuffixLength >= 0)) {
      setSelection(length() - unitSuffixLength);
    }
  }

  public void readWeight() {
    // Falls back to minWeight when there is nothing before the suffix or parsing throws, since the
    // throw skips the assignment below.
    weight = minWeight;
    try {
      if (length() > unitSuffixLength) {
        weight = parseWeight(getText().toString());
        clampWeight();
      }
    } catch (NumberFormatException ignore) {
    }
  }

  protected float parseWeight(String text) {
    // Commas become dots, so "2,5" parses as 2.5.
    return Float.parseFloat(text.substring(0, text.length() - unitSuffixLength).replace(',', '.'));
  }

  protected void setWeight(float weight) {
    this.weight = weight;
    clampWeight();
    setText(UtilityMethods.formatWeight(this.weight) + weightUnit.name().toLowerCase(Locale.US));
    // Puts the cursor two characters from the end so further typing lands in the number.
    final int selection = getText().length() - 2;
    if (selection > 0) {
      setSelection(selection);
    }
  }

  protected void setupEditor() {
    setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    // disable edittext's long-click copy/paste action bar
    setCustomSelectionActionModeCallback(new ActionMode.Callback() {
      public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
      }
      public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
      }
      public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
      }
      public void onDestroyActionMode(ActionMode mode) {
      }
    });
  }

  protected void setMinWeight(float minWeight) {
    this.minWeight = minWeight;
  }

  protected void setMaxWeight(float maxWeight) {
    this.maxWeight = maxWeight;
  }

  protected void setWeightUnit(WeightUnit weightUnit) {
    this.weightUnit = weightUnit;
  }

  protected WeightUnit getWeightUnit() {
    return weightUnit;
  }

  @Override protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
  }

  /**
   * Min is checked first, so if min exceeds max the result ends at maxWeight.
   */
  protected void clampWeight() {
    if (weight < minWeight) {
      weight = minWeight;
    }
    if (weight > maxWeight) {
      weight = maxWeight;
    }
  }
}
