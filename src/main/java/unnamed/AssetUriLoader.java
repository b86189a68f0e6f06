/*
 * Loads Android asset files addressed by file URIs whose first path segment is android_asset. Each
 * nested factory builds an AssetUriLoader and passes itself as the fetcher factory, so one loader
 * class yields file-descriptor or stream fetchers depending on which factory built it. A caller
 * checks handles first, then createLoadData strips the URI prefix, hands the remaining asset path
 * to that factory and keys the result by the whole URI.
 */
package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;

public class AssetUriLoader implements ModelLoader {
    /**
     * Fixed prefix length that buildLoadData uses to cut the asset path out of the URI string.
     */
    public static final int ASSET_PREFIX_LENGTH;
    public final AssetManager assetManager;
    /**
     * Decides which kind of fetcher buildLoadData creates, and is set once by whichever nested
     * factory built this loader.
     */
    public final AssetFetcherFactory factory;

    public interface AssetFetcherFactory {
        DataFetcher createFetcher(AssetManager assetManager, String str);
    }

    public static class AssetFileDescriptorFactory implements ModelLoaderFactory, AssetFetcherFactory {
        public final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new AssetUriLoader(this.assetManager, this);
        }

        @Override
        public DataFetcher createFetcher(AssetManager assetManager, String str) {
            return new FileDescriptorAssetFetcher(assetManager, str);
        }
    }

    public static class AssetStreamFactory implements ModelLoaderFactory, AssetFetcherFactory {
        public final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new AssetUriLoader(this.assetManager, this);
        }

        @Override
        public DataFetcher createFetcher(AssetManager assetManager, String str) {
            return new StreamAssetFetcher(assetManager, str);
        }
    }

    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory factory) {
        this.assetManager = assetManager;
        this.factory = factory;
    }

    @Override
    public boolean handles(Object obj) {
        // Casts without a check, so a model that is not a Uri throws ClassCastException here.
        return isAssetUri((Uri) obj);
    }

    @Override
    public ModelLoader.LoadData createLoadData(Object obj, int i, int i2, Options options) {
        return buildLoadData((Uri) obj, i, i2, options);
    }

    static {
        // Length of "file:///android_asset/"
        ASSET_PREFIX_LENGTH = 22;
    }

    public boolean isAssetUri(Uri uri) {
        // Needs both the file scheme and a non-empty path whose first segment is android_asset;
        // the emptiness check keeps get(0) from throwing on a bare file URI.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    public ModelLoader.LoadData buildLoadData(Uri uri, int i, int i2, Options options) {
        return new ModelLoader.LoadData(new ObjectKey(uri), this.factory.createFetcher(this.assetManager, uri.toString().substring(ASSET_PREFIX_LENGTH)));
    }
}
