/*
 * Holds four composable lambdas that draw a slider, two for the track and two for the thumb. The
 * track lambdas take the caller's modifier, a progress fraction and further slider arguments. The
 * thumb lambdas take a modifier plus width, size and interaction arguments. lambda-3 repeats
 * lambda-1 exactly and lambda-4 repeats lambda-2, so either pair draws the same slider, and the
 * object keeps no state between calls.
 */
package sg.com.selsadex.appbt.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.theme.AppTheme

public object ComposableSingletonsSettingWidgetsKt {
  // Slider track: a light grey rail with a seekbar-coloured fill covering [progress] of the width.
  internal val `lambda-1`: @Composable (Modifier, Float, MutableInteractionSource, List<Float>, Boolean) -> Unit =
      { ComponentView, progress, interactionSource, colors, enabled ->
    Box(
    		modifier = Modifier
    				.padding(vertical = AppTheme.dimens.dimen20)
    				.height(2.dp)
    				.then(ComponentView),
    )
    {
    	// This grey rail sets only its own 1.5dp height, so its width comes from the caller's
    	// modifier. Box aligns children to the top-left by default, so inside the 2dp Box the rail
    	// leaves 0.5dp free below it.
    	Spacer(
    			modifier = Modifier
    					.background(Color.LightGray, RoundedCornerShape(100))
    					.height(1.5.dp)
    					.then(ComponentView)
    	)

    	// fillMaxHeight takes the Box's full 2dp, and fillMaxWidth(progress) takes that fraction
    	// of the available width; for example, progress 0.25 in a 200dp-wide Box gives a 50dp
    	// fill. Declared second, it is drawn over the grey rail.
    	Spacer(
    			modifier = Modifier
    					.background(colorResource(id = R.color.seekbar), RoundedCornerShape(100))
    					.fillMaxHeight()
    					.fillMaxWidth(progress)
    					.then(ComponentView)
    	)
    }
  }

  // Slider thumb: a 16dp black circle.
  internal val `lambda-2`: @Composable (Modifier, Dp, MutableInteractionSource, Boolean, DpSize) -> Unit =
      { modifier, infinityMaxWidth, src, enabled, infinityMaxSize ->
    Spacer(modifier = modifier.background(Color.Black, CircleShape).width(16.dp).height(16.dp))
  }

  /**
   * Same track as lambda-1: padding of the theme's dimen20 sits outside the 2dp height, so the Box
   * is 2dp plus twice dimen20 tall, and the caller's modifier is appended last on the Box and on
   * both children.
   */
  internal val `lambda-3`: @Composable (Modifier, Float, MutableInteractionSource, List<Float>, Boolean) -> Unit =
      { ComponentView, progress, interactionSource, colors, enabled ->
    Box(
    		modifier = Modifier
    				.padding(vertical = AppTheme.dimens.dimen20)
    				.height(2.dp)
    				.then(ComponentView),
    )
    {
    	Spacer(
    			modifier = Modifier
    					.background(Color.LightGray, RoundedCornerShape(100))
    					.height(1.5.dp)
    					.then(ComponentView)
    	)

    	Spacer(
    			modifier = Modifier
    					.background(colorResource(id = R.color.seekbar), RoundedCornerShape(100))
    					.fillMaxHeight()
    					.fillMaxWidth(progress)
    					.then(ComponentView)
    	)
    }
  }

  /**
   * Same thumb as lambda-2: background comes before the size modifiers in the chain, yet it still
   * paints the whole 16dp area, clipped to a circle.
   */
  internal val `lambda-4`: @Composable (Modifier, Dp, MutableInteractionSource, Boolean, DpSize) -> Unit =
      { modifier, infinityMaxWidth, src, enabled, infinityMaxSize ->
    Spacer(modifier = modifier.background(Color.Black, CircleShape).width(16.dp).height(16.dp))
  }
}
