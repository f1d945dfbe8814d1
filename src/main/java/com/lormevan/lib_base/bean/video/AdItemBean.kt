/*
 * Pairs ad content with its AdStyle and makes the pair Parcelable: writeToParcel writes adInfo and
 * then adStyle, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.lormevan.lib_base.bean.video

import android.os.Parcel
import android.os.Parcelable

/**
 * 描述: 短视频的广告
 */
data class   AdItemBean(
        val adInfo: Any?,
        val adStyle: AdStyle?
    ) : Parcelable {
    /**
     * Reads must follow the write order, and adInfo must be a type that Parcel.writeValue can
     * write.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Any::class.java.classLoader),
        parcel.readParcelable(AdStyle::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(adInfo)
        parcel.writeParcelable(adStyle, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdItemBean> {
        override fun createFromParcel(parcel: Parcel): AdItemBean {
            return AdItemBean(parcel)
        }

        override fun newArray(size: Int): Array<AdItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
