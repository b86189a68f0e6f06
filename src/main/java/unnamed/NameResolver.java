/*
 * Turns an ArticleRef into a display string; DEFAULT prefers its name and falls back to its id's
 * text.
 */
package unnamed;

public interface NameResolver {

    NameResolver DEFAULT = articleRef -> {
        String name = articleRef.name;
        if (name != null) {
            return name;
        }
        return articleRef.id.toString();
    };

    String resolve(ArticleRef articleRef);
}
