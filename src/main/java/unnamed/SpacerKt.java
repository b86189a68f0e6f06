/*
 * Emits a childless layout node that uses EmptyMeasurePolicy. Before opening the node it reads the
 * composite key hash, materializes the modifier and takes the current locals map, then writes all
 * of them into the node. Trace start and end calls bracket the body only while tracing is active.
 */
package unnamed;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

public abstract class SpacerKt {
    public static final void Spacer(androidx.compose.ui.b modifier, UiComposer composer, int i) {
        if (TraceHelper.isTraceInProgress()) {
            TraceHelper.traceEventStart(-72882467, i, -1, "androidx.compose.foundation.layout.Spacer (Spacer.kt:37)");
        }
        EmptyMeasurePolicy measurePolicy = EmptyMeasurePolicy.INSTANCE;
        int currentCompositeKeyHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer, 0));
        androidx.compose.ui.b materializedModifier = ComposedModifierKt.e(composer, modifier);
        LocalValueMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion companion = ComposeUiNode.s0;
        Callback3 constructor = companion.b();
        if (composer.getApplier() == null) {
            ComposeHelpers.invalidApplier();
        }
        composer.startReusableNode();
        // Inserting means this call site is new in the composition, so a node is constructed;
        // otherwise the existing node at this slot is reused and only its properties are updated
        // below.
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        // Push the measure policy, locals, modifier and key hash into the layout node
        UiComposer nodeComposer = NodeUpdater.wrap(composer);
        NodeUpdater.set(nodeComposer, measurePolicy, companion.d());
        NodeUpdater.set(nodeComposer, currentCompositionLocalMap, companion.f());
        NodeUpdater.applyBlock(nodeComposer, companion.a());
        NodeUpdater.set(nodeComposer, materializedModifier, companion.e());
        NodeUpdater.set(nodeComposer, currentCompositeKeyHash, companion.c());
        // Closes the node opened by startReusableNode; the two calls must stay paired.
        composer.endNode();
        // Tracing is checked again here, so the end event is recorded only while tracing is
        // active.
        if (TraceHelper.isTraceInProgress()) {
            TraceHelper.traceEventEnd();
        }
    }
}
