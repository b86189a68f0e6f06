/*
 * Forwards slider track and thumb slots to DefaultTrack and DefaultThumb. The parameter lists
 * match the track and thumb lambdas used for the settings slider, so either set can fill the same
 * slots.
 */
package sg.com.selsadex.appbt.widgets

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

public object ComposableSingletonsSphSliderKt {
  /**
   * All five track arguments pass to DefaultTrack unchanged and in the same order.
   */
  internal val `lambda-1`: @Composable (Modifier, Float, MutableInteractionSource, List<Float>, Boolean) -> Unit =
      { ComponentView, progress, interactionSource, colors, enabled ->
    DefaultTrack(ComponentView, progress, interactionSource, colors, enabled)
  }

  /**
   * All five thumb arguments pass to DefaultThumb unchanged and in the same order.
   */
  internal val `lambda-2`: @Composable (Modifier, Dp, MutableInteractionSource, Boolean, DpSize) -> Unit =
      { modifier, infinityMaxWidth, src, enabled, infinityMaxSize ->
    DefaultThumb(modifier, infinityMaxWidth, src, enabled, infinityMaxSize)
  }
}
