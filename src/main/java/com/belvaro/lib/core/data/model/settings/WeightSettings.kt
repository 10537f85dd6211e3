/*
 * Holds a user's available plates and barbell weights and flattens them into an Android Parcel and
 * back. createFromParcel must read exactly the sequence that writeToParcel writes.
 */
package com.belvaro.lib.core.data.model.settings

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.data.model.base.Weight

/**
 * A user's weight settings for workouts: the plates they have and barbell weights.
 */
@JsonClass(generateAdapter = true)
public data class WeightSettings(
  public val plates: List<PlateCount>? = emptyList(),
  public val barbellWeight: Map<String, Weight>? = emptyMap(),
) : Parcelable {

  /**
   * 0 means the parcel carries no file descriptors or other special objects.
   */
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    //plates
    if (plates == null) {
      // Each nullable collection is written as a 0/1 presence flag followed by a size, so null and
      // empty stay distinct after unparcelling.
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(plates.size)
      for (plate in plates) {
        plate.writeToParcel(parcel, flags)
      }
    }
    // barbellWeight
    if (barbellWeight == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(barbellWeight.size)
      // Each entry is written as its key followed by the Weight's own parcel data, and reading
      // rebuilds the entries in this order.
      for (entry in barbellWeight.entries) {
        val key = entry.key
        parcel.writeString(key)
        entry.value.writeToParcel(parcel, flags)
      }
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<WeightSettings> = object : Parcelable.Creator<WeightSettings> {
      override fun createFromParcel(parcel: Parcel): WeightSettings {
        var plates: List<PlateCount>? = null
        if (parcel.readInt() != 0) {
          val plateCount = parcel.readInt()
          val plateList = ArrayList<PlateCount>(plateCount)
          repeat(plateCount) {
            plateList.add(PlateCount.CREATOR.createFromParcel(parcel))
          }
          plates = plateList
        }
        var barbellWeight: Map<String, Weight>? = null
        if (parcel.readInt() != 0) {
          val entryCount = parcel.readInt()
          // readString returns String?, so the map is built with nullable keys and then cast to
          // the declared type; LinkedHashMap keeps the entries in the order they were written.
          val weightMap = LinkedHashMap<String?, Weight>(entryCount)
          repeat(entryCount) {
            val key = parcel.readString()
            weightMap.put(key, Weight.CREATOR.createFromParcel(parcel))
          }
          @Suppress("UNCHECKED_CAST")
          barbellWeight = weightMap as Map<String, Weight>
        }
        return WeightSettings(plates, barbellWeight)
      }

      override fun newArray(size: Int): Array<WeightSettings?> = arrayOfNulls(size)
    }
  }
}
