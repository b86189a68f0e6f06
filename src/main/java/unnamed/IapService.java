/*
 * Declares the platform side of an in-app purchase API reached over Flutter message channels,
 * along with a companion that wires each method to its own channel. setUpChannels creates one
 * BasicMessageChannel per method, named from a fixed prefix plus an optional dot suffix, and all
 * of them share one lazily created codec. Each handler takes its arguments from the incoming list
 * message and calls the service with a callback. That callback turns the Result into an error
 * reply or into a success reply holding the value. Passing a null service clears every handler
 * instead.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IapService {
    IapServiceChannels Companion = IapServiceChannels.instance;

    /**
     * Every method reports asynchronously through its callback, and a reply goes back over the
     * channel only once the implementation invokes that callback.
     */
    void buyProduct(PlatformProduct productDetails, Function1<Result<Object>, Unit> callback);

    void fetchProducts(List<String> productIds, Function1<Result<Object>, Unit> callback);

    void getActivePurchaseProductIds(Function1<Result<Object>, Unit> callback);

    void isSubscriptionActive(Function1<Result<Object>, Unit> callback);

    void restorePurchase(Function1<Result<Object>, Unit> callback);

    void setup(Function1<Result<Object>, Unit> callback);

    /**
     * Stateless holder of the channel-wiring functions, reached through the Companion field.
     */
    public final class IapServiceChannels {
        public static final IapServiceChannels instance = new IapServiceChannels();
        // The codec is created lazily on first use
        public static final Lazy<IapMessageCodec> codec = LazyKt.lazy(IapServiceChannels::createCodec);

        /**
         * The message carries no arguments for this call and is ignored.
         */
        public static final void setGetActivePurchaseProductIdsHandler(IapService api, Object message, BasicMessageChannel.Reply<Object> reply) {
            reply.getClass();
            api.getActivePurchaseProductIds(value -> replyActivePurchaseProductIds(reply, value));
        }

        /**
         * A failed result becomes an error reply; otherwise the value is cast to a List and sent
         * as success. The Unit return lets this serve directly as the callback body.
         */
        public static final Unit replyActivePurchaseProductIds(BasicMessageChannel.Reply<Object> reply, Object result) {
            Throwable error = ChannelResults.Companion.exceptionOf(result);
            if (error != null) {
                reply.reply(ChannelResults.Companion.error(error));
            } else {
                List list = (List) ChannelResults.Companion.valueOf(result);
                reply.reply(ChannelResults.Companion.success(list));
            }
            return Unit.INSTANCE;
        }

        public static IapMessageCodec createCodec() {
            return new IapMessageCodec();
        }

        // Bit 4 of the mask means the suffix argument was omitted
        public static void setUpChannelsWithDefaults(IapServiceChannels channels, BinaryMessenger messenger, IapService api, String suffix, int mask, Object marker) {
            channels.setUpChannels(messenger, api, (mask & 4) != 0 ? "" : suffix);
        }

        public static final void setupHandler(IapService api, Object message, BasicMessageChannel.Reply<Object> reply) {
            reply.getClass();
            api.setup(value -> replySetup(reply, value));
        }

        /**
         * Setup produces no value, so a successful result is answered with success(null).
         */
        public static final Unit replySetup(BasicMessageChannel.Reply<Object> reply, Object result) {
            Throwable error = ChannelResults.Companion.exceptionOf(result);
            if (error != null) {
                reply.reply(ChannelResults.Companion.error(error));
            } else {
                reply.reply(ChannelResults.Companion.success(null));
            }
            return Unit.INSTANCE;
        }

        public static final void fetchProductsHandler(IapService api, Object message, BasicMessageChannel.Reply<Object> reply) {
            reply.getClass();
            // The message is a list of positional arguments, and element 0 is the product ID list.
            // If that element is null, the getClass call below throws NullPointerException before
            // the service is reached.
            message.getClass();
            Object productIds = ((List) message).get(0);
            productIds.getClass();
            api.fetchProducts((List<String>) productIds, value -> replyFetchProducts(reply, value));
        }

        public static final Unit replyFetchProducts(BasicMessageChannel.Reply<Object> reply, Object result) {
            Throwable error = ChannelResults.Companion.exceptionOf(result);
            if (error != null) {
                reply.reply(ChannelResults.Companion.error(error));
            } else {
                List list = (List) ChannelResults.Companion.valueOf(result);
                reply.reply(ChannelResults.Companion.success(list));
            }
            return Unit.INSTANCE;
        }

        public static final void restorePurchaseHandler(IapService api, Object message, BasicMessageChannel.Reply<Object> reply) {
            reply.getClass();
            api.restorePurchase(value -> replyRestorePurchase(reply, value));
        }

        /**
         * Restore, like setup, answers success with null and passes only failures on as errors.
         */
        public static final Unit replyRestorePurchase(BasicMessageChannel.Reply<Object> reply, Object result) {
            Throwable error = ChannelResults.Companion.exceptionOf(result);
            if (error != null) {
                reply.reply(ChannelResults.Companion.error(error));
            } else {
                reply.reply(ChannelResults.Companion.success(null));
            }
            return Unit.INSTANCE;
        }

        public static final void buyProductHandler(IapService api, Object message, BasicMessageChannel.Reply<Object> reply) {
            reply.getClass();
            message.getClass();
            // Element 0 is cast to PlatformProduct, so a message holding any other type fails with
            // ClassCastException and never reaches the service.
            Object request = ((List) message).get(0);
            request.getClass();
            api.buyProduct((PlatformProduct) request, value -> replyBuyProduct(reply, value));
        }

        public static final Unit replyBuyProduct(BasicMessageChannel.Reply<Object> reply, Object result) {
            Throwable error = ChannelResults.Companion.exceptionOf(result);
            if (error != null) {
                reply.reply(ChannelResults.Companion.error(error));
            } else {
                // A successful purchase replies with the transaction details object, which the
                // shared codec must be able to encode.
                PlatformTransactionDetails details = (PlatformTransactionDetails) ChannelResults.Companion.valueOf(result);
                reply.reply(ChannelResults.Companion.success(details));
            }
            return Unit.INSTANCE;
        }

        public static final void isSubscriptionActiveHandler(IapService api, Object message, BasicMessageChannel.Reply<Object> reply) {
            reply.getClass();
            api.isSubscriptionActive(value -> replyIsSubscriptionActive(reply, value));
        }

        public static final Unit replyIsSubscriptionActive(BasicMessageChannel.Reply<Object> reply, Object result) {
            Throwable error = ChannelResults.Companion.exceptionOf(result);
            if (error != null) {
                reply.reply(ChannelResults.Companion.error(error));
            } else {
                // The value is cast to Boolean, so the service must complete with a Boolean for
                // this reply to succeed.
                Boolean active = (Boolean) ChannelResults.Companion.valueOf(result);
                reply.reply(ChannelResults.Companion.success(active));
            }
            return Unit.INSTANCE;
        }

        /**
         * Every call returns the same lazily built codec, so all six channels encode with one
         * instance.
         */
        public final MessageCodec<Object> getCodec() {
            return codec.getValue();
        }

        /**
         * Messenger and suffix must be non-null, while api may be null. A suffix of "test", for
         * example, gives names ending in ".setup.test" and similar, and an empty suffix leaves the
         * base names unchanged.
         */
        public final void setUpChannels(BinaryMessenger messenger, IapService api, String suffix) {
            messenger.getClass();
            suffix.getClass();
            String dotSuffix;
            if (suffix.length() > 0) {
                dotSuffix = "." + suffix;
            } else {
                dotSuffix = "";
            }
            BasicMessageChannel<Object> setupChannel = new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.flutter_sph_mobile/iap.PlatformIAPService.setup".concat(dotSuffix), getCodec());
            // A null api sets this channel's handler to null, and each channel below follows the
            // same pattern.
            if (api != null) {
                setupChannel.setMessageHandler((message, reply) -> setupHandler(api, message, reply));
            } else {
                setupChannel.setMessageHandler(null);
            }
            BasicMessageChannel<Object> fetchProductsChannel = new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.flutter_sph_mobile/iap.PlatformIAPService.fetchProducts".concat(dotSuffix), getCodec());
            if (api != null) {
                fetchProductsChannel.setMessageHandler((message, reply) -> fetchProductsHandler(api, message, reply));
            } else {
                fetchProductsChannel.setMessageHandler(null);
            }
            BasicMessageChannel<Object> restoreChannel = new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.flutter_sph_mobile/iap.PlatformIAPService.restorePurchase".concat(dotSuffix), getCodec());
            if (api != null) {
                restoreChannel.setMessageHandler((message, reply) -> restorePurchaseHandler(api, message, reply));
            } else {
                restoreChannel.setMessageHandler(null);
            }
            BasicMessageChannel<Object> buyChannel = new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.flutter_sph_mobile/iap.PlatformIAPService.buyProduct".concat(dotSuffix), getCodec());
            if (api != null) {
                buyChannel.setMessageHandler((message, reply) -> buyProductHandler(api, message, reply));
            } else {
                buyChannel.setMessageHandler(null);
            }
            BasicMessageChannel<Object> subscriptionChannel = new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.flutter_sph_mobile/iap.PlatformIAPService.isSubscriptionActive".concat(dotSuffix), getCodec());
            if (api != null) {
                subscriptionChannel.setMessageHandler((message, reply) -> isSubscriptionActiveHandler(api, message, reply));
            } else {
                subscriptionChannel.setMessageHandler(null);
            }
            BasicMessageChannel<Object> activeIdsChannel = new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.flutter_sph_mobile/iap.PlatformIAPService.getActivePurchaseProductIds".concat(dotSuffix), getCodec());
            if (api != null) {
                activeIdsChannel.setMessageHandler((message, reply) -> setGetActivePurchaseProductIdsHandler(api, message, reply));
            } else {
                activeIdsChannel.setMessageHandler(null);
            }
        }
    }
}
