/*
 * Holds a single int register switch behind a getter only, so it stays 0 unless filled
 * reflectively.
 */
package com.lormevan.lib_base.bean.user;

public final class OperateBean {
   private int register;//注册引导开关

   public final int getRegister() {
      return this.register;
   }
}
