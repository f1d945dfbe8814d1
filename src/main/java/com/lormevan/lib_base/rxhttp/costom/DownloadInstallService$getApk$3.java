package com.lormevan.lib_base.rxhttp.costom;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.global.DownLoadResultBean;

import qc.l_2;

import rc.i_2;

final class DownloadInstallService$getApk$3 extends i_2 implements l_2 {
   public static final DownloadInstallService$getApk$3 INSTANCE = new DownloadInstallService$getApk$3();

   public DownloadInstallService$getApk$3() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((Throwable)value);
      return fc.l_2.a;
   }

   public final void invoke(Throwable it) {
      LiveEventBus.get("UP_DATA_PROGRESS", DownLoadResultBean.class).post(new DownLoadResultBean(0, DownLoadResultBean.Companion.getTYPE_FAILD(), String.valueOf(it.getMessage()), null));
   }
}
