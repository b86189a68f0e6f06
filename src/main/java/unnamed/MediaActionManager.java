/*
 * Sends download, add-to-queue and remove-from-queue requests for a track through the Flutter API
 * dispatcher, and reflects the replies in the view model's per-track download and queue states.
 * Each reply callback and each pushed download or queue state is applied only while the track is
 * still the player's current item, so late replies for other tracks are dropped. A channel failure
 * arrives as a Throwable result; it is logged and turned into an unsuccessful MediaActionResult
 * with no message. Messages from results, and error messages on pushed states, are shown as
 * toasts.
 */
package unnamed;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.selsadex.amplify_player_android.DownloadStateMessage;
import com.selsadex.amplify_player_android.MediaActionMessage;
import com.selsadex.amplify_player_android.MediaActionRequest;
import com.selsadex.amplify_player_android.MediaActionResult;
import com.selsadex.amplify_player_android.QueueStateMessage;
import com.selsadex.amplify_player_android.bridge.PlayerState;
import com.selsadex.amplify_player_android.bridge.PluginBridgeViewModel;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MediaActionManager {
    public static final int SIZE = 8;
    
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
    /**
     * Outgoing channel to the Flutter side; replies come back through the callbacks passed to
     * sendOnMediaAction.
     */
    public final AmplifyPlayerFlutterApi dispatcher;
    public final PluginBridgeViewModel viewModel;

    public static final Companion Companion = new Companion(null);
    
    public MediaActionManager(final AmplifyPlayerFlutterApi dispatcher, final PluginBridgeViewModel viewModel) {
        super();
        this.dispatcher = dispatcher;
        this.viewModel = viewModel;
    }

    public final void addToQueue(final String trackId) {
        // The queue state is left as it is until the reply arrives, unlike download.
        dispatcher.sendOnMediaAction(new MediaActionRequest(trackId, MediaActionMessage.ADD_TO_QUEUE), (result) -> MediaActionManager.handleAddResult(this, trackId, result));
    }
    public final void download(final String trackId) {
        // Shows Downloading before the request is sent; if the track is still current when the
        // reply comes, handleDownloadResult replaces it with Downloaded or the empty state.
        this.viewModel.putTrack(trackId, DownloadState.Downloading.INSTANCE);
        this.dispatcher.sendOnMediaAction(new MediaActionRequest(trackId, MediaActionMessage.DOWNLOAD), (result) -> MediaActionManager.handleDownloadResult(this, trackId, result));
    }
    /**
     * State pushed from the other side. It is ignored for any track but the current one, and the
     * toast appears whenever errorMessage is non-null, whatever the state.
     */
    public final void onDownloadState(final String trackId, final DownloadStateMessage state, final String errorMessage) {
        if (this.isCurrentMedia(trackId)) {
            this.viewModel.putTrack(trackId, toDownloadState(state, errorMessage));
            if (errorMessage != null) {
                this.viewModel.showToast(errorMessage);
            }

        }
    }
    /**
     * Reads the current UI state on every call and compares it with Intrinsics.areEqual, so a null
     * item id matches a null trackId.
     */
    public final boolean isCurrentMedia(String trackId) {
        String itemId = ((PlayerState) this.viewModel.getUiState().getValue()).getItemId();
        return Intrinsics.areEqual(itemId, trackId);
    }

    /**
     * The result is either a Throwable or a MediaActionResult, and any other type fails the cast.
     * Success maps to Downloaded and failure to the empty state rather than Failed, so a failed
     * download shows as not downloaded.
     */
    public static Unit handleDownloadResult(MediaActionManager manager, String trackId, Object result) {
        if (!manager.isCurrentMedia(trackId)) {
            return Unit.INSTANCE;
        } else {
            Throwable exception = result instanceof Throwable ? (Throwable) result : null;
            MediaActionResult actionResult;
            if (exception != null) {
                actionResult = manager.logFailure("download", trackId, exception);
            } else {
                actionResult = (MediaActionResult) result;
            }

            PluginBridgeViewModel viewModel = manager.viewModel;
            DownloadState state = actionResult.isSuccess() ? new DownloadState.Downloaded(null) : new DownloadState.EmptyDownloadState(null);

            viewModel.putTrack(trackId, state);
            String message = actionResult.getMessage();
            if (message != null) {
                manager.viewModel.showToast(message);
            }

            return Unit.INSTANCE;
        }
    }
    /**
     * Returns a failed result with a null message, so the handlers show no toast after a channel
     * error.
     */
    public final MediaActionResult logFailure(String functionName, String trackId, Throwable error) {
        LogInstrumentation.w("MediaActionManager", functionName + " for " + trackId + " failed on the channel", error);
        return new MediaActionResult(false, null);
    }
    /**
     * The mapping is inverted relative to handleAddResult: a successful removal gives the empty
     * queue state, and a failed one leaves the track shown as Queued.
     */
    public static Unit handleRemoveResult(MediaActionManager manager, String trackId, Object result) {
        if (!manager.isCurrentMedia(trackId)) {
            return Unit.INSTANCE;
        } else {
            Throwable exception = result instanceof Throwable ? (Throwable) result : null;
            MediaActionResult actionResult;
            if (exception != null) {
                actionResult = manager.logFailure("removeFromQueue", trackId, exception);
            } else {
                actionResult = (MediaActionResult) result;
            }

            PluginBridgeViewModel viewModel = manager.viewModel;
            AddToQueueState state;
            state = actionResult.isSuccess() ? new AddToQueueState.EmptyAddToQueueState(null) : new AddToQueueState.Queued(null);
            viewModel.putMediaInfo(trackId, state);
            String message = actionResult.getMessage();
            if (message != null) {
                manager.viewModel.showToast(message);
            }

            return Unit.INSTANCE;
        }
    }
    /**
     * Success marks the track Queued; failure, including a channel error, falls back to the empty
     * queue state.
     */
    public static Unit handleAddResult(MediaActionManager manager, String trackId, Object result) {
        if (!manager.isCurrentMedia(trackId)) {
            return Unit.INSTANCE;
        } else {
            Throwable exception = result instanceof Throwable ? (Throwable) result : null;
            MediaActionResult actionResult;
            if (exception != null) {
                actionResult = manager.logFailure("addToQueue", trackId, exception);
            } else {
                actionResult = (MediaActionResult) result;
            }

            PluginBridgeViewModel viewModel = manager.viewModel;
            AddToQueueState state;
            state = actionResult.isSuccess() ? new AddToQueueState.Queued(null) : new AddToQueueState.EmptyAddToQueueState(null);

            viewModel.putMediaInfo(trackId, state);
            String message = actionResult.getMessage();
            if (message != null) {
                manager.viewModel.showToast(message);
            }

            return Unit.INSTANCE;
        }
    }
    /**
     * Same current-track check and toast rule as onDownloadState, using toQueueState for the
     * mapping.
     */
    public final void onQueueState(final String trackId, final QueueStateMessage state, final String errorMessage) {
        if (this.isCurrentMedia(trackId)) {
            this.viewModel.putMediaInfo(trackId, this.toQueueState(state, errorMessage));
            if (errorMessage != null) {
                this.viewModel.showToast(errorMessage);
            }
        }
    }

    public final void removeFromQueue(final String trackId) {
        dispatcher.sendOnMediaAction(new MediaActionRequest(trackId, MediaActionMessage.REMOVE_FROM_QUEUE), (result) -> MediaActionManager.handleRemoveResult(this, trackId, result));
    }
    /**
     * Only FAILED carries the error text, with null replaced by an empty string; for example,
     * FAILED with a null message gives Failed(""). The other states ignore errorMessage, and a
     * null state throws NullPointerException at the switch.
     */
    public final DownloadState toDownloadState(final DownloadStateMessage state, final String errorMessage) {
        switch (state) {
            case NOT_DOWNLOADED:
                return new DownloadState.EmptyDownloadState(null);
            case DOWNLOADING:
                return DownloadState.Downloading.INSTANCE;
            case DOWNLOADED:
                return new DownloadState.Downloaded(null);
            case FAILED:
                return new DownloadState.Failed(errorMessage != null ? errorMessage : "");
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
    public final AddToQueueState toQueueState(final QueueStateMessage state, final String errorMessage) {
        switch (state) {
            case NOT_QUEUED:
                return new AddToQueueState.EmptyAddToQueueState(null);
            case QUEUED:
                return new AddToQueueState.Queued(null);
            case FAILED:
                return new AddToQueueState.Failed(errorMessage != null ? errorMessage : "");
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
