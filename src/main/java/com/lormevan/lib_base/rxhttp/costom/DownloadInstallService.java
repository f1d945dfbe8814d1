package com.lormevan.lib_base.rxhttp.costom;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.iwantu.xx.app.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.global.DownLoadResultBean;

import java.io.File;
import java.util.Objects;

import md.g_2;
import md.j_2;

import pd.a_2;

import rc.e_2;

import app.loader.c_2;

import sb.b_2;

import tb.d_2;

import ud.l_2;
import ud.m_2;

import yc.n_2;

public final class DownloadInstallService extends Service {
   private static final String EXTRA_APK_URL = "EXTRA_APK_URL";
   private static final String EXTRA_APK_VERSION = "EXTRA_APK_VERSION";
   public static final Companion Companion = new Companion((e_2)null);

   // Downloads the APK into apkFile; progress, success and failure are posted on LiveEventBus
   @SuppressLint({"CheckResult"})
   private final void getApk(String apkUrl, File apkFile) {
      g_2<l_2, j_2> call = new j_2(m_2.get(apkUrl));
      String apkLocalPath = apkFile.getAbsolutePath();
      d_2 scheduler = b_2.a;
      Objects.requireNonNull(scheduler, "scheduler == null");
      a_2 parser = new a_2(apkLocalPath);
      tb.a_2 observable = call.d(new vd.b_2<>(parser), scheduler, info -> postProgress(info));
      DownloadInstallService$getApk$2 onSuccess = new DownloadInstallService$getApk$2(apkFile);
      DownloadInstallService$getApk$3 onError = DownloadInstallService$getApk$3.INSTANCE;
      observable.a(result -> invokeConsumer(onSuccess, result), error -> invokeAction(onError, error));
   }

   private static final void publishProgress(rd.d_2 info) {
      DownLoadResultBean bean = new DownLoadResultBean(info.a, DownLoadResultBean.Companion.getTYPE_PROGRESS(), "", (File)null);
      LiveEventBus.get("UP_DATA_PROGRESS", DownLoadResultBean.class).post(bean);
   }

   private static final void callAction(qc.l_2 function, Object value) {
      c_2.l(function, "$tmp0");
      function.invoke(value);
   }

   private static final void callConsumer(qc.l_2 function, Object value) {
      c_2.l(function, "$tmp0");
      function.invoke(value);
   }

   public static void invokeAction(qc.l_2 function, Object o) {
      callAction(function, o);
   }

   public static void invokeConsumer(qc.l_2 function, Object o) {
      callConsumer(function, o);
   }

   public static void postProgress(rd.d_2 info) {
      publishProgress(info);
   }

   @SuppressLint({"CheckResult"})
   private final void downloadAndInstallApk(String apkUrl, int version) {
      String apkFileName = this.getApkFileNameFromUrl(apkUrl, version);
      File apkFile = this.getLocalApkFile(apkFileName);
      if (apkFile.exists() && !apkFile.delete()) {
         Toast.makeText((Context)this, this.getString(R.string.str_system_error), 0).show();
      } else {
         this.getApk(apkUrl, apkFile);
      }

   }

   private final String getApkFileNameFromUrl(String apkUrl, int version) {
      String lastPathSegment = Uri.parse(apkUrl).getLastPathSegment();
      String apkFileName;
      if (lastPathSegment != null) {
         apkFileName = n_2.f0(lastPathSegment, ".apk");
      } else {
         apkFileName = "app";
      }

      return apkFileName + "-v" + version + ".apk";
   }

   private final File getLocalApkFile(String apkFileName) {
      File downloadDir = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
      return new File(downloadDir, apkFileName);
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      if (intent != null) {
         String apkUrl = intent.getStringExtra("EXTRA_APK_URL");
         int apkVersion = intent.getIntExtra("EXTRA_APK_VERSION", 0);
         if (apkUrl != null) {
            this.downloadAndInstallApk(apkUrl, apkVersion);
         }
      }

      return 2;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(e_2 marker) {
         this();
      }

      public final void startDownloadAndInstall(Context context, String apkUrl, Integer apkVersion) {
         c_2.l(context, "context");
         Intent intent = new Intent(context, DownloadInstallService.class);
         intent.putExtra("EXTRA_APK_URL", apkUrl);
         intent.putExtra("EXTRA_APK_VERSION", apkVersion);
         context.startService(intent);
      }
   }
}
