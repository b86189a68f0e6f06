/*
 * Chooses between two engines for an incoming track list and installs the choice as the session's
 * player, stopping and clearing the displaced one. setSession must run before selectEngine, which
 * reads the session and its player without a null check.
 */
package unnamed;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.List;

/**
 * Owns the on-demand and radio engines and swaps the session's player whenever
 * the incoming track's source changes between them.
 */
public final class PlaybackEngineSwitcher {

    public static final Companion Companion = new Companion(null);

    public final PlaybackEngine onDemandEngine;

    public final PlaybackEngine radioEngine;

    public androidx.media3.session.r session;

    public PlaybackEngineSwitcher(PlaybackEngine onDemandEngine, PlaybackEngine radioEngine) {
        this.onDemandEngine = onDemandEngine;
        this.radioEngine = radioEngine;
    }

    public void setSession(androidx.media3.session.r session) {
        this.session = session;
    }

    public PlaybackEngine selectEngine(List<TrackItem> metadataList) {
        // An empty list or a null first element falls through to the on-demand engine; only the
        // first element decides.
        TrackItem firstWithSource = (TrackItem) ListExtensions.firstOrNull(metadataList);
        PlaybackEngine incoming = (firstWithSource != null && TrackItemExtensions.isRadio(firstWithSource))
                ? radioEngine
                : onDemandEngine;

        androidx.media3.session.r masterSession = this.session;
        PlaybackEngine current = masterSession.getPlayer();

        // Reference comparison: when the session already holds the chosen engine, nothing is
        // stopped or cleared and its playback state is kept.
        if (current != incoming) {
            LogInstrumentation.i("PlayerManager", "Swapping engine: " + engineName(current) + " -> " + engineName(incoming));

            // the displaced engine is stopped and emptied before the session switches over
            current.stop();
            current.clearMediaItems();

            this.session.setPlayer(incoming);
        }

        return incoming;
    }

    /**
     * Any engine other than radioEngine, including a player installed on the session elsewhere, is
     * reported as onDemand.
     */
    public String engineName(PlaybackEngine engine) {
        return engine == radioEngine ? "radio" : "onDemand";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
