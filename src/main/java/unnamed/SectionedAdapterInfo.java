/*
 * A read-only view of an adapter's item, child and span counts, its expansion flag and its
 * position.
 */
package unnamed;

public interface SectionedAdapterInfo {
    int getItemCount();

    int getChildCount();

    int getSpanCount();


    boolean isExpanded();

    int getPosition();
}
