package com.lormevan.lib_base.rxhttp.costom;

import app.flow.j_2;

import fc.l_2;

import hd.d_2;
import hd.f_2;
import hd.t_2;
import hd.y_2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import qc.p_2;

import app.loader.c_2;

public final class CountingRequestBody extends RequestBody {
   private final RequestBody delegate;
   private final p_2<Long, Long, l_2> progressListener;

   public CountingRequestBody(RequestBody delegate, p_2<? super Long, ? super Long, l_2> progressListener) {
      super();
      c_2.l(delegate, "delegate");
      c_2.l(progressListener, "progressListener");
      this.delegate = delegate;
      this.progressListener = (p_2<Long, Long, l_2>)progressListener;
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
   public void writeTo(f_2 sink) throws IOException {
      c_2.l(sink, "sink");
      f_2 bufferedSink = j_2.e(new CountingSink(sink));
      this.delegate.writeTo(bufferedSink);
      ((t_2)bufferedSink).flush();
   }

   // Reports the bytes written so far together with the total length
   public final class CountingSink extends hd.j_2 {
      private long bytesWritten;

      public CountingSink(y_2 delegate) {
         super(delegate);
         c_2.l(delegate, "delegate");
      }

      @Override
      public void write(d_2 source, long byteCount) throws IOException {
         c_2.l(source, "source");
         super.write(source, byteCount);
         this.bytesWritten = this.bytesWritten + byteCount;
         CountingRequestBody.this.progressListener.invoke(this.bytesWritten, CountingRequestBody.this.contentLength());
      }
   }
}
