package unnamed

/**
 * A delegating implementation of [Annotations] containing only a single lambda
 * to initialize the list and potentially perform other work.
 */
internal open class AnnotationsList(
    sessionBridge: SessionBridge,
    compute: Supplier<List<Annotation>>
) : Annotations {
    /**
     * The request is created at construction. Reading goes through the delegate below.
     */
    private val lazyAnnotations = sessionBridge.createRequest(compute)
    private val annotations by lazyAnnotations

    /**
     * Both isEmpty and iterator read the list through this delegate.
     */
    final override fun isEmpty(): Boolean = annotations.isEmpty()

    final override operator fun iterator(): Iterator<Annotation> = annotations.iterator()
}
