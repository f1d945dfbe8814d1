/*
 * OkHttp interceptor that rewrites every request that has a body. The body bytes are
 * GZIP-compressed, the compressed bytes are encrypted with RC4, and the result replaces the
 * original body before the chain continues. intercept runs these steps in that fixed order, with
 * compressData feeding encryptData. Requests without a body pass through untouched, and the class
 * keeps no state between calls.
 */
package com.lormevan.lib_base.rxhttp.costom

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

class EncryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Body-less requests such as GET have nothing to transform, so they are forwarded as is.
        val originalBody = originalRequest.body ?: return chain.proceed(originalRequest)

        // 压缩原始数据
        val compressedData = compressData(originalBody)

        // 加密数据
        val encryptedBody = encryptData(compressedData)

        // 构建新的请求
        val newRequest = originalRequest.newBuilder()
            .method(originalRequest.method, encryptedBody)
            .header("Content-Length", encryptedBody.contentLength().toString())
            .header("Content-Type", "application/octet-stream")
            .build()

        return chain.proceed(newRequest)
    }

    private fun compressData(body: RequestBody): ByteArray {
        // 返回 GZIP 压缩后的数据
        val buffer = Buffer()
        body.writeTo(buffer)
        val originalData = buffer.readByteArray()

        val byteArrayOutputStream = ByteArrayOutputStream()
        val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
        gzipOutputStream.write(originalData)
        // Closing writes the GZIP trailer; reading the byte stream before this would give an
        // incomplete archive.
        gzipOutputStream.close()

        return byteArrayOutputStream.toByteArray()
    }

    private fun encryptData(data: ByteArray): RequestBody {
        // 返回加密后的 RequestBody

        val keyBytes = "YOUR_RC4_KEY".toByteArray(Charsets.UTF_8)

        // 创建密钥规范
        val secretKeySpec = SecretKeySpec(keyBytes, "RC4")

        // 创建 RC4 加密器实例
        val cipher = Cipher.getInstance("RC4")
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)

        // 加密数据
        val encryptedData = cipher.doFinal(data)

        // 创建加密后的请求体
        return encryptedData.toRequestBody("application/octet-stream".toMediaTypeOrNull())
    }


    private fun encryptRC4(data: ByteArray, keyBytes: ByteArray): ByteArray {
        // 获取 RC4 加密器实例
        val cipher = Cipher.getInstance("RC4")

        // 创建密钥规范
        val secretKeySpec = SecretKeySpec(keyBytes, "RC4")

        // 初始化加密器
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)

        // 加密数据
        return cipher.doFinal(data)
    }
}
