/*
 * Declares paired add and remove methods for event and click handlers, plus calls that set
 * parameters, toggle enabling and release.
 */
package unnamed;

import java.util.Map;

public interface PlayerEventSink {
    void addHandler(EventHandler eventHandler);

    void addSink(ClickHandler clickHandler);

    void removeHandler(EventHandler eventHandler);

    void setParameters(Map map);

    void removeSink(ClickHandler clickHandler);

    void setEnabled(boolean z);

    void release();
}
