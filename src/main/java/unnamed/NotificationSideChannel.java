/*
 * Binder IPC interface with a single call, postNotification. Stub.asInterface returns the local
 * implementation when queryLocalInterface finds one for this descriptor. Otherwise it wraps the
 * binder in Proxy2, which packs the arguments into a Parcel and sends them as transaction 1.
 */
package unnamed;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {
  /**
   * Each '$' becomes '.', giving a dotted descriptor that caller and receiver must both use.
   */
  String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

  public abstract class Stub extends Binder implements NotificationSideChannel {

    public static NotificationSideChannel asInterface(IBinder iBinder) {
      if (iBinder == null) {
        // A null binder yields null rather than a proxy around nothing.
        return null;
      }
      IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      if (localInterface == null || !(localInterface instanceof NotificationSideChannel)) {
        return new Proxy2(iBinder);
      }
      return (NotificationSideChannel) localInterface;
    }

    public static class Proxy2 implements NotificationSideChannel {
      public IBinder remote;

      public Proxy2(IBinder iBinder) {
        this.remote = iBinder;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      @Override
      public void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
          // The interface token goes first so the receiving side can check it before reading the
          // arguments.
          parcelObtain.writeInterfaceToken(NotificationSideChannel.DESCRIPTOR);
          parcelObtain.writeString(packageName);
          parcelObtain.writeInt(id);
          parcelObtain.writeString(tag);
          // writeTypedObject writes a presence marker first, so a null notification can still be
          // sent.
          parcelObtain.writeTypedObject(notification, 0);
          // Flag 1 is FLAG_ONEWAY: the call returns without waiting, so no reply parcel is passed.
          this.remote.transact(1, parcelObtain, null, 1);
        } finally {
          // Recycling in finally returns the parcel to the pool even when transact throws.
          parcelObtain.recycle();
        }
      }
    }
  }

  void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException;
}
