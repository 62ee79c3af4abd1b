package com.pelveno.internal.internal;

import android.content.Context;
import android.net.Uri;

/**
 * Loads data for supported Uris.
 */
public class UriModelLoader implements DataLoader {
    private final Context context;

    public UriModelLoader(Context context) {
        // Keeps the application context, so the loader does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(Object model) {
        // Models that are not Uri instances throw ClassCastException here.
        return handlesUri((Uri) model);
    }

    public DataLoader.LoadData buildLoadData(Uri uri, int width, int height, LoadOptions options) {
        // Unsupported sizes yield null, so callers must handle having no load data.
        if (MediaUris.isSupportedSize(width, height)) {
            return new DataLoader.LoadData(new ValueKey(uri), UriFetchers.create(context, uri));
        }
        return null;
    }

    @Override
    public DataLoader.LoadData createLoadData(Object model, int width, int height, LoadOptions options) {
        return this.buildLoadData((Uri) model, width, height, options);
    }

    /**
     * Returns true if the given Uri is a Uri this loader is capable of handling.
     *
     * @param uri The Uri that may or may not be handleable.
     */
    public boolean handlesUri(Uri uri) {
        return MediaUris.isSupported(uri);
    }

    /**
     * Creates {@link UriModelLoader} instances.
     */
    public static class Factory implements DataLoaderFactory {
        private final Context context;

        public Factory(Context context) {
            // The raw context is kept here; the loader narrows it to the application context when
            // built.
            this.context = context;
        }

        @Override
        public DataLoader build(MultiLoaderFactory multiFactory) {
            // Every call makes a new loader; multiFactory is not consulted.
            return new UriModelLoader(context);
        }
    }
}
