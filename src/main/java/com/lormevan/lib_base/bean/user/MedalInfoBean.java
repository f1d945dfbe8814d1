/*
 * Serializable, mutable description of a medal: name, two remark texts, icon, two link fields and
 * a selected flag that can be toggled through setSelected.
 */
package com.lormevan.lib_base.bean.user;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so Java computes one from the class shape; adding or
 * removing fields changes it.
 */
public final class MedalInfoBean implements Serializable {
   /**
    * With no initializers or constructor, every string starts null and isSelected starts false.
    */
   private String appUrl;
   private String h5Url;// h5地址
   private String icon;// 图标
   private boolean isSelected;// 是否选中
   private String name;// 勋章名称
   private String remark;// 勋章描述
   private String urlRemark;// app勋章描述

   public final String getAppUrl() {
      return this.appUrl;
   }

   public final String getH5Url() {
      return this.h5Url;
   }

   public final String getIcon() {
      return this.icon;
   }

   public final String getName() {
      return this.name;
   }

   public final String getRemark() {
      return this.remark;
   }

   public final String getUrlRemark() {
      return this.urlRemark;
   }

   /**
    * The boolean getter and setter are named isSelected and setSelected, not getIsSelected and
    * setIsSelected.
    */
   public final boolean isSelected() {
      return this.isSelected;
   }

   public final void setAppUrl(String appUrl) {
      this.appUrl = appUrl;
   }

   public final void setH5Url(String h5Url) {
      this.h5Url = h5Url;
   }

   public final void setIcon(String icon) {
      this.icon = icon;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setRemark(String remark) {
      this.remark = remark;
   }

   public final void setSelected(boolean isSelected) {
      this.isSelected = isSelected;
   }

   public final void setUrlRemark(String urlRemark) {
      this.urlRemark = urlRemark;
   }
}
