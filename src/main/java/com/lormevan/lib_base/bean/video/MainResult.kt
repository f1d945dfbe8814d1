package com.lormevan.lib_base.bean.video

import java.util.ArrayList

/**
 * 动画数据
 */
data class MainResult(val adNew:ArrayList<AdItemBean>?,
                      val debug:Any?,
                      val impressionId:String?,
                      val pageToken:String?,
                      val medias:ArrayList<VideoItemBean>?,
                      val videos:ArrayList<VideoItemBean>?
) {
}
