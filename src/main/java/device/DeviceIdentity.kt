/*
 * Provides a per-device identifier plus small helpers for country code, package name, Uri-to-path
 * lookup and count formatting. getUuid resolves its value in order: the in-memory field, the
 * ConfigStore "UUID" entry, a uuid.data file under AppUtils.getStorageDir, and finally a new value
 * from AppUtils.toUuid over device attributes, which is then written to that file if it is absent.
 * The companion fields are shared mutable state, so once uuid or deviceId holds a value, later
 * calls return it without another lookup.
 */
package device

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.regex.Pattern

/**
 * 设备身份相关工具：
 * - 读取/本地写入 UUID 文件
 * - 生成基于多因子的 UUID
 * - 国家码、包名、设备号等工具方法
 */
class DeviceIdentity {

    /**
     * Device工具类
     */
    companion object {

        /**
         * Cached result of getUuid; while it is empty or null, the whole lookup runs again.
         */
        @JvmField
        var uuid: String? = ""

        @JvmField
        var cachedPackageName = ""

        /**
         * Null means not yet resolved; any non-null value, even an empty string, stops later
         * lookups.
         */
        @JvmField
        var deviceId: String? = null

        /**
         * 获取绑定设备的imei
         *
         * @param context Context
         * @return String
         */
        fun getDeviceId(context: Context): String {
            // Any exception from the telephony query is swallowed and leaves the field null, so
            // the ANDROID_ID fallback below runs.
            if (deviceId == null) {
                try {
                    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    deviceId = tm.deviceId
                } catch (e: Exception) {
                }
            }

            if (deviceId == null) {
                try {
                    deviceId = Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                } catch (e: Exception) {
                }
            }

            // A null result after both attempts is returned as an empty string.
            return deviceId ?: ""
        }

        /**
         * 获取UUID
         *
         * @param context Context
         * @return String
         */
        fun getUuid(context: Context): String {
            if (TextUtils.isEmpty(uuid)) {
                var uuid0 = ConfigStore.getString("UUID")
                // The pattern must match the whole string, so "ab-12_=" passes but "ab 12" or
                // "ab.12" fails.
                val isValid =
                    !TextUtils.isEmpty(uuid0) && Pattern.matches("[0-9A-Za-z_=\\-]+", uuid0)
                if (!isValid) {
                    // The stored entry is blanked before the file is tried, so an invalid value is
                    // not read back on the next run.
                    ConfigStore.putString("UUID", "")
                    Log.e("data", "data is invalid from sp !!!")
                    var file: File? = null
                    // The file is read only when external storage is mounted; otherwise the
                    // invalid stored value is nulled by the checks below.
                    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                        val base = AppUtils.getStorageDir(context)
                        // The file name is appended directly, so the directory string from
                        // getStorageDir is expected to end with a separator.
                        file = File("${base}uuid.data")
                        if (file.exists()) uuid0 = readUuidFile(file) else uuid0 = null
                    }
                    // The literal text "NULL" counts the same as an absent value.
                    if (TextUtils.isEmpty(uuid0) || TextUtils.equals("NULL", uuid0)) {
                        uuid0 = null
                    } else if (TextUtils.isEmpty(uuid0) || !Pattern.matches(
                            "[0-9A-Za-z_=\\-]+",
                            uuid0
                        )
                    ) {
                        Log.e("data", "data is invalid from file !!!")
                        if (file != null && file.exists()) {
                            if (file.exists()) {
                                // The bad file is renamed to a timestamped name before being
                                // deleted; if the rename fails, the original is deleted in place.
                                val to = File(file.absolutePath + System.currentTimeMillis())
                                if (file.renameTo(to)) to.delete() else file.delete()
                            }
                        }
                        uuid0 = null
                    } else {
                        // A valid file value is copied back into ConfigStore, so the next process
                        // finds it without reading the file.
                        ConfigStore.putString("UUID", uuid0)
                    }
                }
                Log.d("OnlyUUID", "uuid 0 = $uuid0")
                if (uuid0 == null || uuid0.isEmpty()) {
                    val androidId =
                        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                            .toString()
                    val macAddress: String? =
                        AppUtils.getMacAddress(context)
                    val manufacturer = Build.MANUFACTURER
                    val model = Build.MODEL
                    // A blank combined seed falls back to a 16-character random string saved under
                    // UUID_RANDOM, so it stays the same across calls.
                    var source =
                        (androidId + macAddress + (model ?: "") + (manufacturer ?: "")).trim()
                    if (source == "") {
                        var cached = ConfigStore.getString("UUID_RANDOM")
                        if (cached == null) {
                            val chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
                            val rnd = java.util.Random()
                            val sb = StringBuilder()
                            repeat(16) { sb.append(chars[rnd.nextInt(chars.length)]) }
                            cached = sb.toString()
                            ConfigStore.putString("UUID_RANDOM", cached)
                        }
                        source = cached
                    }
                    uuid0 = AppUtils.toUuid(source)
                    if (uuid0 != null && uuid0 != "" && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                        val base = AppUtils.getStorageDir(context)
                        val f = File("${base}uuid.data")
                        // An existing uuid.data is never overwritten here.
                        if (!f.exists()) {
                            writeUuidFile(base, uuid0)
                        }
                    }
                }
                this.uuid = uuid0
            }
            // If the resolved value was null, toString yields the text "null", and the next call
            // retries because the field still reads as empty.
            return this.uuid.toString()
        }

        /**
         * Joins all lines without separators; any exception returns null, and the reader is closed
         * in every case.
         */
        private fun readUuidFile(file: File): String? {
            var bufReader: BufferedReader? = null
            return try {
                bufReader = BufferedReader(InputStreamReader(FileInputStream(file), "utf-8"))
                val sb = StringBuilder(48)
                var line: String? = null
                while (bufReader.readLine().also { line = it } != null) {
                    sb.append(line)
                }
                sb.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                try {
                    bufReader?.close()
                } catch (e: IOException) {
                }
            }
        }

        /**
         * Replaces any existing file; on an IOException, the partly written file is deleted.
         */
        private fun writeUuidFile(dir: String, uuid: String) {
            val file = File("${dir}uuid.data")
            var writer: BufferedWriter? = null
            try {
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), "utf-8"))
                writer.write(uuid)
                writer.flush()
            } catch (e: IOException) {
                e.printStackTrace()
                if (file.exists()) {
                    file.delete()
                }
            } finally {
                try {
                    writer?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 删除文件和子文件
         *
         * @param fileOrDirectory File
         * @return Boolean
         */
        fun deleteRecursively(fileOrDirectory: File?): Boolean {
            // Deletes depth-first and returns false at the first child that fails, leaving the
            // remaining entries in place.
            if (fileOrDirectory != null && fileOrDirectory.isDirectory) {
                fileOrDirectory.list().forEach { child ->
                    if (!deleteRecursively(File(fileOrDirectory, child))) {
                        return false
                    }
                }
            }
            // A directory is deleted only after its children; a plain file is deleted directly.
            return fileOrDirectory!!.delete()
        }

        /**
         * 获取设备国家码
         *
         * @param context Context
         * @return String
         */
        fun getCountryCode(context: Context): String {
            val resources = context.resources
            val configuration = resources.configuration
            // From API 24 the first locale in the list is used; the country is an empty string
            // when that locale has no region.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0].country
            } else {
                configuration.locale.country
            }
        }

        /**
         * Always reads the legacy single-locale field, whatever the API level.
         */
        fun getLocaleCountry(context: Context): String = context.resources.configuration.locale.country

        /**
         * 获取包名
         *
         * @param context Context
         * @return String
         */
        @Synchronized
        fun getPackageName(context: Context): String {
            // Synchronized on the companion object; any lookup failure is printed and yields an
            // empty string.
            try {
                return context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).packageName
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * 通过Uri取path
         *
         * @param activity Activity
         * @param uri Uri
         * @return String
         */
        fun getFilePathFromUri(activity: Activity, uri: Uri): String {
            val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
            // A null cursor from the resolver gives an empty path.
            val cursor =
                activity.contentResolver.query(uri, projection, null, null, null) ?: return ""
            // use closes the cursor on every return path, including the early return inside.
            cursor.use {
                if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                    // The column may hold null for a content uri; that reads as no path.
                    return it.getString(columnIndex) ?: ""
                }
            }
            return ""
        }

        /**
         * 格式化数字
         *
         * @param counts Int?
         * @return String
         */
        fun formatCount(counts: Int?): String {
            // Null or negative input gives "0", and 9999 gives "9999".
            val buf = StringBuilder()
            if (counts != null) {
                if (counts < 10000) {
                    buf.append(if (counts > 0) counts else 0)
                } else {
                    if (counts < 1000000) {
                        // A whole thousand prints without a decimal, so 12000 gives "12K", while
                        // 12345 gives "12.3K". String.format uses the default locale, so the
                        // decimal mark may be a comma.
                        val mod = counts % 1000
                        val unit = if (mod == 0) counts / 1000 else String.format(
                            "%.1f", (counts / 1000f)
                        )
                        buf.append(unit).append("K")
                    } else {
                        // 1000000 gives "1M", and 2500000 gives "2.5M".
                        val mod = counts % 1000000
                        val unit = if (mod == 0) counts / 1000000 else String.format(
                            "%.1f", (counts / 1000000f)
                        )
                        buf.append(unit).append("M")
                    }
                }
                return buf.toString()
            }
            return "0"
        }
    }
}
