/*
 * A stateless one-argument Kotlin function, shared as INSTANCE, that turns a download failure into
 * a failed DownLoadResultBean posted on the UP_DATA_PROGRESS channel. The Object overload casts
 * its argument to Throwable and returns Unit.
 */
package com.lormevan.lib_base.rxhttp.costom;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.global.DownLoadResultBean;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class DownloadErrorFunction extends Lambda implements Function1 {
   public static final DownloadErrorFunction INSTANCE = new DownloadErrorFunction();

   public DownloadErrorFunction() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((Throwable)value);
      return kotlin.Unit.INSTANCE;
   }

   public final void invoke(Throwable it) {
      // A null message becomes the text "null" through String.valueOf.
      LiveEventBus.get("UP_DATA_PROGRESS", DownLoadResultBean.class).post(new DownLoadResultBean(0, DownLoadResultBean.Companion.getTYPE_FAILD(), String.valueOf(it.getMessage()), null));
   }
}
