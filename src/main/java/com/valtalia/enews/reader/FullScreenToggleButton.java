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
  public FullScreenToggleButton(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker)
  {
    this(context, (i2 & 0x2) != 0 ? null : attributeSet, (i2 & 0x4) != 0 ? 0 : i);
  }
  
  public final long delayMillis = 3000;
  
  public FullScreenToggleButton(Context paramContext, AttributeSet paramAttributeSet)
  {
    // Mask 4 keeps the given attribute set and defaults the style to 0.
    this(paramContext, paramAttributeSet, 0, 4, null);
  }
  
  public FullScreenToggleButton(Context paramContext)
  {
    // Mask 6 defaults the attribute set to null and the style to 0.
    this(paramContext, null, 0, 6, null);
  }
  
  public FullScreenToggleButton(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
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
    setOnTouchListener((paramView,paramMotionEvent) -> dispatchTouch(this, paramView,paramMotionEvent));
  }
  
  public final boolean handleTouch(MotionEvent paramMotionEvent)
  {
    int i = paramMotionEvent.getAction();
    // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A press cancels any pending hide, and a release
    // restarts the 3000 ms countdown when auto-disappear is on.
    if (i != 0)
    {
      if (i == 1 && autoDisappear) {
        setAutoDisappearDelayInternal(delayMillis);
      }
    }
    else
    {
      cancelAutoDisappear();
    }
    // Returns false so the touch still reaches normal click handling.
    return false;
  }
  
  public final void cancelAutoDisappear()
  {
    Runnable localRunnable = hideRunnable;
    if (localRunnable != null) {
      removeCallbacks(localRunnable);
    }
  }
  
  private final void setAutoDisappearDelayInternal(long paramLong)
  {
    // Cancelling first keeps at most one hide pending, and hideRunnable always holds the latest
    // one.
    cancelAutoDisappear();
    if (autoDisappear) {
      postDelayed(hideRunnable = () -> hide(this), paramLong);
    }
  }
  
  public final void setAutoDisappearEnabled(boolean paramBoolean)
  {
    autoDisappear = paramBoolean;
    if (paramBoolean) {
      setAutoDisappearDelayInternal(delayMillis);
    } else {
      cancelAutoDisappear();
    }
  }
  
  public final void showWithAutoDisappear(int paramInt, boolean autodisappear)
  {
    setVisibility(paramInt);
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
    // Removes a pending hide so it does not run on a detached view.
    cancelAutoDisappear();
  }
}
