/*
 * Reads an image's orientation through an ImageHeaderParser from the file descriptor that the
 * rewinder holds. Each call rewinds, wraps a new FileInputStream on the descriptor in a
 * RecyclableBufferedInputStream whose buffer comes from the shared ArrayPool, and lets the parser
 * read it. It then closes the stream and rewinds again, on failure as well as on success.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ParcelFileDescriptorOrientationReader implements ImageHeaderParserHelper.OrientationReader {
    public final ParcelFileDescriptorRewinder rewinder;
    public final ArrayPool byteArrayPool;

    public ParcelFileDescriptorOrientationReader(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
        this.rewinder = rewinder;
        this.byteArrayPool = byteArrayPool;
    }

    /**
     * Same rewind-open-rewind pattern as the type reader, but the parser also receives the pool.
     */
    public final int getOrientation(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        int orientation;
        try {
            stream = new RecyclableBufferedInputStream(new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()), this.byteArrayPool);
            orientation = parser.getOrientation(stream, this.byteArrayPool);
        } catch (Throwable th) {
            // Close errors are swallowed so the parser's own exception propagates.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            this.rewinder.rewindAndGet();
            throw th;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        // Rewinding after a successful read as well leaves the descriptor at its start for the
        // next read through the same rewinder.
        this.rewinder.rewindAndGet();
        return orientation;
    }
}
