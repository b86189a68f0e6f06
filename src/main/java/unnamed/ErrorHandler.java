/*
 * Defines a hook that may throw an error, plus an implementation that never does.
 */
package unnamed;

public interface ErrorHandler {
  void maybeThrowError();

  public final class NoOpErrorHandler implements ErrorHandler {
    public NoOpErrorHandler() {
    }

    @Override
    public void maybeThrowError() {
    }
  }
}
