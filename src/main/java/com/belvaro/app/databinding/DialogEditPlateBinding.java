/*
 * Wraps a dialog layout rooted in a CardView and exposes its cancel, delete and OK buttons, its
 * title text view, a radio group and a long run of radio buttons as final fields, so callers reach
 * each view without looking it up again. Both inflate methods build the view tree from
 * R.layout.dialog_edit_plate and hand its root to bind. bind finds every required child by id and
 * then either returns a fully filled binding or throws an exception naming the first id it could
 * not find. Instances are created only through bind, and their fields never change afterwards.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

/**
 * Holds only view references and adds no listeners or state of its own, so reading which radio
 * button is checked or reacting to a click is left to the code that holds the binding.
 */
public final class DialogEditPlateBinding implements ViewBinding {
  /**
   * Kept private and typed as CardView; callers reach it through getRoot, and that root is the
   * view that gets shown or added to a parent.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton deleteButton;

  /**
   * The radio button fields, the constructor parameters and the lookups in bind all follow the
   * string order of the id names rather than numeric order, so item100Plates sits between
   * item0Plates and item10Plates, and item2Plates comes after item28Plates. Keep any new entry at
   * the same position in all three places so the positional argument lists still line up.
   */
  @NonNull
  public final RadioButton item0Plates;

  @NonNull
  public final RadioButton item100Plates;

  @NonNull
  public final RadioButton item10Plates;

  @NonNull
  public final RadioButton item12Plates;

  @NonNull
  public final RadioButton item14Plates;

  @NonNull
  public final RadioButton item16Plates;

  @NonNull
  public final RadioButton item18Plates;

  @NonNull
  public final RadioButton item20Plates;

  @NonNull
  public final RadioButton item22Plates;

  @NonNull
  public final RadioButton item24Plates;

  @NonNull
  public final RadioButton item26Plates;

  @NonNull
  public final RadioButton item28Plates;

  @NonNull
  public final RadioButton item2Plates;

  @NonNull
  public final RadioButton item30Plates;

  @NonNull
  public final RadioButton item32Plates;

  @NonNull
  public final RadioButton item34Plates;

  @NonNull
  public final RadioButton item36Plates;

  @NonNull
  public final RadioButton item38Plates;

  @NonNull
  public final RadioButton item40Plates;

  @NonNull
  public final RadioButton item42Plates;

  @NonNull
  public final RadioButton item44Plates;

  @NonNull
  public final RadioButton item46Plates;

  @NonNull
  public final RadioButton item48Plates;

  @NonNull
  public final RadioButton item4Plates;

  @NonNull
  public final RadioButton item50Plates;

  @NonNull
  public final RadioButton item52Plates;

  @NonNull
  public final RadioButton item54Plates;

  @NonNull
  public final RadioButton item56Plates;

  @NonNull
  public final RadioButton item58Plates;

  @NonNull
  public final RadioButton item60Plates;

  @NonNull
  public final RadioButton item62Plates;

  @NonNull
  public final RadioButton item64Plates;

  @NonNull
  public final RadioButton item66Plates;

  @NonNull
  public final RadioButton item68Plates;

  @NonNull
  public final RadioButton item6Plates;

  @NonNull
  public final RadioButton item70Plates;

  @NonNull
  public final RadioButton item72Plates;

  @NonNull
  public final RadioButton item74Plates;

  @NonNull
  public final RadioButton item76Plates;

  @NonNull
  public final RadioButton item78Plates;

  @NonNull
  public final RadioButton item80Plates;

  @NonNull
  public final RadioButton item82Plates;

  @NonNull
  public final RadioButton item84Plates;

  @NonNull
  public final RadioButton item86Plates;

  @NonNull
  public final RadioButton item88Plates;

  @NonNull
  public final RadioButton item8Plates;

  @NonNull
  public final RadioButton item90Plates;

  @NonNull
  public final RadioButton item92Plates;

  @NonNull
  public final RadioButton item94Plates;

  @NonNull
  public final RadioButton item96Plates;

  @NonNull
  public final RadioButton item98Plates;

  @NonNull
  public final MaterialButton okButton;

  /**
   * Looked up from the root like every other view; bind does not check that the radio buttons sit
   * inside this group, so which of them the group keeps mutually exclusive depends on the layout
   * alone.
   */
  @NonNull
  public final RadioGroup radioGroupPlateCount;

  @NonNull
  public final MaterialTextView titleTextView;

  private DialogEditPlateBinding(@NonNull CardView rootView, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton deleteButton, @NonNull RadioButton item0Plates,
      @NonNull RadioButton item100Plates, @NonNull RadioButton item10Plates,
      @NonNull RadioButton item12Plates, @NonNull RadioButton item14Plates,
      @NonNull RadioButton item16Plates, @NonNull RadioButton item18Plates,
      @NonNull RadioButton item20Plates, @NonNull RadioButton item22Plates,
      @NonNull RadioButton item24Plates, @NonNull RadioButton item26Plates,
      @NonNull RadioButton item28Plates, @NonNull RadioButton item2Plates,
      @NonNull RadioButton item30Plates, @NonNull RadioButton item32Plates,
      @NonNull RadioButton item34Plates, @NonNull RadioButton item36Plates,
      @NonNull RadioButton item38Plates, @NonNull RadioButton item40Plates,
      @NonNull RadioButton item42Plates, @NonNull RadioButton item44Plates,
      @NonNull RadioButton item46Plates, @NonNull RadioButton item48Plates,
      @NonNull RadioButton item4Plates, @NonNull RadioButton item50Plates,
      @NonNull RadioButton item52Plates, @NonNull RadioButton item54Plates,
      @NonNull RadioButton item56Plates, @NonNull RadioButton item58Plates,
      @NonNull RadioButton item60Plates, @NonNull RadioButton item62Plates,
      @NonNull RadioButton item64Plates, @NonNull RadioButton item66Plates,
      @NonNull RadioButton item68Plates, @NonNull RadioButton item6Plates,
      @NonNull RadioButton item70Plates, @NonNull RadioButton item72Plates,
      @NonNull RadioButton item74Plates, @NonNull RadioButton item76Plates,
      @NonNull RadioButton item78Plates, @NonNull RadioButton item80Plates,
      @NonNull RadioButton item82Plates, @NonNull RadioButton item84Plates,
      @NonNull RadioButton item86Plates, @NonNull RadioButton item88Plates,
      @NonNull RadioButton item8Plates, @NonNull RadioButton item90Plates,
      @NonNull RadioButton item92Plates, @NonNull RadioButton item94Plates,
      @NonNull RadioButton item96Plates, @NonNull RadioButton item98Plates,
      @NonNull MaterialButton okButton, @NonNull RadioGroup radioGroupPlateCount,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.item0Plates = item0Plates;
    this.item100Plates = item100Plates;
    this.item10Plates = item10Plates;
    this.item12Plates = item12Plates;
    this.item14Plates = item14Plates;
    this.item16Plates = item16Plates;
    this.item18Plates = item18Plates;
    this.item20Plates = item20Plates;
    this.item22Plates = item22Plates;
    this.item24Plates = item24Plates;
    this.item26Plates = item26Plates;
    this.item28Plates = item28Plates;
    this.item2Plates = item2Plates;
    this.item30Plates = item30Plates;
    this.item32Plates = item32Plates;
    this.item34Plates = item34Plates;
    this.item36Plates = item36Plates;
    this.item38Plates = item38Plates;
    this.item40Plates = item40Plates;
    this.item42Plates = item42Plates;
    this.item44Plates = item44Plates;
    this.item46Plates = item46Plates;
    this.item48Plates = item48Plates;
    this.item4Plates = item4Plates;
    this.item50Plates = item50Plates;
    this.item52Plates = item52Plates;
    this.item54Plates = item54Plates;
    this.item56Plates = item56Plates;
    this.item58Plates = item58Plates;
    this.item60Plates = item60Plates;
    this.item62Plates = item62Plates;
    this.item64Plates = item64Plates;
    this.item66Plates = item66Plates;
    this.item68Plates = item68Plates;
    this.item6Plates = item6Plates;
    this.item70Plates = item70Plates;
    this.item72Plates = item72Plates;
    this.item74Plates = item74Plates;
    this.item76Plates = item76Plates;
    this.item78Plates = item78Plates;
    this.item80Plates = item80Plates;
    this.item82Plates = item82Plates;
    this.item84Plates = item84Plates;
    this.item86Plates = item86Plates;
    this.item88Plates = item88Plates;
    this.item8Plates = item8Plates;
    this.item90Plates = item90Plates;
    this.item92Plates = item92Plates;
    this.item94Plates = item94Plates;
    this.item96Plates = item96Plates;
    this.item98Plates = item98Plates;
    this.okButton = okButton;
    this.radioGroupPlateCount = radioGroupPlateCount;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView itself rather than a plain View, narrowing the return type of
    // ViewBinding.getRoot so callers can use card methods without a cast.
    return rootView;
  }

  @NonNull
  public static DialogEditPlateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching. With no parent, the
    // layout root has no container to resolve its layout parameters against, and the result is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment every time, so LayoutInflater returns the inflated layout root
    // instead of the parent. When a parent is given, it still supplies layout parameters for that
    // root.
    View root = inflater.inflate(R.layout.dialog_edit_plate, parent, false);
    // Attaching is done here by hand, after inflation; attachToParent set to true with a null
    // parent throws a NullPointerException on addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is absent, the root has already been
    // added to the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate, and needs its root to be a CardView that holds
   * every id looked up below. The cast happens only after all lookups succeed, so a root of
   * another type with all children present fails with a ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public static DialogEditPlateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // Every failed check breaks out of this labeled block, skipping the return and landing on the
    // throw below with id still set to the view that was not found. The label shares its name with
    // the String declared after the block without conflict, because Java keeps labels and
    // variables in separate namespaces.
    missingId: {
      id = R.id.cancelButton;
      // findChildViewById searches the descendants of rootView and yields null when no view
      // carries the id, which each null check catches. Its generic return type lets the result be
      // assigned straight to MaterialButton without a cast.
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      // If cancelButton is found but deleteButton is not, id holds R.id.deleteButton when the
      // break happens, so the exception names deleteButton and no later view is looked up at all.
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The radio button lookups run in the same string order as the fields. When several are
      // absent, the one reported is the first in that order; for example, item100Plates is
      // reported before item10Plates.
      id = R.id.item0Plates;
      RadioButton item0Plates = ViewBindings.findChildViewById(rootView, id);
      if (item0Plates == null) {
        break missingId;
      }

      id = R.id.item100Plates;
      RadioButton item100Plates = ViewBindings.findChildViewById(rootView, id);
      if (item100Plates == null) {
        break missingId;
      }

      id = R.id.item10Plates;
      RadioButton item10Plates = ViewBindings.findChildViewById(rootView, id);
      if (item10Plates == null) {
        break missingId;
      }

      id = R.id.item12Plates;
      RadioButton item12Plates = ViewBindings.findChildViewById(rootView, id);
      if (item12Plates == null) {
        break missingId;
      }

      id = R.id.item14Plates;
      RadioButton item14Plates = ViewBindings.findChildViewById(rootView, id);
      if (item14Plates == null) {
        break missingId;
      }

      id = R.id.item16Plates;
      RadioButton item16Plates = ViewBindings.findChildViewById(rootView, id);
      if (item16Plates == null) {
        break missingId;
      }

      id = R.id.item18Plates;
      RadioButton item18Plates = ViewBindings.findChildViewById(rootView, id);
      if (item18Plates == null) {
        break missingId;
      }

      id = R.id.item20Plates;
      RadioButton item20Plates = ViewBindings.findChildViewById(rootView, id);
      if (item20Plates == null) {
        break missingId;
      }

      id = R.id.item22Plates;
      RadioButton item22Plates = ViewBindings.findChildViewById(rootView, id);
      if (item22Plates == null) {
        break missingId;
      }

      id = R.id.item24Plates;
      RadioButton item24Plates = ViewBindings.findChildViewById(rootView, id);
      if (item24Plates == null) {
        break missingId;
      }

      id = R.id.item26Plates;
      RadioButton item26Plates = ViewBindings.findChildViewById(rootView, id);
      if (item26Plates == null) {
        break missingId;
      }

      id = R.id.item28Plates;
      RadioButton item28Plates = ViewBindings.findChildViewById(rootView, id);
      if (item28Plates == null) {
        break missingId;
      }

      id = R.id.item2Plates;
      RadioButton item2Plates = ViewBindings.findChildViewById(rootView, id);
      if (item2Plates == null) {
        break missingId;
      }

      id = R.id.item30Plates;
      RadioButton item30Plates = ViewBindings.findChildViewById(rootView, id);
      if (item30Plates == null) {
        break missingId;
      }

      id = R.id.item32Plates;
      RadioButton item32Plates = ViewBindings.findChildViewById(rootView, id);
      if (item32Plates == null) {
        break missingId;
      }

      id = R.id.item34Plates;
      RadioButton item34Plates = ViewBindings.findChildViewById(rootView, id);
      if (item34Plates == null) {
        break missingId;
      }

      id = R.id.item36Plates;
      RadioButton item36Plates = ViewBindings.findChildViewById(rootView, id);
      if (item36Plates == null) {
        break missingId;
      }

      id = R.id.item38Plates;
      RadioButton item38Plates = ViewBindings.findChildViewById(rootView, id);
      if (item38Plates == null) {
        break missingId;
      }

      id = R.id.item40Plates;
      RadioButton item40Plates = ViewBindings.findChildViewById(rootView, id);
      if (item40Plates == null) {
        break missingId;
      }

      id = R.id.item42Plates;
      RadioButton item42Plates = ViewBindings.findChildViewById(rootView, id);
      if (item42Plates == null) {
        break missingId;
      }

      id = R.id.item44Plates;
      RadioButton item44Plates = ViewBindings.findChildViewById(rootView, id);
      if (item44Plates == null) {
        break missingId;
      }

      id = R.id.item46Plates;
      RadioButton item46Plates = ViewBindings.findChildViewById(rootView, id);
      if (item46Plates == null) {
        break missingId;
      }

      id = R.id.item48Plates;
      RadioButton item48Plates = ViewBindings.findChildViewById(rootView, id);
      if (item48Plates == null) {
        break missingId;
      }

      id = R.id.item4Plates;
      RadioButton item4Plates = ViewBindings.findChildViewById(rootView, id);
      if (item4Plates == null) {
        break missingId;
      }

      id = R.id.item50Plates;
      RadioButton item50Plates = ViewBindings.findChildViewById(rootView, id);
      if (item50Plates == null) {
        break missingId;
      }

      id = R.id.item52Plates;
      RadioButton item52Plates = ViewBindings.findChildViewById(rootView, id);
      if (item52Plates == null) {
        break missingId;
      }

      id = R.id.item54Plates;
      RadioButton item54Plates = ViewBindings.findChildViewById(rootView, id);
      if (item54Plates == null) {
        break missingId;
      }

      id = R.id.item56Plates;
      RadioButton item56Plates = ViewBindings.findChildViewById(rootView, id);
      if (item56Plates == null) {
        break missingId;
      }

      id = R.id.item58Plates;
      RadioButton item58Plates = ViewBindings.findChildViewById(rootView, id);
      if (item58Plates == null) {
        break missingId;
      }

      id = R.id.item60Plates;
      RadioButton item60Plates = ViewBindings.findChildViewById(rootView, id);
      if (item60Plates == null) {
        break missingId;
      }

      id = R.id.item62Plates;
      RadioButton item62Plates = ViewBindings.findChildViewById(rootView, id);
      if (item62Plates == null) {
        break missingId;
      }

      id = R.id.item64Plates;
      RadioButton item64Plates = ViewBindings.findChildViewById(rootView, id);
      if (item64Plates == null) {
        break missingId;
      }

      id = R.id.item66Plates;
      RadioButton item66Plates = ViewBindings.findChildViewById(rootView, id);
      if (item66Plates == null) {
        break missingId;
      }

      id = R.id.item68Plates;
      RadioButton item68Plates = ViewBindings.findChildViewById(rootView, id);
      if (item68Plates == null) {
        break missingId;
      }

      id = R.id.item6Plates;
      RadioButton item6Plates = ViewBindings.findChildViewById(rootView, id);
      if (item6Plates == null) {
        break missingId;
      }

      id = R.id.item70Plates;
      RadioButton item70Plates = ViewBindings.findChildViewById(rootView, id);
      if (item70Plates == null) {
        break missingId;
      }

      id = R.id.item72Plates;
      RadioButton item72Plates = ViewBindings.findChildViewById(rootView, id);
      if (item72Plates == null) {
        break missingId;
      }

      id = R.id.item74Plates;
      RadioButton item74Plates = ViewBindings.findChildViewById(rootView, id);
      if (item74Plates == null) {
        break missingId;
      }

      id = R.id.item76Plates;
      RadioButton item76Plates = ViewBindings.findChildViewById(rootView, id);
      if (item76Plates == null) {
        break missingId;
      }

      id = R.id.item78Plates;
      RadioButton item78Plates = ViewBindings.findChildViewById(rootView, id);
      if (item78Plates == null) {
        break missingId;
      }

      id = R.id.item80Plates;
      RadioButton item80Plates = ViewBindings.findChildViewById(rootView, id);
      if (item80Plates == null) {
        break missingId;
      }

      id = R.id.item82Plates;
      RadioButton item82Plates = ViewBindings.findChildViewById(rootView, id);
      if (item82Plates == null) {
        break missingId;
      }

      id = R.id.item84Plates;
      RadioButton item84Plates = ViewBindings.findChildViewById(rootView, id);
      if (item84Plates == null) {
        break missingId;
      }

      id = R.id.item86Plates;
      RadioButton item86Plates = ViewBindings.findChildViewById(rootView, id);
      if (item86Plates == null) {
        break missingId;
      }

      id = R.id.item88Plates;
      RadioButton item88Plates = ViewBindings.findChildViewById(rootView, id);
      if (item88Plates == null) {
        break missingId;
      }

      id = R.id.item8Plates;
      RadioButton item8Plates = ViewBindings.findChildViewById(rootView, id);
      if (item8Plates == null) {
        break missingId;
      }

      id = R.id.item90Plates;
      RadioButton item90Plates = ViewBindings.findChildViewById(rootView, id);
      if (item90Plates == null) {
        break missingId;
      }

      id = R.id.item92Plates;
      RadioButton item92Plates = ViewBindings.findChildViewById(rootView, id);
      if (item92Plates == null) {
        break missingId;
      }

      id = R.id.item94Plates;
      RadioButton item94Plates = ViewBindings.findChildViewById(rootView, id);
      if (item94Plates == null) {
        break missingId;
      }

      id = R.id.item96Plates;
      RadioButton item96Plates = ViewBindings.findChildViewById(rootView, id);
      if (item96Plates == null) {
        break missingId;
      }

      id = R.id.item98Plates;
      RadioButton item98Plates = ViewBindings.findChildViewById(rootView, id);
      if (item98Plates == null) {
        break missingId;
      }

      // okButton is checked only after every radio button, so a layout missing both an early radio
      // button and okButton reports the radio button.
      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.radioGroupPlateCount;
      RadioGroup radioGroupPlateCount = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupPlateCount == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The arguments are positional and most share
      // the RadioButton type, so a swapped pair here would still compile and bind a field to the
      // wrong button.
      return new DialogEditPlateBinding((CardView) rootView, cancelButton, deleteButton, item0Plates,
          item100Plates, item10Plates, item12Plates, item14Plates, item16Plates, item18Plates,
          item20Plates, item22Plates, item24Plates, item26Plates, item28Plates, item2Plates,
          item30Plates, item32Plates, item34Plates, item36Plates, item38Plates, item40Plates,
          item42Plates, item44Plates, item46Plates, item48Plates, item4Plates, item50Plates,
          item52Plates, item54Plates, item56Plates, item58Plates, item60Plates, item62Plates,
          item64Plates, item66Plates, item68Plates, item6Plates, item70Plates, item72Plates,
          item74Plates, item76Plates, item78Plates, item80Plates, item82Plates, item84Plates,
          item86Plates, item88Plates, item8Plates, item90Plates, item92Plates, item94Plates,
          item96Plates, item98Plates, okButton, radioGroupPlateCount, titleTextView);
    }
    // getResourceName turns the integer id into its full resource name of the form
    // package:id/name, so the message shows a readable name ending in, say, id/okButton instead of
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with empty
    // fields; nothing in this class catches the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
