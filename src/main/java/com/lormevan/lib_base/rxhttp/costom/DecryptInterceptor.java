/*
 * Acts as an OkHttp interceptor that rewrites every response body. It lets the call proceed and
 * reads the whole body into memory. It then decrypts the bytes with an RC4 cipher keyed by the
 * UTF-8 bytes of a fixed string, gunzips the result through decompressGzip and installs the plain
 * bytes as the new body. Status and headers carry over from the original response through
 * newBuilder.
 */
package com.lormevan.lib_base.rxhttp.costom;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

public class DecryptInterceptor implements Interceptor {
   // Response bodies arrive RC4-encrypted and gzip-compressed
   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Response response = chain.proceed(chain.request());
      Response.Builder builder = response.newBuilder();
      // bytes() reads and consumes the whole original body, so it cannot be read again and the
      // full payload sits in memory.
      byte[] data = response.body().bytes();
      Intrinsics.checkNotNullParameter(data, "data");
      SecretKeySpec keySpec = new SecretKeySpec("RC4_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), "RC4");

      byte[] decryptedData;
      try {
         Cipher cipher = Cipher.getInstance("RC4");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         decryptedData = cipher.doFinal(data);
         Intrinsics.checkNotNullExpressionValue(decryptedData, "cipher.doFinal(data)");
      } catch (NoSuchAlgorithmException e) {
         throw new RuntimeException(e);
      } catch (InvalidKeyException e) {
         throw new RuntimeException(e);
      } catch (NoSuchPaddingException e) {
         throw new RuntimeException(e);
      } catch (IllegalBlockSizeException e) {
         throw new RuntimeException(e);
      } catch (BadPaddingException e) {
         throw new RuntimeException(e);
      }

      data = this.decompressGzip(decryptedData);
      ResponseBody body = null;
      if (data != null) {
         // No media type is attached, so callers see the decoded body without a content type.
         body = ResponseBody.create(data, (MediaType) null);
      }
      builder.body(body);
      return builder.build();
   }

   // An empty, error or non-gzip body fails the request as an I/O error.
   private byte[] decompressGzip(byte[] data) throws IOException {
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
      GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream);
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      // Output grows by at most 1024 bytes per read until read returns -1 at the end of the gzip
      // stream.
      byte[] buffer = new byte[1024];

      while(true) {
         int bytesRead = gzipInputStream.read(buffer);
         if (bytesRead == -1) {
            gzipInputStream.close();
            byteArrayInputStream.close();
            byteArrayOutputStream.close();
            break;
         }

         byteArrayOutputStream.write(buffer, 0, bytesRead);
      }

      return byteArrayOutputStream.toByteArray();
   }
}
