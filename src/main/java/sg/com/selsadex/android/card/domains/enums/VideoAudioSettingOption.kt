/*
 * Audio modes stored as the float volume each one applies.
 */
package sg.com.selsadex.android.card.domains.enums

enum class VideoAudioSettingOption(private val value: Float) {
    MUTE_VOLUME(0f),
    UNMUTE_VOLUME(1f);

    fun toValue() = value

    companion object {
        /**
         * Float equality is exact, so only 1f maps to UNMUTE_VOLUME; any other input, such as
         * 0.5f, falls back to MUTE_VOLUME.
         */
        fun toType(value: Float): VideoAudioSettingOption {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }

            return MUTE_VOLUME
        }
    }
}
