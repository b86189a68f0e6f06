/*
 * Extensions on a Compose PagerState for page-offset math and paging. The alpha, start and end
 * helpers clamp the result of calculateCurrentOffsetForPage. The infinite-scrolling variant first
 * wraps currentPage into 0 until pageSize, and onBottomReached calls loadMore near the end.
 */
package sg.com.selsadex.platform.android.commonutil.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

import kotlin.math.absoluteValue

import androidx.compose.foundation.pager.PagerState

/**
 * Example: index 1, startIndex 3, pageCount 5 gives -2 floor-mod 5 = 3.
 */
public fun Int.adjustingForInfiniteScrolling(
  startIndex: Int,
  pageCount: Int,
): Int = minus(startIndex).floorMod(pageCount)

public fun PagerState.alphaForPage(page: Int): Float =
  1f - calculateCurrentOffsetForPage(page).absoluteValue.coerceAtMost(1f)

public fun PagerState.calculateCurrentOffsetForInfiniteScrollingPage(
  startIndex: Int,
  currentIndex: Int,
  pageSize: Int,
): Float =
  (currentPage.adjustingForInfiniteScrolling(startIndex, pageSize) - currentIndex) +
    currentPageOffsetFraction

public fun PagerState.calculateCurrentOffsetForPage(
  page: Int,
): Float = (currentPage - page) + currentPageOffsetFraction

public fun PagerState.endOffsetForPage(
  page: Int,
): Float = calculateCurrentOffsetForPage(page).coerceAtMost(0f)

private fun Int.floorMod(other: Int): Int {
  // Floor modulo like Math.floorMod; a zero divisor leaves the value unchanged
  if (other == 0) {
    return this
  }
  val quotient = this / other
  // Signs differ when the xor is negative, and then an inexact truncated quotient is one too high,
  // so it is lowered.
  val flooredQuotient = if (this xor other < 0 && quotient * other != this) {
    quotient - 1
  } else {
    quotient
  }
  return this - flooredQuotient * other
}

@Composable
public fun PagerState.onBottomReached(
  loadMoreThreshold: Int,
  loadMore: () -> Unit,
): Unit {
  // True once the last visible page is within loadMoreThreshold pages of the end
  val shouldLoadMore = remember {
    derivedStateOf {
      val lastVisiblePage = layoutInfo.visiblePagesInfo.lastOrNull()
      // With 10 pages and threshold 2, this is true once page 7 or later is the last one visible.
      lastVisiblePage != null && lastVisiblePage.index + loadMoreThreshold >= pageCount - 1
    }
  }
  LaunchedEffect(shouldLoadMore) {
    // snapshotFlow emits only on change, so loadMore runs each time the value turns true.
    snapshotFlow { shouldLoadMore.value }
      .collect { if (it) loadMore() }
  }
}

public fun PagerState.startOffsetForPage(
  page: Int,
): Float = calculateCurrentOffsetForPage(page).coerceAtLeast(0f)
