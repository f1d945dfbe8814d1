/*
 * Parcelable carrier of userId, udid, pcId, ip and plat. The nested CREATOR rebuilds instances
 * through the Parcel constructor, which must read fields in the order writeToParcel writes them.
 */
package com.lormevan.lib_base.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExtBean implements Parcelable {
   /**
    * Android looks up this static field by the name CREATOR to unmarshal ExtBean instances.
    */
   public static final CREATOR CREATOR;
   private String ip;
   private int plat;
   private String pcId;
   private String userId;
   private String udid;

   public ExtBean() {
   }

   @Override
   public int describeContents() {
      // Returns 0 because none of the written values is a file descriptor.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // This order is the parcel layout: strings userId, udid, pcId, ip, then int plat; reordering
      // either side shifts every value.
      dest.writeString(this.userId);
      dest.writeString(this.udid);
      dest.writeString(this.pcId);
      dest.writeString(this.ip);
      dest.writeInt(this.plat);
   }

   static {
      CREATOR = new CREATOR();
   }

   public ExtBean(Parcel parcel) {
      this();
      this.userId = parcel.readString();
      this.udid = parcel.readString();
      this.pcId = parcel.readString();
      this.ip = parcel.readString();
      this.plat = parcel.readInt();
   }

   public static final class CREATOR implements android.os.Parcelable.Creator<ExtBean> {
      private CREATOR() {
      }

      @Override
      public ExtBean createFromParcel(Parcel parcel) {
         return new ExtBean(parcel);
      }

      @Override
      public ExtBean[] newArray(int size) {
         return new ExtBean[size];
      }
   }
}
