/*
 * Filter that decides opening, sharing and applying per article.
 */
package unnamed;

import java.util.Collection;

public interface SelectionRule extends Filter {
	boolean canOpen(ArticleRef article);

	boolean canShare(ArticleRef article);
	boolean applyTo(ArticleRef article, Collection items);
}
