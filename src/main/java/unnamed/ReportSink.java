/*
 * Contract with an enabled check, a name setter and a varargs tag adder.
 */
package unnamed;

import com.selsadex.cachingmodule.model.Tag;

public interface ReportSink {

    boolean isEnabled();

    void setName(String name);

    void addTags(Tag... tags);
}
