/*
 * Runs one header parser over a file descriptor held by a ParcelFileDescriptorRewinder. Each
 * getType call rewinds the descriptor, opens a fresh pooled buffered stream over it, asks the
 * parser for the type, closes the stream and rewinds again, so parsers can be called one after
 * another.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ParcelFileDescriptorTypeReader implements ImageHeaderParserHelper.TypeReader {
    public final ParcelFileDescriptorRewinder rewinder;
    public final ArrayPool byteArrayPool;

    public ParcelFileDescriptorTypeReader(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
        this.rewinder = rewinder;
        this.byteArrayPool = byteArrayPool;
    }

    public final ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        ImageHeaderParser.ImageType type;
        try {
            stream = new RecyclableBufferedInputStream(new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()), this.byteArrayPool);
            type = parser.getType(stream);
        } catch (Throwable th) {
            // On failure the stream, if it was opened, is closed with close errors ignored, and
            // the descriptor is rewound before the original throwable is rethrown.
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
        this.rewinder.rewindAndGet();
        return type;
    }
}
