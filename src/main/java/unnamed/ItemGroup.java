/*
 * Holds a list of Step items built from varargs; equality and hash code depend on items alone,
 * leaving out ready, which the constructor always sets to false.
 */
package unnamed;

import java.util.List;

public final class ItemGroup {
	public final List<Step> items;
	public final boolean ready;
	public ItemGroup(Step... steps) {
		List list ;
		// Any non-empty argument list is rejected.
		if (steps.length > 0) {
			Step first = steps[0];
			throw null;
		}
		list = ArrayUtils4.toList(steps);
		this.items = list;
		this.ready = false;
	}

	public final List getItems() {
		return items;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else {
			if (other instanceof ItemGroup) {
				ItemGroup that = (ItemGroup)other;
				if (!Equality.areEqual(items, that.items)) {
					return false;
				}
			} else {
				return false;
			}

			return true;
		}
	}

	@Override
	public int hashCode() {
		// Matches equals, which also compares only items.
		return items.hashCode();
	}
}
