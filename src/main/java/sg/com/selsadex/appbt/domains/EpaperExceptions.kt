package sg.com.selsadex.appbt.domains

/** The reader is logged in but holds no subscription that includes the e-paper. */
class NonSubscriberException : Exception("Subscription required")

/** The reader has no valid login (JWT) for a subscriber-only service. */
class JwtInvalidException : Exception("Login required")

/** A permission the job needs was refused. */
class PermissionDeniedException : Exception("Permission denied")
