/*
 * Declares callbacks a Binder peer can send, and Stub turns incoming transactions into calls on
 * them. onTransact checks the interface token for ordinary codes, answers code 1598968902 with the
 * descriptor and 16777215 with getVersion, and maps codes 2 to 12 to one method each, reading
 * arguments in call order. Subclasses of Stub supply the method bodies.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsCallback extends IInterface {
    /**
     * Built at load time by turning each '$' into '.'; both sides must use the same string, since
     * enforceInterface rejects a parcel that carries another token.
     */
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

    void onExtraCallback(String callbackName, Bundle extras);

    void onWarmup(Bundle bundle);

    void onSizeChanged(int top, int left, Bundle bundle);

    void onUnminimized(Bundle bundle);

    void onMinimized(Bundle bundle);

    int getVersion();

    public static abstract class Stub extends Binder implements ICustomTabsCallback {
        public Stub() {
            // Registers this object under DESCRIPTOR, so a local queryLocalInterface with that
            // string returns it directly instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String str = DESCRIPTOR;
            // Codes in this range must begin with the matching interface token; enforceInterface
            // throws a SecurityException otherwise.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(str);
            }
            if (code == 1598968902) {
                reply.writeString(str);
                return true;
            } else if (code == 16777215) {
                reply.writeNoException();
                reply.writeInt(getVersion());
                return true;
            } else {
                // Each case reads fields in the exact order the caller wrote them; reordering the
                // reads would shift every later value.
                switch (code) {
                    case 2:
                        onNavigationEvent(data.readInt(), (Bundle) data.readTypedObject(Bundle.CREATOR));
                        break;
                    case 3:
                        onExtraCallback(data.readString(), (Bundle) data.readTypedObject(Bundle.CREATOR));
                        break;
                    case 4:
                        onMessageChannelReady((Bundle) data.readTypedObject(Bundle.CREATOR));
                        // Only cases 4, 5 and 7 write a reply; all other cases send nothing back.
                        reply.writeNoException();
                        break;
                    case 5:
                        onPostMessage(data.readString(), (Bundle) data.readTypedObject(Bundle.CREATOR));
                        reply.writeNoException();
                        break;
                    case 6:
                        // The boolean arrives as an int; any nonzero value counts as true.
                        onRelationshipResult(data.readInt(), (Uri) data.readTypedObject(Uri.CREATOR), data.readInt() != 0, (Bundle) data.readTypedObject(Bundle.CREATOR));
                        break;
                    case 7:
                        Bundle onExtraCallbackWithResult = onExtraCallbackWithResult(data.readString(), (Bundle) data.readTypedObject(Bundle.CREATOR));
                        reply.writeNoException();
                        // A null result still writes a marker, so the caller reads it back as
                        // null.
                        reply.writeTypedObject(onExtraCallbackWithResult, 1);
                        break;
                    case 8:
                        onSizeChanged(data.readInt(), data.readInt(), (Bundle) data.readTypedObject(Bundle.CREATOR));
                        break;
                    case 9:
                        onWarmup((Bundle) data.readTypedObject(Bundle.CREATOR));
                        break;
                    case 10:
                        onLayoutChanged(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), (Bundle) data.readTypedObject(Bundle.CREATOR));
                        break;
                    case 11:
                        onUnminimized((Bundle) data.readTypedObject(Bundle.CREATOR));
                        break;
                    case 12:
                        onMinimized((Bundle) data.readTypedObject(Bundle.CREATOR));
                        break;
                    default:
                        // Code 1 and every code outside the handled ones fall through to Binder's
                        // default handling.
                        return super.onTransact(code, data, reply, flags);
                }
                return true;
            }
        }
    }

    Bundle onExtraCallbackWithResult(String callbackName, Bundle extras);

    void onLayoutChanged(int left, int top, int right, int bottom, int height, Bundle extras);

    void onMessageChannelReady(Bundle extras);

    void onNavigationEvent(int navigationEvent, Bundle extras);

    void onPostMessage(String message, Bundle extras);

    void onRelationshipResult(int relation, Uri requestedOrigin, boolean result, Bundle extras);
}
