/*
 * Declares two processing operations that each end with a Continuation. A static helper fills in
 * processNotification's default priority before dispatching to the handler.
 */
package unnamed;

public interface ProcessingHandler {

    Object processSuspended(Continuation completion);

    Object processNotification(Notifications.Notification notification, int priority, Continuation completion);

    abstract class DefaultImpls {

        // Applies the default priority when bit 2 of the mask is set.
        public static Object processNotification(
                ProcessingHandler processingHandler,
                Notifications.Notification notification,
                int priority,
                Continuation completion,
                int mask,
                Object object) {
            // A non-null trailing object marks a super call with defaults. It is reported as
            // unsupported, and the method returns null.
            if (object != null) {
                Assertions.unsupported("Super calls with default arguments not supported in this target, function: processNotification");
                return null;
            }
            // Bit value 2 marks the priority as omitted: a mask of 2 or 3 forces 0, while a mask
            // of 0 or 4 keeps the passed priority.
            if ((mask & 2) != 0) {
                priority = 0;
            }
            return processingHandler.processNotification(notification, priority, completion);
        }
    }

}
