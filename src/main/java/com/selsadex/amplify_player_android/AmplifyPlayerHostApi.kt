/*
 * Registers one Flutter message channel per player method, each named with the shared prefix and
 * the method name, and routes every incoming call to a PlayerHostBridge. setUp has to run with the
 * messenger before the Flutter side calls; running it again with a null api clears each handler.
 * Each handler takes positional arguments from the message list, calls the bridge and replies with
 * a list holding either the result or the wrapped error. The lazily built codec is shared by all
 * channels.
 */
package com.selsadex.amplify_player_android

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import unnamed.PlayerHostBridge

/**
 * Pigeon host API of the player: the Flutter side calls
 * `dev.flutter.pigeon.amplify_player_android.AmplifyPlayerHostApi.<method>` with its arguments as a
 * list; the reply is `[result]`, or `[code, message, details]` when the call throws.
 */
object AmplifyPlayerHostApi {
  /**
   * Each channel name is this prefix, a dot and the method name, for example the prefix followed
   * by ".pause".
   */
  private const val PREFIX = "dev.flutter.pigeon.amplify_player_android.AmplifyPlayerHostApi"

  /**
   * Built on first use and then shared by every channel set up here.
   */
  val codec: PlayerMessageCodec by lazy { PlayerMessageCodec() }

  /** Installs the handlers for [api] on [messenger]; null removes them. */
  @Suppress("UNCHECKED_CAST")
  fun setUp(binaryMessenger: BinaryMessenger, api: PlayerHostBridge?) {
    // Local helper that creates one channel per method; with a null api it only removes that
    // channel's handler.
    fun handle(method: String, call: (PlayerHostBridge, List<Any?>) -> Any?) {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "$PREFIX.$method", codec)
      if (api == null) {
        channel.setMessageHandler(null)
        return
      }
      channel.setMessageHandler { message, reply ->
        val args = message as? List<Any?> ?: emptyList()
        val wrapped = try {
          // A Unit result from a void bridge method is replied as [null], so a void call and a
          // null result look the same on the wire.
          listOf(call(api, args).takeUnless { it == Unit })
        } catch (error: Throwable) {
          // Failed argument casts (ClassCastException) also end up here.
          wrapError(error)
        }
        reply.reply(wrapped)
      }
    }
    // Arguments are positional: index 0 is the bridge method's first parameter.
    handle("playMediaItem") { bridge, args -> bridge.playMediaItem(args[0] as MediaItemMessage) }
    handle("setItems") { bridge, args -> bridge.setItems(args[0] as List<MediaItemMessage>) }
    handle("setTracks") { bridge, args -> bridge.setTracks(args[0] as List<MediaItemMessage>) }
    handle("pause") { bridge, _ -> bridge.pause() }
    handle("resume") { bridge, _ -> bridge.resume() }
    handle("updateProgress") { bridge, args -> bridge.updateProgress(args[0] as Double) }
    // The third argument may be null; a null in either of the first two fails its cast and returns
    // an error reply.
    handle("updateQueueState") { bridge, args ->
      bridge.updateQueueState(args[0] as String, args[1] as QueueStateMessage, args[2] as String?)
    }
    handle("updateDownloadState") { bridge, args ->
      bridge.updateDownloadState(args[0] as String, args[1] as DownloadStateMessage, args[2] as String?)
    }
    handle("setPlayerVisible") { bridge, args -> bridge.setPlayerVisible(args[0] as Boolean) }
    handle("getPlayerStatus") { bridge, _ -> bridge.getPlayerStatus() }
  }

  /**
   * A FlutterError keeps its own code, message and details; any other Throwable becomes [simple
   * class name, toString, cause and stack trace], so an IllegalStateException arrives with the
   * code "IllegalStateException".
   */
  private fun wrapError(error: Throwable): List<Any?> =
    if (error is FlutterError) {
      listOf(error.code, error.message, error.details)
    } else {
      listOf(error.javaClass.simpleName, error.toString(), "Cause: ${error.cause}, Stacktrace: ${error.stackTraceToString()}")
    }
}
