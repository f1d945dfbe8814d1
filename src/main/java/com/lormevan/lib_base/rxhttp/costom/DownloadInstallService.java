/*
 * Downloads an APK inside a started Android service. Companion.startDownloadAndInstall packs the
 * URL and version into an Intent. onStartCommand unpacks them and calls downloadApk, which derives
 * a versioned file name, clears any old file at that path and hands off to getApk. getApk streams
 * the file with RxHttp, publishes progress through postProgress and passes the result to
 * DownloadSuccessFunction or the error to DownloadErrorFunction. The service then stops itself.
 */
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

import rxhttp.wrapper.param.RxHttp;

import rxhttp.wrapper.callback.FileOutputStreamFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.parse.StreamParser;

import kotlin.text.StringsKt;

public final class DownloadInstallService extends Service {
   private static final String EXTRA_APK_URL = "EXTRA_APK_URL";
   private static final String EXTRA_APK_VERSION = "EXTRA_APK_VERSION";
   public static final Companion Companion = new Companion(null);

   // Downloads the APK into apkFile; progress, success and failure are posted on LiveEventBus
   @SuppressLint({"CheckResult"})
   private final void getApk(String apkUrl, File apkFile) {
      // A plain GET whose body StreamParser writes straight into apkLocalPath through
      // FileOutputStreamFactory, with progress callbacks delivered on the main-thread scheduler.
      RxHttp call = new RxHttp(Param.get(apkUrl));
      String apkLocalPath = apkFile.getAbsolutePath();
      Scheduler scheduler = AndroidSchedulers.mainThread();
      Objects.requireNonNull(scheduler, "scheduler == null");
      FileOutputStreamFactory outputStreamFactory = new FileOutputStreamFactory(apkLocalPath);
      Observable<String> observable = call.asParser(new StreamParser<>(outputStreamFactory), scheduler, info -> postProgress(info));
      DownloadSuccessFunction onSuccess = new DownloadSuccessFunction(apkFile);
      DownloadErrorFunction onError = DownloadErrorFunction.INSTANCE;
      // The service stops itself once the download has succeeded or failed.
      observable.doFinally(this::stopSelf).subscribe(result -> invokeConsumer(onSuccess, result), error -> invokeAction(onError, error));
   }

   /**
    * Wraps the progress value in a DownLoadResultBean marked TYPE_PROGRESS and posts it on the
    * "UP_DATA_PROGRESS" channel for any observer.
    */
   private static final void publishProgress(Progress info) {
      DownLoadResultBean bean = new DownLoadResultBean(info.getProgress(), DownLoadResultBean.Companion.getTYPE_PROGRESS(), "", null);
      LiveEventBus.get("UP_DATA_PROGRESS", DownLoadResultBean.class).post(bean);
   }

   /**
    * callAction and callConsumer both just invoke the given Function1 with the value. The public
    * invokeAction and invokeConsumer forward to them and are what the subscribe lambdas call.
    */
   private static final void callAction(kotlin.jvm.functions.Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      function.invoke(value);
   }

   private static final void callConsumer(kotlin.jvm.functions.Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      function.invoke(value);
   }

   public static void invokeAction(kotlin.jvm.functions.Function1 function, Object o) {
      callAction(function, o);
   }

   public static void invokeConsumer(kotlin.jvm.functions.Function1 function, Object o) {
      callConsumer(function, o);
   }

   public static void postProgress(Progress info) {
      publishProgress(info);
   }

   @SuppressLint({"CheckResult"})
   private final void downloadApk(String apkUrl, int version) {
      String apkFileName = this.getApkFileNameFromUrl(apkUrl, version);
      File apkFile = this.getLocalApkFile(apkFileName);
      // If a file with the same name exists and cannot be deleted, a toast is shown and no
      // download starts.
      if (apkFile.exists() && !apkFile.delete()) {
         Toast.makeText(this, this.getString(R.string.str_system_error), Toast.LENGTH_SHORT).show();
      } else {
         this.getApk(apkUrl, apkFile);
      }

   }

   /**
    * For ".../files/app-release.apk" and version 5 this yields "app-release-v5.apk"; a URL with no
    * path segment gives "app-v5.apk".
    */
   private final String getApkFileNameFromUrl(String apkUrl, int version) {
      String lastPathSegment = Uri.parse(apkUrl).getLastPathSegment();
      String apkFileName;
      if (lastPathSegment != null) {
         apkFileName = StringsKt.removeSuffix(lastPathSegment, ".apk");
      } else {
         apkFileName = "app";
      }

      return apkFileName + "-v" + version + ".apk";
   }

   private final File getLocalApkFile(String apkFileName) {
      // The file lands in the app-specific external Downloads folder returned by
      // getExternalFilesDir.
      File downloadDir = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
      return new File(downloadDir, apkFileName);
   }

   @Override
   public IBinder onBind(Intent intent) {
      // Binding is not supported; the service only runs through startService.
      return null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      if (intent != null) {
         String apkUrl = intent.getStringExtra(EXTRA_APK_URL);
         // A missing version extra reads as 0, and a missing URL skips the download entirely.
         int apkVersion = intent.getIntExtra(EXTRA_APK_VERSION, 0);
         if (apkUrl != null) {
            this.downloadApk(apkUrl, apkVersion);
         }
      }

      // With START_NOT_STICKY the system does not recreate the service to redeliver this intent if
      // it is killed mid-download.
      return START_NOT_STICKY;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final void startDownloadAndInstall(Context context, String apkUrl, Integer apkVersion) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intent intent = new Intent(context, DownloadInstallService.class);
         // apkVersion is stored as a boxed Integer. onStartCommand reads it with getIntExtra,
         // which gives 0 when it was null.
         intent.putExtra(EXTRA_APK_URL, apkUrl);
         intent.putExtra(EXTRA_APK_VERSION, apkVersion);
         context.startService(intent);
      }
   }
}
