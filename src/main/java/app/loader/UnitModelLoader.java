/*
 * Passes a model straight through as its own data. buildLoadData wraps the model in a UnitFetcher,
 * which hands it back to Glide unchanged and synchronously. One shared INSTANCE serves all model
 * types, and the Factory returns it instead of building a new loader.
 */
package app.loader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * A simple loader that uses the given data as the model and does nothing.
 *
 * @param <Model> The type of the data used to generate the model, and the model itself.
 */
public final class UnitModelLoader<Model> implements ModelLoader<Model, Model> {
    /**
     * Stateless, so a single unparameterized instance is reused; callers cast it to whatever model
     * type they need.
     */
    public static final UnitModelLoader<?> INSTANCE = new UnitModelLoader();


    public static final class Factory<Model> implements ModelLoaderFactory<Model, Model> {
        @Override
        public final void teardown() {
        }

        public static final Factory<?> FACTORY = new Factory();


        @Override
        public final ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
            return (ModelLoader<Model, Model>) INSTANCE;
        }

        @Deprecated
        public Factory() {
        }
    }

    public static final class UnitFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public UnitFetcher(Model model) {
            this.model = model;
        }

        @Override
        public final void loadData(Priority priority, DataCallback<? super Model> dataCallback) {
            // Calls back on the caller's thread before returning, so there is nothing to clean up
            // or cancel afterwards.
            dataCallback.onDataReady(this.model);
        }

        @Override
        public final void cleanup() {
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final Class<Model> getDataClass() {
            // Uses the runtime class of the model, so a subclass instance reports its subclass; a
            // null model throws NullPointerException here.
            return (Class<Model>) this.model.getClass();
        }

        @Override
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    @Override
    public final LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
        // The model doubles as the cache key, so equal models share one key.
        return new LoadData<Model>(new ObjectKey(model), new UnitFetcher(model));
    }

    @Override
    public final boolean handles(Model model) {
        return true;
    }

    @Deprecated
    public UnitModelLoader() {
    }

}
