/*
 * Turns file, android.resource and content Uris into Glide load data, leaving the actual opening
 * to a ContentResolverOpener. Each nested factory is both the opener and the ModelLoaderFactory.
 * Its build wraps the factory itself in a ContentUriLoader. Later, buildLoadData calls back into
 * the factory's open to get a local-Uri fetcher for one data type: asset file descriptor, parcel
 * file descriptor or input stream. buildLoadData does no scheme check of its own, so only Uris
 * accepted by handles should reach it.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Converts file, android.resource and content {@link Uri}s to data using a
 * {@link ContentResolverOpener}.
 *
 * @param <Data> The type of data the wrapped loader provides for a Uri.
 */
public final class ContentUriLoader<Data> implements ModelLoader {
    /**
     * Supplied by the factory that built this loader; it decides which fetcher class, and so which
     * data type, a Uri yields.
     */
    public final ContentResolverOpener<Data> contentLoader;
    /**
     * Compared against Uri.getScheme(). A Uri with no scheme gives null there, which is not in the
     * set, so handles rejects it.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[]{"file", ContentResolver.SCHEME_ANDROID_RESOURCE, "content"})));


    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, ContentResolverOpener<AssetFileDescriptor> {
        @Override
        public final void teardown() {
        }

        public final ContentResolver contentResolver;

        public AssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public final DataFetcher<AssetFileDescriptor> open(Uri uri) {
            // A new fetcher is made on each call; the content is not opened until Glide runs the
            // fetcher's loadData.
            return new com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher(this.contentResolver, uri);
        }

        @Override
        public final ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // This loader needs no other registered loaders, so multiFactory is ignored and the
            // factory passes itself as the opener.
            return new ContentUriLoader(this);
        }
    }

    public static final class ParcelFileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, ContentResolverOpener<ParcelFileDescriptor> {
        @Override
        public final void teardown() {
        }

        public final ContentResolver contentResolver;

        public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public final DataFetcher<ParcelFileDescriptor> open(Uri uri) {
            return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(this.contentResolver, uri);
        }

        @Override
        public final ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(this);
        }
    }

    public static final class InputStreamFactory implements ModelLoaderFactory<Uri, InputStream>, ContentResolverOpener<InputStream> {
        @Override
        public final void teardown() {
        }

        public final ContentResolver contentResolver;

        public InputStreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public final DataFetcher<InputStream> open(Uri uri) {
            return new com.bumptech.glide.load.data.StreamLocalUriFetcher(this.contentResolver, uri);
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(this);
        }
    }

    /**
     * Implemented by each of the three factories; open must return a fetcher whose data type
     * matches the loader's Data.
     */
    public interface ContentResolverOpener<Data> {
        DataFetcher<Data> open(Uri uri);
    }

    @Override
    public final LoadData<Data> buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // The Uri itself is the cache key, so equal Uris map to the same cache entry.
        return new LoadData(new ObjectKey(uri), this.contentLoader.open(uri));
    }

    public ContentUriLoader(ContentResolverOpener<Data> contentLoader) {
        this.contentLoader = contentLoader;
    }

    @Override
    public final boolean handles(Object model) {
        return SCHEMES.contains(((Uri) model).getScheme());
    }
}
