/*
 * Maps a value either on its own or with a SaverScope, returning the mapped Object.
 */
package unnamed;

import androidx.compose.runtime.saveable.SaverScope;

public interface ValueMapper {
   Object map(Object value);

   Object mapWith(SaverScope context, Object value);
}
