/*
 * An image button that hides itself (GONE) 3000 ms after being shown or released, while
 * auto-disappear is on. A touch listener bound at construction cancels the pending hide on press
 * and reposts it on release. setAutoDisappearEnabled and showWithAutoDisappear switch the mode and
 * then restart or cancel the timer. The single pending hide is kept in hideRunnable, so each
 * restart removes it before posting a new one, and detaching from the window removes it too.
 */
package com.valtalia.enews.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FullScreenToggleButton
  extends AppCompatImageButton
{
  public Runnable hideRunnable;
  public boolean autoDisappear;
  
  // Default-argument bridge: bits of the mask select the defaults for the attribute set and style.
  public FullScreenToggleButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker)
  {
    this(context, (mask & 0x2) != 0 ? null : attributeSet, (mask & 0x4) != 0 ? 0 : defStyleAttr);
  }
  
  public final long delayMillis = 3000;
  
  public FullScreenToggleButton(Context context, AttributeSet attrs)
  {
    // Mask 4 sets bit 0x4, so defStyleAttr becomes 0 while the given attrs are kept.
    this(context, attrs, 0, 4, null);
  }
  
  public FullScreenToggleButton(Context context)
  {
    // Mask 6 sets bits 0x2 and 0x4, so both attrs (null) and defStyleAttr (0) take their defaults.
    this(context, null, 0, 6, null);
  }
  
  public FullScreenToggleButton(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    bindTouchListener();
  }
  
  public static void hide(FullScreenToggleButton button)
  {
    button.setVisibility(View.GONE);
  }
  
  public static boolean dispatchTouch(FullScreenToggleButton button, View view, MotionEvent event)
  {
    return button.handleTouch(event);
  }
  
  private final void bindTouchListener()
  {
    setOnTouchListener((view,event) -> dispatchTouch(this, view,event));
  }
  
  public final boolean handleTouch(MotionEvent event)
  {
    int action = event.getAction();
    // A press cancels any pending hide, and a release
    // restarts the 3000 ms countdown when auto-disappear is on.
    if (action != MotionEvent.ACTION_DOWN)
    {
      if (action == MotionEvent.ACTION_UP && autoDisappear) {
        setAutoDisappearDelayInternal(delayMillis);
      }
    }
    else
    {
      cancelAutoDisappear();
    }
    // Returning false leaves the event unconsumed, so the button's own press and click handling
    // still run.
    return false;
  }
  
  public final void cancelAutoDisappear()
  {
    Runnable runnable = hideRunnable;
    if (runnable != null) {
      removeCallbacks(runnable);
    }
  }
  
  private final void setAutoDisappearDelayInternal(long delay)
  {
    cancelAutoDisappear();
    // With the mode off the call only cancels, so no stale hide survives a switch to off.
    if (autoDisappear) {
      postDelayed(hideRunnable = () -> hide(this), delay);
    }
  }
  
  public final void setAutoDisappearEnabled(boolean enabled)
  {
    autoDisappear = enabled;
    if (enabled) {
      setAutoDisappearDelayInternal(delayMillis);
    } else {
      cancelAutoDisappear();
    }
  }
  
  public final void showWithAutoDisappear(int visibility, boolean autodisappear)
  {
    setVisibility(visibility);
    autoDisappear = autodisappear;
    if (autoDisappear) {
      setAutoDisappearDelayInternal(delayMillis);
    } else {
      cancelAutoDisappear();
    }
  }
  
  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Removes the pending hide so it cannot run on a view that has left the window.
    cancelAutoDisappear();
  }
}
