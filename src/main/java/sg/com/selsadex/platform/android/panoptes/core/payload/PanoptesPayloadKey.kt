/*
 * Groups the single-service payload keys into nested enums, one enum per service. Each constant
 * holds, in value, the string key callers put into the payload.
 */
package sg.com.selsadex.platform.android.panoptes.core.payload

/**
 * Payload keys that callers set for one analytics service only (the standard rule set keeps
 * each from the other services).
 */
object PanoptesPayloadKey {
    enum class Chartbeat(val value: String) {
        CustomViewId("chartbeatViewId"),
        CustomViewTitle("chartbeatViewTitle"),
        CustomSection("chartbeatSection"),
        CustomArticleAuthors("chartbeatArticleAuthors"),
    }

    enum class Gfk(val value: String) {
        UserSubscriptionType("gfkUserSubscriptionType"),
    }

    /**
     * Unlike the other groups, these keys have no service prefix and use snake_case.
     */
    enum class GoogleAnalytics(val value: String) {
        TransactionId("transaction_id"),
        Currency("currency"),
        Value("value"),
        Items("items"),
    }

    enum class MoEngage(val value: String) {
        Email("moEngageEmail"),
    }

    enum class Neuron(val value: String) {
        MySPHUserId("mySPHUserId"),
    }

    enum class Singular(val value: String) {
        ProductId("singularProductId"),
        EntryPoint("singularEntryPoint"),
        /**
         * This key is kept apart from InternalPayloadKey.Chapter1, "chapter1", by its prefix, so
         * both can sit in one payload.
         */
        Chapter1("singularChapter1"),
        Chapter2("singularChapter2"),
    }
}
