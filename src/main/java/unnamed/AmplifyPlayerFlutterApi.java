/*
 * Sends a media action request to the Dart side over a Flutter BasicMessageChannel and turns the
 * reply into a result or an error for a callback. sendOnMediaAction builds the channel name from a
 * fixed prefix plus an optional suffix, then sends the request with a codec shared by every
 * instance. The reply goes to onMediaAction$lambda$1, which picks a MediaActionResult or a
 * FlutterError and passes it to the callback. The codec is created lazily on the first send and
 * then reused.
 */
package unnamed;

import com.selsadex.amplify_player_android.FlutterError;
import com.selsadex.amplify_player_android.MediaActionRequest;
import com.selsadex.amplify_player_android.MediaActionResult;
import com.selsadex.amplify_player_android.PlayerMessageCodec;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AmplifyPlayerFlutterApi {
    public static final Companion Companion = new Companion(null);
    public static final int BUFFER_SIZE = 8;
    public final BinaryMessenger binaryMessenger;
    public final String messageChannelSuffix;
    /**
     * Kotlin's default lazy mode guards the first evaluation, so concurrent first sends still
     * share one PlayerMessageCodec.
     */
    public static final Lazy codec$delegate = LazyKt.lazy(AmplifyPlayerFlutterApi::codec$lambda$0);

    /**
     * Kotlin default-argument bridge: when bit 2 of mask is set the suffix was omitted and becomes
     * "". For example, mask 2 gives "" and mask 0 keeps the passed suffix.
     */
    public AmplifyPlayerFlutterApi(BinaryMessenger binaryMessenger, String messageChannelSuffix, int mask, DefaultConstructorMarker marker) {
        this(binaryMessenger, (mask & 2) != 0 ? "" : messageChannelSuffix);
    }

    /**
     * An empty suffix means sendOnMediaAction appends nothing to the base channel name.
     */
    public AmplifyPlayerFlutterApi(BinaryMessenger binaryMessenger) {
        this(binaryMessenger, "");
    }

    public AmplifyPlayerFlutterApi(BinaryMessenger binaryMessenger, String messageChannelSuffix) {
        this.binaryMessenger = binaryMessenger;
        this.messageChannelSuffix = messageChannelSuffix;
    }

    public static PlayerMessageCodec codec$lambda$0() {
        return new PlayerMessageCodec();
    }

    /**
     * A reply that is not a list becomes a connection error naming channelName. A list longer than
     * one is an error whose code, message and details are its first three entries. A null first
     * entry becomes a null-error. Anything else is cast to MediaActionResult. The callback gets the
     * result, or the Throwable of a failure.
     */
    public static void onMediaAction$lambda$1(Mapper callback, String channelName, Object reply) {
        if (reply instanceof List) {
            List listReply = (List) reply;

            if (listReply.size() > 1) {
                callback.invoke(new FlutterError((String) listReply.get(0), (String) listReply.get(1), listReply.get(2)));
                return;
            }
            if (listReply.get(0) == null) {
                callback.invoke(new FlutterError("null-error", "Flutter api returned null value for non-null return value.", ""));
                return;
            }
            callback.invoke((MediaActionResult) listReply.get(0));
            return;
        }
        // A null reply also lands here, because null is never an instance of List.
        callback.invoke(new FlutterError("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", ""));
    }

    public static final Lazy getCodecDelegate() {
        return codec$delegate;
    }

    public final void sendOnMediaAction(MediaActionRequest action, Mapper callback) {
        // For example, suffix "p1" gives ".p1", so the name ends in "onMediaAction.p1". An empty
        // suffix leaves the name ending at "onMediaAction".
        String separatedIdentifiers = this.messageChannelSuffix.length() > 0 ? "." + this.messageChannelSuffix : "";
        String channelName = "dev.flutter.pigeon.amplify_player_android.AmplifyPlayerFlutterApi.onMediaAction" + separatedIdentifiers;
        // A fresh channel object is built per send. Only the name, the messenger and the codec
        // identify the route.
        BasicMessageChannel<Object> bmc = new BasicMessageChannel<>(this.binaryMessenger, channelName, Companion.getCodec());
        // The request goes out as a one-element list. channelName is captured so that a failed
        // reply can name it in its error text.
        bmc.send(Collections.singletonList(action), reply -> onMediaAction$lambda$1(callback, channelName, reply));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final MessageCodec<Object> getCodec() {
            return (MessageCodec<Object>) AmplifyPlayerFlutterApi.getCodecDelegate().getValue();
        }
    }
}
