/*
 * Looks up content by name or by ArticleKey, each call taking a Continuation, plus a reset call.
 */
package unnamed;

public interface Fetcher {

    Object fetchByName(String name, Continuation continuation);

    Object fetchById(ArticleKey articleKey, Continuation continuation);

    void reset();
}
