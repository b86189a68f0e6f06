/*
 * Lays out RecyclerView children in a grid of one span by default, running the normal layout pass
 * but catching index-out-of-bounds failures from it so they are logged rather than propagated.
 */
package com.valtalia.administration

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

@Instrumented
class WrapContentGridLayoutManager protected constructor() : GridLayoutManager(null, 1) {
    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
        // An IndexOutOfBoundsException from the layout pass is logged and otherwise ignored
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Only a fixed message is logged; the caught exception is not passed, so its stack
            // trace is lost.
            LogInstrumentation.e("Error", "IndexOutOfBoundsException in RecyclerView happens")
        }
    }
}
