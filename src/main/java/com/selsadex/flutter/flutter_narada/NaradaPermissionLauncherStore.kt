package com.selsadex.flutter.flutter_narada

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide holder for the permission launcher and the results waiting on it.
 *
 * Concurrency strategy:
 * - [awaitResult] / [deliverResult] may be called from any thread; pending results are
 *   tracked in a [CopyOnWriteArrayList] so a flush under contention is safe.
 * - [PendingResult.complete] is idempotent via [AtomicBoolean], so double-invocation
 *   from a launcher callback is harmless.
 */
object NaradaPermissionLauncherStore {
  @Volatile
  internal var launcher: Any? = null
    private set

  @Volatile
  internal var owner: Any? = null
    private set

  private val pendingResults = CopyOnWriteArrayList<PendingResult>()

  /**
   * Replaces any earlier registration without checking its owner.
   */
  @JvmStatic
  fun register(owner: Any, launcher: Any) {
    this.owner = owner
    this.launcher = launcher
  }

  /**
   * Identity check, so a stale owner cannot clear a newer owner's launcher.
   */
  @JvmStatic
  fun unregister(owner: Any) {
    if (this.owner === owner) {
      this.owner = null
      this.launcher = null
    }
  }

  /**
   * The entry stays pending until the next deliverResult call, and that call completes every entry
   * then waiting.
   */
  internal fun awaitResult(onResult: (Any?) -> Unit): PendingResult {
    val pending = PendingResult(onResult)
    pendingResults.add(pending)
    return pending
  }

  @JvmStatic
  fun deliverResult(status: Any?) {
    // Iteration runs over a snapshot of the list, so entries removing themselves in
    // [PendingResult.complete] do not disturb the loop.
    pendingResults.forEach { it.complete(status) }
  }

  /**
   * Single-shot bridge from the platform launcher callback to the Flutter result path.
   */
  class PendingResult internal constructor(
    private val onResult: (Any?) -> Unit,
  ) {
    private val done = AtomicBoolean(false)

    fun complete(status: Any?) {
      // Only the first caller gets past this line, even under races.
      if (!done.compareAndSet(false, true)) return
      // Remove first so later deliverResult() calls skip this entry.
      pendingResults.remove(this)
      onResult(status)
    }
  }
}
