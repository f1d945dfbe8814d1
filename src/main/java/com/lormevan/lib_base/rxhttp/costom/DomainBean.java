/*
 * Parcelable carrier for an upload domain and a list of app domains. writeToParcel writes the
 * fields and the Parcel constructor reads them back, so both must keep the same order. The static
 * CREATOR rebuilds instances through that constructor.
 */
package com.lormevan.lib_base.rxhttp.costom;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class DomainBean implements Parcelable {
   /**
    * Android looks up a static field named CREATOR to unparcel this type, so the name must stay as
    * it is.
    */
   public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker)null);
   private List<String> appDomainList;
   private String uploadDomain;

   public DomainBean() {
   }

   public DomainBean(Parcel parcel) {
      this();
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Reads in write order, uploadDomain first and then the list; a list written as null comes
      // back as null.
      this.uploadDomain = parcel.readString();
      this.appDomainList = parcel.createStringArrayList();
   }

   @Override
   public int describeContents() {
      // 0 means the parcelled contents include no file descriptors.
      return 0;
   }

   public final List<String> getAppDomainList() {
      return this.appDomainList;
   }

   public final String getUploadDomain() {
      return this.uploadDomain;
   }

   public final void setAppDomainList(List<String> appDomainList) {
      this.appDomainList = appDomainList;
   }

   public final void setUploadDomain(String uploadDomain) {
      this.uploadDomain = uploadDomain;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeString(this.uploadDomain);
      parcel.writeStringList(this.appDomainList);
   }

   public static final class CREATOR implements Parcelable.Creator<DomainBean> {
      private CREATOR() {
      }

      public CREATOR(DefaultConstructorMarker marker) {
         this();
      }

      @Override
      public DomainBean createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         return new DomainBean(parcel);
      }

      @Override
      public DomainBean[] newArray(int size) {
         return new DomainBean[size];
      }
   }
}
