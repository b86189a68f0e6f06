/*
 * Supplies composable lambdas for a top bar: a back-arrow icon, and two SimpleTopBar samples with
 * fixed titles and empty trailing lambdas, each also wrapped in a Surface.
 */
package sg.com.selsadex.appbt.widgets

import androidx.compose.foundation.Image
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import sg.com.selsadex.appbt.R

public object ComposableSingletonsSimpleTopBarKt {
  /**
   * The arrow's content description comes from the string resource R.string.back.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    Image(painter = painterResource(id = R.drawable.ic_arrow_left), contentDescription = stringResource(id = R.string.back))
  }

  internal val `lambda-2`: @Composable () -> Unit = {
    SimpleTopBar("Test Title") {}
  }

  /**
   * Places the lambda-2 top bar inside a Material Surface, and lambda-5 does the same for
   * lambda-4.
   */
  internal val `lambda-3`: @Composable () -> Unit = {
    Surface(content = `lambda-2`)
  }

  internal val `lambda-4`: @Composable () -> Unit = {
    SimpleTopBar("Test title") {}
  }

  internal val `lambda-5`: @Composable () -> Unit = {
    Surface(content = `lambda-4`)
  }
}
