package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.reflect.jvm.internal.impl.storage.SimpleLock;

/**
 * Lock and unlock forward directly, so reentrancy and ownership rules are those of the wrapped
 * Lock.
 */
public class LockAdapter implements SimpleLock {
	public final Lock lock;

	public final Lock getLock() {
		return this.lock;
	}

	public void lock() {
		this.lock.lock();
	}

	public void unlock() {
		this.lock.unlock();
	}

	public LockAdapter(Lock lock) {
		super();
		this.lock = lock;
	}

	// When bit 0 of mask is set, a new ReentrantLock is used instead of the given lock.
	public LockAdapter(Lock lock, int mask, a03 marker) {
		// The marker argument is not used.
		this((mask & 1) != 0 ? new ReentrantLock() : lock);
	}

}
