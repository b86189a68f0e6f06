package unnamed;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.File;

/**
 * Factory object responsible for creating ExoPlayer instances and their related services.
 * 
 * This factory ensures ExoPlayer instances are created consistently across the application
 * with caching, error handling, and configuration. It follows the Factory pattern
 * to centralize player creation logic.
 */
public final class ExoPlayerFactory {
    /** Audio attributes applied to every created player. */
    public static final AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build();

    /** Retries failed loads after a fixed delay of one second. */
    public static final androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy loadErrorPolicy = new androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy(2) {
        @Override
        public long getRetryDelayMsFor(androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo error) {
            // Rejects a null error info with a NullPointerException before anything is logged.
            error.getClass();
            LogInstrumentation.w("ExoPlayerEngine", "Load error #" + error.errorCount + "; retrying in 1000ms");
            // Every retry waits 1000 ms whatever errorCount is. The retry limit comes from the
            // constructor argument of DefaultLoadErrorHandlingPolicy, the minimum loadable retry
            // count.
            return 1000L;
        }
    };

    /** Singleton instance of the factory */
    public static final ExoPlayerFactory INSTANCE = new ExoPlayerFactory();
    /**
     * Set lazily by getCache and then shared by every player in the process.
     */
    public static androidx.media3.datasource.cache.SimpleCache cache;

    /**
     * Creates an ExoPlayer instance with the specified configuration.
     * 
     * The player is configured with:
     * - Custom LoadControl for buffering behavior
     * - Media source factory with caching and error handling
     * - Shared audio attributes
     * 
     * @param context Application context
     * @return Configured ExoPlayer instance
     */
    public final androidx.media3.exoplayer.ExoPlayer createPlayer(Context context) {
        context.getClass();
        // Passing true to setAudioAttributes makes the player handle audio focus itself.
        androidx.media3.exoplayer.ExoPlayer player = new androidx.media3.exoplayer.ExoPlayer.Builder(context).setMediaSourceFactory(createMediaSourceFactory(context)).setLoadControl(
                createLoadControl()).setAudioAttributes(audioAttributes, true).setSeekBackIncrementMs(10000L).setSeekForwardIncrementMs(10000L).build();
        // The listener is attached before the player is returned, so it sees events from the first
        // one.
        player.addListener(new PlayerEventListener());
        return player;
    }

    /**
     * Creates a MediaSourceFactory with caching and error handling capabilities.
     * 
     * The factory is configured with:
     * - Caching support
     * - Error handling for network issues
     * 
     * @param context Application context
     * @return Configured MediaSourceFactory
     */
    public final androidx.media3.exoplayer.source.DefaultMediaSourceFactory createMediaSourceFactory(Context context) {
        // Everything is built from the application context, so an Activity passed in is not kept
        // alive by the shared cache.
        Context applicationContext = context.getApplicationContext();
        // DefaultDataSource sends only remote URIs to this upstream, so local files and assets
        // bypass the cache.
        androidx.media3.datasource.cache.CacheDataSource.Factory builder = new androidx.media3.datasource.cache.CacheDataSource.Factory().setCache(getCache(applicationContext))
                .setUpstreamDataSourceFactory(new androidx.media3.datasource.DefaultHttpDataSource.Factory());
        return new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(createDataSourceFactory(applicationContext, builder)).setLoadErrorHandlingPolicy(loadErrorPolicy);
    }

    public final androidx.media3.datasource.DataSource.Factory createDataSourceFactory(Context context, androidx.media3.datasource.DataSource.Factory upstreamFactory) {
        context.getClass();
        upstreamFactory.getClass();
        return new androidx.media3.datasource.DefaultDataSource.Factory(context, upstreamFactory);
    }

    /**
     * Creates and returns or initializes a persistent cache instance for
     * storing media files.
     *
     * @param context the application context used for cache file management.
     * @return a configured media cache instance.
     */
    public final synchronized androidx.media3.datasource.cache.SimpleCache getCache(Context context) {
        androidx.media3.datasource.cache.SimpleCache cache = ExoPlayerFactory.cache;
        // Only the first call creates the cache. Later calls return it unchanged, whatever context
        // they pass.
        if (cache == null) {
            File cacheDir = new File(context.getCacheDir(), "media");

            // The cap is 268435456 bytes, which is 256 * 1024 * 1024, or 256 MiB.
            androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor cacheEvictor = new androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor(268435456L);
            androidx.media3.database.StandaloneDatabaseProvider databaseProvider = new androidx.media3.database.StandaloneDatabaseProvider(context);
            // SimpleCache locks its directory, so only one instance may exist per folder. That is
            // why it is kept static and created under the lock.
            cache = new androidx.media3.datasource.cache.SimpleCache(cacheDir, cacheEvictor, databaseProvider);

            ExoPlayerFactory.cache = cache;
        }
        return cache;
    }

    /**
     * Creates the load control configuration for the ExoPlayer instance.
     * 
     * @return Configured DefaultLoadControl instance
     */
    public final androidx.media3.exoplayer.DefaultLoadControl createLoadControl() {
        // Buffers at least 30 s and at most 50 s ahead. Playback starts after 1.5 s is buffered,
        // or 2 s after a rebuffer.
        return new androidx.media3.exoplayer.DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                        30000,
                        50000,
                        1500,
                        2000
                )
                .build();
    }
}
