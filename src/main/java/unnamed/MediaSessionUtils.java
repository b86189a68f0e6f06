/*
 * Helpers for media session code: one checks whether a package name belongs to a given uid, and
 * the other disposes of a session.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

/**
 * Utility methods used by media session code.
 */
public abstract class MediaSessionUtils {
   /**
    * Returns 0 if packageName is among the packages owned by uid. It returns 1 if the name is null
    * or not found, and 2 if the uid maps to no packages at all, whether a null or an empty array.
    */
   public static int checkCallerPackage(Context context, String packageName, int uid) {
      if (packageName == null) {
         return 1;
      } else {
         PackageManager pm = context.getPackageManager();
         String[] packages = pm.getPackagesForUid(uid);
         if (packages != null && packages.length != 0) {
            for (String possiblePackage : packages) {
               if (possiblePackage.equals(packageName)) {
                  return 0;
               }
            }

            return 1;
         } else {
            return 2;
         }
      }
   }

   public static void disposeSession(androidx.media3.session.f session) {
      // A null session is skipped, and a RemoteException from the call is swallowed, so this
      // method never throws it.
      if (session != null) {
         try {
            session.d(0);
         } catch (RemoteException e) {
            // ignored
         }

      }
   }

}
