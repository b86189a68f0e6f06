// Stand-in for renamed MoEngage SDK internals under unnamed (vendor SDK, not served): the process logger
// Logger6 and the marker annotation the in-app helper carries.
package unnamed

object Logger6 {
    fun print(level: PlatformLogLevel = PlatformLogLevel.DEBUG, throwable: Throwable? = null, message: () -> String) =
        LogcatLogger.print(level, throwable, { null }, message)
}

@Retention(AnnotationRetention.BINARY)
annotation class SerializerMarkerAnnotation
