/*
 * Holds a user's identity profile (VIP state, names, icon, ids, user type) and makes it Parcelable
 * so it can travel in Android intents or bundles. writeToParcel writes the thirteen fields in
 * declaration order, and the Parcel constructor reads them back in that same order. CREATOR
 * rebuilds instances through that constructor, so both field lists must always be changed
 * together.
 */
package com.lormevan.lib_base.bean.user

import android.os.Parcel
import android.os.Parcelable

/** 用户身份对象*/
data class IdentBean(
    val IsVip: Int,//	状态	int
    val addTime: Int,//	创建时间
    val birthday: String?,// 生日
    val nickName: String? ,//昵称
    val sex: Int,//	性别	int
    val status: Int, //状态	int
    val summary: String?,//	简介	string
    val userIcon: String?,//	用户头像
    val userId: String?,//	用户userId
    val identity: String?,//	用户identity
    val idName: String?,// 身份名称
    val uType:Int,//用户类型
    val userName: String?,//	用户账号
): Parcelable{
    /**
     * Reads ints and strings in exactly the order writeToParcel writes them; any mismatch shifts
     * every later field. A null string comes back as null, which the nullable String fields
     * accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    /**
     * flags are ignored; only plain values are written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(IsVip)
        parcel.writeInt(addTime)
        parcel.writeString(birthday)
        parcel.writeString(nickName)
        parcel.writeInt(sex)
        parcel.writeInt(status)
        parcel.writeString(summary)
        parcel.writeString(userIcon)
        parcel.writeString(userId)
        parcel.writeString(identity)
        parcel.writeString(idName)
        parcel.writeInt(uType)
        parcel.writeString(userName)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this through the static CREATOR field to unparcel IdentBean.
     */
    companion object CREATOR : Parcelable.Creator<IdentBean> {
        override fun createFromParcel(parcel: Parcel): IdentBean {
            return IdentBean(parcel)
        }

        /**
         * Slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<IdentBean?> {
            return arrayOfNulls(size)
        }
    }
}
