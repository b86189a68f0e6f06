package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

// The messages of the purchase channel (dev.flutter.pigeon.flutter_sph_mobile/iap.PlatformIAPService.*)
// and their codec: each message travels as a tagged list of its fields.

enum class PlatformPurchaseStatus(val raw: Int) {
    PENDING(0),
    PURCHASED(1),
    UNKNOWN(2);

    companion object {
        fun ofRaw(raw: Int): PlatformPurchaseStatus? = entries.firstOrNull { it.raw == raw }
    }
}

/** What the app's backend checks a purchase with: the store's purchase token. */
data class VerificationData(val transactionToken: String) {
    fun toList(): List<Any?> = listOf(transactionToken)

    companion object {
        fun fromList(list: List<Any?>) = VerificationData(list[0] as String)
    }
}

/** A store subscription as the Dart side shows and buys it. */
data class PlatformProduct(
    val productId: String,
    val title: String,
    val description: String,
    val price: String,
    val priceAmount: Double,
    val currencyCode: String,
    val currencySymbol: String,
    val billingPeriod: String,
    val billingCycleCount: Long,
    val introductoryPrice: String? = null,
    val introductoryPriceAmount: Double? = null,
    val introductoryBillingPeriod: String? = null,
    val introductoryBillingCycleCount: Long? = null,
    val hasIntroductoryOffer: Boolean = false,
    val subscriptionToken: String? = null,
) {
    fun toList(): List<Any?> = listOf(
        productId, title, description, price, priceAmount, currencyCode, currencySymbol, billingPeriod,
        billingCycleCount, introductoryPrice, introductoryPriceAmount, introductoryBillingPeriod,
        introductoryBillingCycleCount, hasIntroductoryOffer, subscriptionToken,
    )

    companion object {
        fun fromList(list: List<Any?>) = PlatformProduct(
            list[0] as String, list[1] as String, list[2] as String, list[3] as String, list[4] as Double,
            list[5] as String, list[6] as String, list[7] as String, (list[8] as Number).toLong(), list[9] as String?,
            list[10] as Double?, list[11] as String?, (list[12] as Number?)?.toLong(), list[13] as Boolean,
            list[14] as String?,
        )
    }
}

class IapMessageCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        @Suppress("UNCHECKED_CAST")
        fun list() = readValue(buffer) as List<Any?>
        return when (type.toInt() and 0xff) {
            129 -> PlatformPurchaseStatus.ofRaw((readValue(buffer) as Number).toInt())
            130 -> VerificationData.fromList(list())
            131 -> PlatformProduct.fromList(list())
            132 -> PlatformTransactionDetails.Companion().fromList(list())
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is PlatformPurchaseStatus -> { stream.write(129); writeValue(stream, value.raw) }
            is VerificationData -> { stream.write(130); writeValue(stream, value.toList()) }
            is PlatformProduct -> { stream.write(131); writeValue(stream, value.toList()) }
            is PlatformTransactionDetails -> { stream.write(132); writeValue(stream, value.toList()) }
            else -> super.writeValue(stream, value)
        }
    }
}

/** The reply envelopes of the channel: [value] on success, [code, message, details] on error. */
class ChannelResults {
    companion object {
        fun success(value: Any?): List<Any?> = listOf(value)

        fun error(error: Throwable): List<Any?> = if (error is FlutterError) {
            listOf(error.code, error.message, error.details)
        } else {
            listOf(error.javaClass.simpleName, error.toString(), "Cause: ${error.cause}, Stacktrace: ${error.stackTraceToString()}")
        }

        /** The failure of a callback's boxed kotlin.Result, or null. */
        fun exceptionOf(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

        /** The value of a callback's boxed kotlin.Result, or null on failure. */
        fun valueOf(result: Any?): Any? = (result as Result<*>).getOrNull()

        /** The envelope of a callback's boxed kotlin.Result. */
        fun of(result: Any?): List<Any?> {
            @Suppress("UNCHECKED_CAST")
            val r = result as Result<Any?>
            return r.exceptionOrNull()?.let { error(it) } ?: success(r.getOrNull())
        }
    }
}
