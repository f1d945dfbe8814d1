package app.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * A wrapper Uri loader for converting String paths and Uris to Uris that can be understood by
 * wrapped Uri loaders.
 *
 * @param <Data> The type of data that the wrapped Uri loader will provide for the resulting Uri.
 */
public final class FileUriLoader<Data> implements ModelLoader {
    public final ModelLoader<Uri, Data> uriLoader;

    public FileUriLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public final LoadData<Data> buildLoadData(Object model, int width, int height, Options options) {
        String path = (String) model;
        Uri uri = TextUtils.isEmpty(path) ? null : path.charAt(0) == '/' ? Uri.fromFile(new File(path)) : Uri.parse(path);
        // A string without a scheme is treated as a file path.
        if (uri != null && uri.getScheme() == null) {
            uri = Uri.fromFile(new File(path));
        }
        // The wrapped loader is asked first, so an unsupported scheme gives null instead of a load
        // that cannot succeed.
        if (uri == null || !this.uriLoader.handles(uri)) {
            uri = null;
        }
        return uri != null ? this.uriLoader.buildLoadData(uri, width, height, options) : null;
    }

    @Override
    public final boolean handles(Object model) {
        return true;
    }

    /**
     * Factory for creating File Uri loaders that wrap an input stream loader.
     */
    public static final class InputStreamFactory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public final void teardown() {
        }

        @Override
        public final ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new FileUriLoader(multiFactory.build(Uri.class, InputStream.class));
        }
    }

    /**
     * Factory for creating File Uri loaders that wrap a Parcel file descriptor loader.
     */
    public static final class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @Override
        public final void teardown() {
        }

        @Override
        public final ModelLoader<String, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new FileUriLoader(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    /**
     * Factory for creating File Uri loaders that wrap an asset file descriptor loader.
     */
    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override
        public final void teardown() {
        }

        @Override
        public final ModelLoader<String, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new FileUriLoader(multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }
    }
}
