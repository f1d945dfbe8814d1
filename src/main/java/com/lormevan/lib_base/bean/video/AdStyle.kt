/*
 * Gives an ad's position, style code and type name, and AdItemBean nests it in its own parcel
 * through writeParcelable and readParcelable.
 */
package com.lormevan.lib_base.bean.video

import android.os.Parcel
import android.os.Parcelable

/**
 * 描述: 广告的样式
 */
data  class   AdStyle(
    val adPos: Int,
    val adStyle: Int,
    val adType: String?
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them, so swapping the two readInt calls would
     * swap adPos and adStyle.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()) {

    }


    override fun describeContents(): Int {
        return  0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(adPos)
        parcel.writeInt(adStyle)
        parcel.writeString(adType)
    }

      companion object CREATOR : Parcelable.Creator<AdStyle> {
          override fun createFromParcel(parcel: Parcel): AdStyle {
              return AdStyle(parcel)
          }

          override fun newArray(size: Int): Array<AdStyle?> {
              return arrayOfNulls(size)
          }
      }
}
