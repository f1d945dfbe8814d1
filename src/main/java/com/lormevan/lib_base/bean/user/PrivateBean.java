/*
 * Parcelable record of userId, phone, inviteCode, isVIP, vipExpireTime, maxShowCount and parentId.
 * It has no getters, and a nested CREATOR rebuilds instances through the Parcel constructor.
 */
package com.lormevan.lib_base.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public final class PrivateBean implements Parcelable {
   /**
    * Android finds this static field by the name CREATOR when unmarshalling PrivateBean.
    */
   public static final CREATOR CREATOR;
   private int isVIP;
   private final String inviteCode;
   private final String phone;
   private final String userId;
   private final String vipExpireTime;
   private int maxShowCount;
   private int parentId;

   /**
    * Starts the four final strings as empty, so none is null; the int fields start at 0.
    */
   public PrivateBean() {
      this.userId = "";
      this.phone = "";
      this.inviteCode = "";
      this.vipExpireTime = "";
   }

   @Override
   public int describeContents() {
      // Returns 0 because none of the written values is a file descriptor.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel p0, int flags) {
      p0.writeString(this.userId);
      p0.writeString(this.phone);
      p0.writeString(this.inviteCode);
      p0.writeInt(this.isVIP);
      p0.writeString(this.vipExpireTime);
      p0.writeInt(this.maxShowCount);
      p0.writeInt(this.parentId);
   }

   static {
      CREATOR = new CREATOR();
   }

   // 读出的值不写回字段，仅按写入顺序消费数据
   public PrivateBean(Parcel parcel) {
      // this() must run first because Java requires each final field to be assigned exactly once,
      // and the no-arg constructor does that.
      this();
      parcel.readString();
      parcel.readString();
      parcel.readString();
      parcel.readInt();
      parcel.readString();
      parcel.readInt();
      parcel.readInt();
   }

   public static final class CREATOR implements android.os.Parcelable.Creator<PrivateBean> {
      private CREATOR() {
      }

      @Override
      public PrivateBean createFromParcel(Parcel parcel) {
         return new PrivateBean(parcel);
      }

      @Override
      public PrivateBean[] newArray(int size) {
         return new PrivateBean[size];
      }
   }
}
