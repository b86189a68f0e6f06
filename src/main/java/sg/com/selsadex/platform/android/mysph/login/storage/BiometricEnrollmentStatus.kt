package sg.com.selsadex.platform.android.mysph.login.storage

/**
 * A simple class for managing and tracking the user's biometric enrollment status across app
 * sessions.
 */
interface BiometricEnrollmentStatus {

    /**
     * The Int values are what gets persisted, so renumbering them changes how saved statuses read
     * back.
     */
    enum class Status(val value: Int) {
        NOT_REQUESTED(0),
        USER_ALLOWED(1),
        USER_NOT_ALLOWED(2);

        companion object {
            /**
             * A null or unrecognised stored number falls back to NOT_REQUESTED, so a missing
             * preference reads as never asked.
             */
            fun fromInt(value: Int?) = entries.firstOrNull { it.value == value } ?: NOT_REQUESTED
        }
    }

    /**
     * Retrieves the biometric enrollment status of the user, if any.
     *
     * @return The [Status] that the enrollment status corresponds to
     */
    suspend fun getEnrollmentStatus(): Status

    /**
     * Saves the biometric enrollment status of the user.
     *
     * @param status The new [Status]
     */
    suspend fun saveEnrollmentStatus(status: Status)
}
