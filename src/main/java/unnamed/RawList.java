/*
 * Interface naming an untyped List; it adds no members of its own.
 */
package unnamed;

import java.util.List;

public interface RawList extends List {}
