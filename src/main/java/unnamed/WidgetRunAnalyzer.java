/*
 * Forwards its WidgetRun to the superclass constructor and adds nothing else.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

public class WidgetRunAnalyzer extends androidx.constraintlayout.core.widgets.analyzer.a {
    public WidgetRunAnalyzer(WidgetRun widgetRun) {
        super(widgetRun);
    }
}
