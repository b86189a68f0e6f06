/*
 * Node that, when attached, fetches the ViewBoundState for its host view, attaches it, and
 * provides whatever compositionFactory maps that state to. On detach it detaches the state from
 * the view.
 */
package unnamed;

import android.view.View;

public final class ViewRecomposerNode
extends ValueProviderNode
implements androidx.compose.ui.node.b {
    public Mapper compositionFactory;
    public ViewBoundState recomposer;

    public ViewRecomposerNode(Mapper mapper) {
        // Starts out providing an empty ConsumedInsets until onAttach supplies a mapped value.
        super(ConsumedInsetsKt.empty());
        this.compositionFactory = mapper;
    }

    public final void setCompositionFactory(Mapper mapper) {
        // Compared by reference; a new mapper re-provides at once only after onAttach has stored a
        // state.
        if (this.compositionFactory != mapper) {
            this.compositionFactory = mapper;
            ViewBoundState state = this.recomposer;
            if (state != null) {
                this.provide((ConsumedInsets) mapper.invoke(state));
            }
        }
    }

    @Override
    public void onAttach() {
        View view = NodeViews.requireView(this);
        ViewBoundState state = ViewBoundState.Companion.forView(view);
        state.attach(view);
        this.provide((ConsumedInsets) this.compositionFactory.invoke(state));
        this.recomposer = state;
        super.onAttach();
    }

    @Override
    public void onDetach() {
        View view = NodeViews.requireView(this);
        ViewBoundState state = this.recomposer;
        if (state != null) {
            state.detach(view);
        }
        super.onDetach();
    }
}
