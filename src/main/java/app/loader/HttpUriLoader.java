package app.loader;

import android.net.Uri;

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
import com.bumptech.glide.load.model.GlideUrl;

/**
 * Converts Http {@link Uri}s to data using a wrapped ModelLoader that accepts {@link GlideUrl}
 * Model object.
 *
 * @param <Data> The type of data the wrapped loader provides for a {@link GlideUrl}.
 */
public final class HttpUriLoader<Data> implements ModelLoader {
    /**
     * Only lower-case http and https match. A Uri with any other scheme, or none, makes handles
     * return false.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[]{"http", "https"})));
    public final ModelLoader<GlideUrl, Data> urlLoader;

    /**
     * Factory for loading {@link InputStream}s from Http {@link Uri}s.
     */
    public static final class InputStreamFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public final void teardown() {
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The wrapped loader is whatever the registry supplies for GlideUrl to InputStream.
            return new HttpUriLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }

    @Override
    public final LoadData<Data> buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // The whole Uri string, query included, is wrapped as a GlideUrl. Width, height and
        // options pass through unchanged.
        return this.urlLoader.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
    }

    @Override
    public final boolean handles(Object model) {
        return SCHEMES.contains(((Uri) model).getScheme());
    }

    public HttpUriLoader(ModelLoader<GlideUrl, Data> concreteLoader) {
        this.urlLoader = concreteLoader;
    }
}
