/*
 * Pairs a plate weight with how many of that plate there are. Moshi generates its JSON adapter,
 * and the hand-written Parcelable code writes the weight first and then the count.
 */
package com.belvaro.lib.core.data.model.settings

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.data.model.base.Weight

@JsonClass(generateAdapter = true)
data class PlateCount(
        val weight: Weight,
        val count: Int
) : Parcelable {

  companion object CREATOR : Parcelable.Creator<PlateCount> {
    override fun createFromParcel(parcel: Parcel): PlateCount {
      // The reads must follow the order used in writeToParcel: the weight's fields first, then the
      // count int.
      return PlateCount(
              Weight.CREATOR.createFromParcel(parcel),
              parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<PlateCount?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    weight.writeToParcel(parcel, flags)
    parcel.writeInt(count)
  }

  override fun describeContents(): Int {
    return 0
  }
}
