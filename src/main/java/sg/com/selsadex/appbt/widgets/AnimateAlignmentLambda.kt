/*
 * Turns an animated bias state into a horizontal BiasAlignment centred vertically at zero, reading
 * the current value on each call.
 */
package sg.com.selsadex.appbt.widgets

import androidx.compose.runtime.State
import androidx.compose.ui.BiasAlignment

internal class AnimateAlignmentLambda(private val bias: State<Float>) : Function0<BiasAlignment> {
    override operator fun invoke(): BiasAlignment = BiasAlignment(bias.value, 0f)
}
