package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * A wrapper Uri loader for converting resource Ids to Uris to pass to wrapped Uri loaders.
 *
 * @param <Data> The type of data that the wrapped Uri loader will provide for a resource Uri.
 */
public final class ResourceLoader<Data> implements ModelLoader {
    /**
     * The Uri loader that receives the android.resource Uri built from each resource id.
     */
    public final ModelLoader<Uri, Data> uriLoader;
    public final Resources resources;

    public ResourceLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public final LoadData<Data> buildLoadData(Object model, int width, int height, Options options) {
        // The model must be an Integer. Any other type fails with ClassCastException, and a null
        // model with NullPointerException.
        int resId = ((Integer) model).intValue();
        Uri uri = null;
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.resources.getResourcePackageName(resId) + '/' + this.resources.getResourceTypeName(resId) + '/' + this.resources.getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            // The warning is written only when Log.WARN is enabled for this tag.
            if (Log.isLoggable("ResourceLoader", Log.WARN)) {
                Log.w("ResourceLoader", "Received invalid resource id: " + resId, e);
            }
        }
        return uri != null ? this.uriLoader.buildLoadData(uri, width, height, options) : null;
    }

    @Override
    public final boolean handles(Object model) {
        return true;
    }

    /**
     * Factory for creating a Uri loader that wraps an input stream loader.
     */
    public static final class InputStreamFactory implements ModelLoaderFactory<Integer, InputStream> {
        @Override
        public final void teardown() {
        }

        public final Resources resources;

        public InputStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each factory asks the registry for the Uri loader that yields its own data type.
            return new ResourceLoader(this.resources, multiFactory.build(Uri.class, InputStream.class));
        }
    }

    /**
     * Factory for creating a Uri loader that wraps a Parcel file descriptor loader.
     */
    public static final class ParcelFileDescriptorFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
        @Override
        public final void teardown() {
        }

        public final Resources resources;

        public ParcelFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new ResourceLoader(this.resources, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    /**
     * Factory for creating a Uri loader that wraps an asset file descriptor loader.
     */
    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
        @Override
        public final void teardown() {
        }

        public final Resources resources;

        public AssetFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new ResourceLoader(this.resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }
    }

    /**
     * Factory for creating a Uri loader that wraps a Uri loader.
     */
    public static final class UriFactory implements ModelLoaderFactory<Integer, Uri> {
        @Override
        public final void teardown() {
        }

        public final Resources resources;

        public UriFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, Uri> build(MultiModelLoaderFactory multiFactory) {
            // The unit loader hands the built Uri back unchanged as the data.
            return new ResourceLoader(this.resources, UnitModelLoader.INSTANCE);
        }
    }
}
