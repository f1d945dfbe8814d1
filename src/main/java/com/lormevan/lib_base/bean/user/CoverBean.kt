package com.lormevan.lib_base.bean.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills x1 from the JSON key "1", so renaming x1 keeps that mapping.
 */
data class CoverBean(@SerializedName("1") val x1: MediaFileBean
):Serializable{


}
