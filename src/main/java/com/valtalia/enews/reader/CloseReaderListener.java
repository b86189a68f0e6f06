package com.valtalia.enews.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

public abstract interface CloseReaderListener
{
  public abstract boolean canClose();
  
  public abstract void close();
  
  public default void registerCloseReceiver(CloseReceiver paramCloseReceiver, Context paramContext)
  {
    // Uses a local broadcast, so only broadcasts sent inside this app reach the receiver.
    LocalBroadcastManager.getInstance(paramContext).registerReceiver(paramCloseReceiver, new IntentFilter("com.stibodx.action.close_reader"));
  }
  
  public default void unregisterCloseReceiver(CloseReceiver paramCloseReceiver, Context paramContext)
  {
    LocalBroadcastManager.getInstance(paramContext).unregisterReceiver(paramCloseReceiver);
    // Clearing the reference turns any broadcast still being delivered into a no-op.
    paramCloseReceiver.clearListener();
  }
  
  public static class CloseReceiver
    extends BroadcastReceiver
  {
    /**
     * Held weakly so the receiver does not keep the listener alive.
     */
    public final WeakReference listener;
    
    public CloseReceiver(WeakReference paramWeakReference)
    {
      listener = paramWeakReference;
    }
    
    public void clearListener()
    {
      WeakReference localWeakReference = listener;
      if (localWeakReference != null) {
        localWeakReference.clear();
      }
    }
    
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      if (paramIntent != null && "com.stibodx.action.close_reader".equals(paramIntent.getAction()))
      {
        WeakReference localWeakReference = listener;
        // Closes only while the listener is still reachable and canClose agrees.
        if (localWeakReference != null && localWeakReference.get() != null && ((CloseReaderListener)listener.get()).canClose()) {
          ((CloseReaderListener)listener.get()).close();
        }
      }
    }
  }
}
