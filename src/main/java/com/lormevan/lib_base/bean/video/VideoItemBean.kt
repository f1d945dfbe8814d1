/*
 * Holds one video entry with ids, covers, author, relation, stats and video content, every field
 * nullable. It implements Parcelable: writeToParcel emits the nine fields in declaration order,
 * and CREATOR rebuilds an entry through the Parcel constructor.
 */
package com.lormevan.lib_base.bean.video

import android.os.Parcel
import android.os.Parcelable
import com.lormevan.lib_base.bean.user.BasicBean
import com.lormevan.lib_base.bean.user.CoverBean
import com.lormevan.lib_base.bean.user.UserBriefBean
import com.lormevan.lib_base.bean.user.UserRelationBean
import com.lormevan.lib_base.bean.user.UserVideoBean

/**
 * stat is the only var here, so its counts can be swapped after construction.
 */
data class VideoItemBean(

    val basic: BasicBean?,
    val cover: ArrayList<CoverBean>?, // 视频背景
    val mediaId: String?, // 视频的id
    val relation: UserRelationBean?, // 用户关系
    var stat: UserStatBean?, // 视频拓展
    val type: String?,
    val user: UserBriefBean?,
    val userId: String?, // 用户的id
    val video: UserVideoBean? // 视频的内容
) : Parcelable {

    // Reading the cover list from a parcel is not implemented; this always throws.
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BasicBean::class.java.classLoader),
        TODO("cover"),
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    /**
     * A Parcel is read back in write order, so the reading side must follow this same sequence of
     * nine values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(basic)
        parcel.writeValue(cover)
        parcel.writeString(mediaId)
        parcel.writeValue(relation)
        parcel.writeValue(stat)
        parcel.writeString(type)
        parcel.writeValue(user)
        parcel.writeString(userId)
        parcel.writeValue(video)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoItemBean> {
        override fun createFromParcel(parcel: Parcel): VideoItemBean {
            return VideoItemBean(parcel)
        }

        /**
         * Slots start null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<VideoItemBean?> {
            return arrayOfNulls(size)
        }
    }

}
