/*
 * Runs as a WorkManager coroutine worker that keeps the shared, static EventReporter.events list
 * and its JSON copy stored under "REPORT_EXIT" in step. The Integer "typeTask" input picks the
 * action. Values 1 and 2 append an "app_exit" event and save the list. Value 3 strips every
 * "app_exit" entry from the live list and saves what remains. A missing or non-Integer key is
 * treated as 3, other numbers do nothing, and every path returns success, so the work is not
 * retried.
 */
package com.lormevan.lib_base.manager;

import android.content.Context;
import android.util.Log;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;

import device.ConfigStore;

import app.support.AppHelper;

import report.EventReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

public final class ReportWorker extends CoroutineWorker {
   @Override
   public final Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
      Data data = this.getInputData();
      Intrinsics.checkNotNullExpressionValue(data, "inputData");
      Object typeValue = data.getKeyValueMap().get("typeTask");
      byte defaultType = 3;
      int taskType;
      if (typeValue instanceof Integer) {
         taskType = (Integer)typeValue;
      } else {
         taskType = defaultType;
      }

      if (taskType == 1 || taskType == 2) {
         // record an app exit event and persist the pending list
         Log.e("boom", "exitApk ---1");
         // The id seed joins wall-clock millis, the nanosecond counter and a random double, as in
         // "millis:nanos:0.42". Two calls in the same millisecond therefore still differ before
         // AppHelper.randomMessageId turns the seed into the event id.
         StringBuilder idBuilder = new StringBuilder();
         idBuilder.append(System.currentTimeMillis());
         idBuilder.append(':');
         idBuilder.append(System.nanoTime());
         idBuilder.append(':');
         idBuilder.append(AppHelper.nextRandomDouble());
         String input = idBuilder.toString();
         Map eventMap = new LinkedHashMap();
         String messageId = AppHelper.randomMessageId(input);
         Intrinsics.checkNotNullExpressionValue(messageId, "randomMessageId(input)");
         eventMap.put("_uniqueId", messageId);
         // Elapsed time since EventReporter.startTime, in that field's units: with startTime 1000
         // and now 61000 it stores 60000.
         eventMap.put("use_time", System.currentTimeMillis() - EventReporter.startTime);
         eventMap.put("time", System.currentTimeMillis());
         eventMap.put("event", "app_exit");
         eventMap.put("type", "2");
         // The event goes into the shared list first, so the JSON written next holds it together
         // with every earlier pending event.
         EventReporter.events.add(eventMap);
         ConfigStore.putString("REPORT_EXIT", (new Gson()).toJson(EventReporter.events));
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append("exitApk ---2--->>");
         logBuilder.append((new Gson()).toJson(EventReporter.events));
         Log.e("boom", logBuilder.toString());
      } else if (taskType == defaultType) {
         // persist the pending events without the app exit entries
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append("clearExitApk ---3--->>");
         logBuilder.append((new Gson()).toJson(EventReporter.events));
         Log.e("boom", logBuilder.toString());
         List events = EventReporter.events;
         List mapEvents = new ArrayList();
         Iterator eventIterator = events.iterator();

         while(eventIterator.hasNext()) {
            Object event = eventIterator.next();
            if (event instanceof Map) {
               mapEvents.add(event);
            }
         }

         // Removal runs on the shared list itself, not a copy, so app_exit entries also leave
         // memory; each element is cast to Map, so the list must hold only maps.
         List dataList = EventReporter.events;
         Iterator iterator = dataList.iterator();
         while(iterator.hasNext()) {
            if (Intrinsics.areEqual(((Map)iterator.next()).get("event"), "app_exit")) {
               iterator.remove();
            }
         }
         // Overwrites the stored copy so it matches the trimmed list, e.g. [app_exit, click] is
         // saved as [click].
         ConfigStore.putString("REPORT_EXIT", (new Gson()).toJson(dataList));
         StringBuilder clearedLogBuilder = new StringBuilder();
         clearedLogBuilder.append("clearExitApk ---4--->>");
         clearedLogBuilder.append((new Gson()).toJson(EventReporter.events));
         Log.e("boom", clearedLogBuilder.toString());
      }

      // Also reached when taskType matched no branch, such as 0 or 4.
      return new ListenableWorker.Result.Success();
   }

   public ReportWorker(Context context, WorkerParameters params) {
      super(context, params);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(params, "params");
   }
}
