package com.selsadex.amplify_player_android

// Pigeon enums and data classes of the player's channels: the codec (PlayerMessageCodec) writes an
// enum as its raw number (a Long on the wire, as the codec reads it) and a data class as its
// toList() contents.

enum class MediaTypeMessage(val raw: Long) {
  EPISODE(0), TTS(1), LIVE_RADIO(2);
  companion object { fun fromRaw(raw: Int): MediaTypeMessage? = entries.firstOrNull { it.raw == raw.toLong() } }
}

enum class PlayerStatusMessage(val raw: Long) {
  IDLE(0), BUFFERING(1), PLAYING(2), PAUSED(3), COMPLETED(4);
  companion object { fun fromRaw(raw: Int): PlayerStatusMessage? = entries.firstOrNull { it.raw == raw.toLong() } }
}

enum class PlayerAudioEventTypeMessage(val raw: Long) {
  START(0), RESUME(1), PAUSE(2), SEEK(3), PROGRESS(4), COMPLETE(5);
  companion object { fun fromRaw(raw: Int): PlayerAudioEventTypeMessage? = entries.firstOrNull { it.raw == raw.toLong() } }
}

enum class PlayerSurfaceMessage(val raw: Long) {
  MINI(0), FULLSCREEN(1);
  companion object { fun fromRaw(raw: Int): PlayerSurfaceMessage? = entries.firstOrNull { it.raw == raw.toLong() } }
}

enum class PlayerSeekDirectionMessage(val raw: Long) {
  FORWARD(0), REWIND(1);
  companion object { fun fromRaw(raw: Int): PlayerSeekDirectionMessage? = entries.firstOrNull { it.raw == raw.toLong() } }
}

enum class PlayerClickTypeMessage(val raw: Long) {
  SKIP_REWIND(0), SKIP_FORWARD(1), NEXT(2), PREVIOUS(3), PLAYLIST_ITEM(4), ADD_TO_QUEUE(5),
  REMOVE_FROM_QUEUE(6), DOWNLOAD(7), CASTING(8), CLOSE(9), EXPAND(10), COLLAPSE(11);
  companion object { fun fromRaw(raw: Int): PlayerClickTypeMessage? = entries.firstOrNull { it.raw == raw.toLong() } }
}

enum class MediaActionMessage(val raw: Long) {
  ADD_TO_QUEUE(0), REMOVE_FROM_QUEUE(1), DOWNLOAD(2);
  companion object { fun fromRaw(raw: Int): MediaActionMessage? = entries.firstOrNull { it.raw == raw.toLong() } }
}

enum class DownloadStateMessage(val raw: Long) {
  NOT_DOWNLOADED(0), DOWNLOADING(1), DOWNLOADED(2), FAILED(3);
  companion object { fun fromRaw(raw: Int): DownloadStateMessage? = entries.firstOrNull { it.raw == raw.toLong() } }
}

enum class QueueStateMessage(val raw: Long) {
  NOT_QUEUED(0), QUEUED(1), FAILED(2);
  companion object { fun fromRaw(raw: Int): QueueStateMessage? = entries.firstOrNull { it.raw == raw.toLong() } }
}

/** A media action (queue, download) the native player asks the Flutter side to carry out. */
data class MediaActionRequest(val mediaId: String, val action: MediaActionMessage) {
  fun toList(): List<Any?> = listOf(mediaId, action)

  companion object {
    fun fromList(list: List<Any?>): MediaActionRequest = MediaActionRequest(list[0] as String, list[1] as MediaActionMessage)
  }
}

/** The Flutter side's answer to a [MediaActionRequest]; a message is shown as a toast. */
data class MediaActionResult(val isSuccess: Boolean, val message: String? = null) {
  fun toList(): List<Any?> = listOf(isSuccess, message)

  companion object {
    fun fromList(list: List<Any?>): MediaActionResult = MediaActionResult(list[0] as Boolean, list[1] as String?)
  }
}
