package unnamed;

/** The article pages' media state, as an article page's scroll view holds it. */
public interface MediaStatusController {
}
