package com.lormevan.lib_base.bean.video

import java.util.ArrayList

//瀑布流插入视频实体类
data class InsertVideoBean (
    var isInsert : Boolean ,
    var medias : ArrayList<VideoItemBean>?
)
