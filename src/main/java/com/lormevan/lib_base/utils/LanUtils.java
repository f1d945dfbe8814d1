/*
 * Keeps the app's chosen language code, saves it to ConfigStore as a JSON LanBean under the key
 * DEF_LAN, and applies it as the default Locale and resource configuration. The code is cached in
 * the static defLan, which starts empty. getLan fills it on first use, from the stored bean or,
 * when nothing is stored, from the device locale. setLan overwrites both the store and the cache.
 * getLanList builds the fixed picker list and marks the entry that matches the cached code.
 */
package com.lormevan.lib_base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lormevan.lib_base.bean.user.LanBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import device.ConfigStore;

public final class LanUtils {
   public static final LanUtils INSTANCE;
   private static String defLan;

   private LanUtils() {
   }

   /**
    * Returns only the bare language part of the device locale, such as "zh" with no region, so
    * this path never yields "zh-CN" or "zh-TW"; on API 24 and up the display-category locale is
    * used.
    */
   private final String getDefaultLanguage() {
      if (Build.VERSION.SDK_INT >= 24) {
         Locale locale = Locale.getDefault(Locale.Category.DISPLAY);
         return locale.getLanguage();
      } else {
         Locale locale = Locale.getDefault();
         return locale.getLanguage();
      }
   }

   public final String getLan() {
      // Once defLan is non-empty, later calls return it without reading ConfigStore again.
      if (TextUtils.isEmpty(defLan)) {
         String json = ConfigStore.getString("DEF_LAN");
         String lan;
         if (!TextUtils.isEmpty(json)) {
            LanBean bean = new Gson().fromJson(json, LanBean.class);
            lan = bean.getValueStr();
         } else {
            lan = this.getDefaultLanguage();
         }

         defLan = lan;
      }

      return defLan;
   }

   public final List<LanBean> getLanList() {
      // getLan is called only to fill defLan; its return value is not needed here.
      if (TextUtils.isEmpty(defLan)) {
         this.getLan();
      }

      // A fresh list with every entry unselected is built on each call, so selection flags never
      // carry over between calls.
      List<LanBean> list = new ArrayList<>(Arrays.asList(new LanBean[]{new LanBean("English", false, "en"), new LanBean("Español", false, "es"), new LanBean("Français", false, "fr"), new LanBean("Deutsch", false, "de"), new LanBean("日本語", false, "ja"), new LanBean("한국어", false, "ko"), new LanBean("Português", false, "pt"), new LanBean("Русский", false, "ru"), new LanBean("简体中文", false, "zh-CN"), new LanBean("繁体中文", false, "zh-TW")}));
      Iterator<LanBean> iterator = list.iterator();

      // Marks the first entry whose code equals defLan and sets found; if nothing matches, the
      // iterator runs out and found ends false.
      boolean found;
      while(true) {
         if (iterator.hasNext()) {
            Object element = iterator.next();
            LanBean it = (LanBean)element;
            if (!Objects.equals(defLan, it.getValueStr())) {
               continue;
            }

            it.setSelect(true);
            found = true;
            break;
         }

         found = false;
         break;
      }

      // A plain "zh" selects Simplified Chinese
      if (!found && Objects.equals(defLan, "zh")) {
         iterator = list.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            LanBean it = (LanBean)element;
            if (Objects.equals("zh-CN", it.getValueStr())) {
               it.setSelect(true);
               break;
            }
         }
      }

      return list;
   }

   public final void setAppLanguage(Context context, String lang) {
      // Maps "zh-CN" and "zh-TW" to the platform's Simplified and Traditional Chinese locales, any
      // other non-null code to a language-only Locale such as new Locale("fr"), and null to
      // Simplified Chinese.
      Locale targetLocale = Objects.equals(lang, "zh-CN") ? Locale.SIMPLIFIED_CHINESE : (Objects.equals(lang, "zh-TW") ? Locale.TRADITIONAL_CHINESE : (lang != null ? new Locale(lang) : Locale.SIMPLIFIED_CHINESE));

      Locale.setDefault(targetLocale);
      Resources resources = context.getResources();
      Configuration configuration = resources.getConfiguration();
      configuration.setLocale(targetLocale);
      context.createConfigurationContext(configuration);
      // Writes the new locale into the passed context's resources, so strings loaded through them
      // afterwards follow the chosen language.
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
   }

   public final void setLan(Context context, LanBean lanBean) {
      // The whole bean is stored as JSON, but getLan reads back only its valueStr.
      ConfigStore.putString("DEF_LAN", new Gson().toJson(lanBean));
      // The cache is updated before the locale is applied, so getLan and getLanList reflect the
      // new choice at once.
      defLan = lanBean.getValueStr();
      this.setAppLanguage(context, defLan);
   }

   static {
      LanUtils instance = new LanUtils();
      INSTANCE = instance;
      defLan = "";
   }
}
