/*
 * Wraps an OkHttp request body so an upload can report progress. Length and media type come
 * straight from the wrapped body. writeTo routes the wrapped body's bytes through CountingSink,
 * which calls the listener after each chunk with the running count and the total.
 */
package com.lormevan.lib_base.rxhttp.costom;

import okio.Okio;

import kotlin.Unit;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Sink;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class CountingRequestBody extends RequestBody {
   private final RequestBody delegate;
   private final Function2<Long, Long, Unit> progressListener;

   public CountingRequestBody(RequestBody delegate, Function2<? super Long, ? super Long, Unit> progressListener) {
      super();
      Intrinsics.checkNotNullParameter(delegate, "delegate");
      Intrinsics.checkNotNullParameter(progressListener, "progressListener");
      this.delegate = delegate;
      this.progressListener = (Function2<Long, Long, Unit>)progressListener;
   }

   @Override
   public long contentLength() throws IOException {
      return this.delegate.contentLength();
   }

   @Override
   public MediaType contentType() {
      return this.delegate.contentType();
   }

   @Override
   public void writeTo(BufferedSink sink) throws IOException {
      Intrinsics.checkNotNullParameter(sink, "sink");
      // A new CountingSink per writeTo call means the count restarts at zero if the body is
      // written again, for example on a retried request.
      BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
      this.delegate.writeTo(bufferedSink);
      // Flushing pushes the last buffered bytes through CountingSink, so the final callback
      // reaches the full length before writeTo returns.
      bufferedSink.flush();
   }

   // Reports the bytes written so far together with the total length
   public final class CountingSink extends ForwardingSink {
      private long bytesWritten;

      public CountingSink(Sink delegate) {
         super(delegate);
         Intrinsics.checkNotNullParameter(delegate, "delegate");
      }

      @Override
      public void write(Buffer source, long byteCount) throws IOException {
         Intrinsics.checkNotNullParameter(source, "source");
         super.write(source, byteCount);
         this.bytesWritten = this.bytesWritten + byteCount;
         // The total comes from the wrapped body's contentLength, which OkHttp reports as -1 when
         // the length is unknown, so listeners computing a percentage must allow for that.
         CountingRequestBody.this.progressListener.invoke(this.bytesWritten, CountingRequestBody.this.contentLength());
      }
   }
}
