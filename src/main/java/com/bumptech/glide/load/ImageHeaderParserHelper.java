/*
 * Asks a list of image header parsers, in order, for an image's orientation or type and returns
 * the first answer that is not the unknown value (-1 or UNKNOWN). The stream overloads mark the
 * stream once and reset it after every parser, so each parser reads from the same start. The
 * reader overloads instead let a ParcelFileDescriptor reader reopen the data for each parser. An
 * empty parser list yields the unknown value.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderParserHelper {
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is,
                        ArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1 without consulting any parser.
        if (is == null) {
            return -1;
        }
        // Wrapping in a buffered stream adds mark/reset support, with the buffer taken from
        // byteArrayPool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // 5242880 bytes is 5 MiB: a parser may read up to that far before reset can no longer
        // return to the mark.
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // Reset runs in finally, so it also runs when a parser throws; the exception still
                // propagates, and later parsers are not tried.
                is.reset();
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the current position in the stream and then reset after parsing each parser.
        is.mark(5 * 1024 * 1024);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Hands each parser in turn to the reader and stops at the first orientation other than -1.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers,
                        OrientationReader orientationReader) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);

            // Cast to ParcelFileDescriptorOrientationReader; any other implementation of this
            // interface throws ClassCastException.
            int orientation = ((ParcelFileDescriptorOrientationReader) orientationReader).getOrientation(parser);
            if (orientation != -1) {
                return orientation;
            }
        }

        return -1;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, TypeReader typeReader)
            throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);

            // Cast to ParcelFileDescriptorTypeReader; any other implementation throws ClassCastException.
            ImageHeaderParser.ImageType type = ((ParcelFileDescriptorTypeReader) typeReader).getType(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Empty markers: the lookups above cast them to the ParcelFileDescriptor readers that
     * implement them.
     */
    public interface OrientationReader {
    }

    public interface TypeReader {
    }
}
