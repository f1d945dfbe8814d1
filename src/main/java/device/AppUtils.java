/*
 * Static helpers for hashing, reading the Wi-Fi MAC address, choosing a storage folder and
 * deriving stable ids.
 */
package device;

import android.content.Context;

import java.io.File;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.UUID;

public final class AppUtils {
    private AppUtils() {
    }

    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String calcMd5(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The masks undo sign extension. Byte 0xA5 is -91, -91 >> 4 is -6, and -6 & 0xF is
                // 10, giving "a"; 0xA5 & 0xF gives "5". Each byte therefore yields exactly two
                // digits.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Wi-Fi MAC address as aa:bb:..., or "" when the device gives none. */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the first interface named wlan0, in any letter case, is read; if there is
                // none, or on any exception, the result is "".
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** A writable folder of the app, ending in a path separator. */
    public static String getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is the fallback.
        if (dir == null) dir = context.getFilesDir();
        return dir.getAbsolutePath() + File.separator;
    }

    /** A fixed id of [0-9A-Za-z_=-] derived from the source. */
    public static String toUuid(String source) {
        // Builds a version 3 UUID from the MD5 of the bytes, so the same source always gives the
        // same 36-character lowercase hex string with hyphens.
        return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
