package com.belvaro.lib.core.temp.data.model.base

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in Android bundles; also JSON via the Moshi generated adapter.
 * The Parcelable part is written by hand rather than with @Parcelize, because the hand-written
 * parcel code of Workout and Exercise calls Weight.CREATOR, which Kotlin code cannot see on a
 * @Parcelize class.
 */
@JsonClass(generateAdapter = true)
data class Weight(
  val unit: Unit,
  val value: Double,
) : Parcelable {

  /**
   * Nothing here holds file descriptors, so no content flags are reported.
   */
  override fun describeContents(): Int = 0

  /**
   * The unit travels by name, then the value. createFromParcel reads them in the same order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The name, not the ordinal, is written, so reordering constants keeps old parcels readable
    // but renaming does not.
    dest.writeString(unit.name)
    dest.writeDouble(value)
  }

  /**
   * Unit is Parcelable too, as Parcelize requires for each property. The abbreviation is also the
   * stored JSON text (see WeightUnitMoshiAdapter), so it must not change.
   */
  @Parcelize
  enum class Unit(val abbreviation: String) : Parcelable {
    KILOGRAMS("kg"),
    POUNDS("lb"),
  }

  /**
   * Android finds the creator through the static CREATOR field, so this companion keeps that name.
   */
  companion object CREATOR : Parcelable.Creator<Weight> {
    /**
     * A null unit string fails at the !!, and an unknown name makes valueOf throw.
     */
    override fun createFromParcel(parcel: Parcel): Weight =
      Weight(Unit.valueOf(parcel.readString()!!), parcel.readDouble())

    override fun newArray(size: Int): Array<Weight?> = arrayOfNulls(size)
  }
}
