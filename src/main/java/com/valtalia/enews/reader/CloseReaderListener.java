/*
 * Lets a reader screen be closed by a local broadcast. An implementer registers a CloseReceiver
 * that holds a weak reference to the implementer. When the close-reader action arrives, the
 * receiver calls close only if the listener is still reachable and canClose returns true.
 * Registration and unregistration both go through LocalBroadcastManager, and unregistering also
 * clears the weak reference.
 */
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
  
  public default void registerCloseReceiver(CloseReceiver receiver, Context context)
  {
    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("com.stibodx.action.close_reader"));
  }
  
  public default void unregisterCloseReceiver(CloseReceiver receiver, Context context)
  {
    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    // The weak reference lets the listener be collected while the receiver is registered; clearing
    // it here stops any later delivery from reaching the listener.
    receiver.clearListener();
  }
  
  public static class CloseReceiver
    extends BroadcastReceiver
  {
    /**
     * Weak so that a registered receiver does not keep its listener alive.
     */
    public final WeakReference listener;
    
    public CloseReceiver(WeakReference listener)
    {
      this.listener = listener;
    }
    
    public void clearListener()
    {
      WeakReference listenerRef = listener;
      if (listenerRef != null) {
        listenerRef.clear();
      }
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
      if (intent != null && "com.stibodx.action.close_reader".equals(intent.getAction()))
      {
        WeakReference listenerRef = listener;
        if (listenerRef != null && listenerRef.get() != null && ((CloseReaderListener)listener.get()).canClose()) {
          ((CloseReaderListener)listener.get()).close();
        }
      }
    }
  }
}
