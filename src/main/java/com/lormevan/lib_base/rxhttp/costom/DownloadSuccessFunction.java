/*
 * A one-argument Kotlin function that reports a finished download on the same UP_DATA_PROGRESS
 * channel as failures, so one observer gets both outcomes.
 */
package com.lormevan.lib_base.rxhttp.costom;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.global.DownLoadResultBean;

import java.io.File;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class DownloadSuccessFunction extends Lambda implements Function1 {
   public final File apkFile;

   public DownloadSuccessFunction(File apkFile) {
      super(1);
      this.apkFile = apkFile;
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((String)value);
      return kotlin.Unit.INSTANCE;
   }

   public final void invoke(String it) {
      // The String argument is ignored; the bean carries the success type, an empty message and
      // the apkFile captured at construction.
      LiveEventBus.get("UP_DATA_PROGRESS", DownLoadResultBean.class).post(new DownLoadResultBean(0, DownLoadResultBean.Companion.getTYPE_SUCCESS(), "", this.apkFile));
   }
}
