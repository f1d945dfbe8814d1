package com.lormevan.lib_base.rxhttp.costom;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.global.DownLoadResultBean;

import java.io.File;

import qc.l_2;

import rc.i_2;

final class DownloadInstallService$getApk$2 extends i_2 implements l_2 {
   public final File $apkFile;

   public DownloadInstallService$getApk$2(File apkFile) {
      super(1);
      this.$apkFile = apkFile;
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((String)value);
      return fc.l_2.a;
   }

   public final void invoke(String it) {
      LiveEventBus.get("UP_DATA_PROGRESS", DownLoadResultBean.class).post(new DownLoadResultBean(0, DownLoadResultBean.Companion.getTYPE_SUCCESS(), "", this.$apkFile));
   }
}
