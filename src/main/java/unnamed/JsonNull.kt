/*
 * Singleton null primitive whose content is the text null and which is not a string.
 */
package unnamed

/**
 * Represents JSON null value.
 */
@Serializable(with = JsonNullSerializer::class)
object JsonNull : JsonPrimitive() {
    override val content: String = "null"

    override val isString: Boolean
        get() = false

    fun serializer(): KSerializer<JsonNull> = JsonNullSerializer
}
