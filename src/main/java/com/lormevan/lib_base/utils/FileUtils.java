package com.lormevan.lib_base.utils;

import com.lormevan.lib_base.bean.global.VideoUpDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FileUtils {
   private FileUtils() {
   }

   /**
    * The upload-token request for a publish: one cover and one video entry, the region and the
    * app language, plus the publish values and the chosen group's mediaId ("" for none).
    */
   public static Map<String, Object> beanToMap(String bizType, String title, int mediaType, int maxSize,
                                               String description, String groupId) {
      List<VideoUpDataBean> files = new ArrayList<>();
      files.add(new VideoUpDataBean(description != null ? description : "", "cover"));
      files.add(new VideoUpDataBean(title != null ? title : "", "video"));
      Map<String, Object> map = new HashMap<>();
      map.put("files", files);
      map.put("region", Locale.getDefault().getCountry());
      map.put("appLanguage", LanUtils.INSTANCE.getLan());
      map.put("bizType", bizType);
      map.put("mediaType", mediaType);
      map.put("maxSize", maxSize);
      map.put("groupId", groupId != null ? groupId : "");
      return map;
   }
}
