package com.lormevan.lib_base.bean.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills mediaFile from the JSON key "1", so renaming mediaFile keeps that mapping.
 */
data class CoverBean(@SerializedName("1") val mediaFile: MediaFileBean
):Serializable{


}
