package sg.com.selsadex.platform.android.narada.core.storage.tokens

/**
 * Emitted by [TokenStorage.getTokenChanges] whenever a managed token entry changes
 * (save or clear). Consumers can filter by [key] to react only to tokens they care about.
 *
 * @param key The storage key that was changed.
 */
internal data class TokenChangeEvent(val key: String)
