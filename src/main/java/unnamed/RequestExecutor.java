/*
 * Turns request options plus a flag request into a RequestResult through execute or executeAsync,
 * either of which may throw InterruptedException.
 */
package unnamed;

public interface RequestExecutor {
    RequestResult execute(RequestOptions requestOptions, FlagRequest flagRequest) throws InterruptedException;

    RequestResult executeAsync(RequestOptions requestOptions, FlagRequest flagRequest) throws InterruptedException;
}
