/*
 * Contract for a disposable resource that reports whether it was disposed.
 */
package unnamed;

public interface ResourceHandle2
{
	boolean isDisposed();

	void dispose();
}
