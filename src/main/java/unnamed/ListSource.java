/*
 * Wraps a list of values and supplies a ListAdapter over them.
 */
package unnamed;

import java.util.List;

public class ListSource extends ValueHolder3 {
  public ListSource(List list) {
    super(list);
  }

  @Override
  public SourceAdapter createAdapter() {
    return new ListAdapter(this.values);
  }
}
