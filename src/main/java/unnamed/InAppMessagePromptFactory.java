/*
 * Turns a prompt key into an in-app message prompt. "push" yields a push prompt built on the push
 * controller, and "location" yields a location prompt built on the location controller. Both
 * controllers must be non-null at construction.
 */
package unnamed;

import com.onesignal.inAppMessages.internal.prompt.impl.InAppMessageLocationPrompt;
import com.onesignal.inAppMessages.internal.prompt.impl.InAppMessagePrompt;
import com.onesignal.inAppMessages.internal.prompt.impl.InAppMessagePushPrompt;

public final class InAppMessagePromptFactory implements PromptFactory {
    public final PushController pushController;
    public final LocationController locationController;

    public InAppMessagePromptFactory(PushController pushController, LocationController locationController) {
        pushController.getClass();
        locationController.getClass();
        this.pushController = pushController;
        this.locationController = locationController;
    }
 
    @Override
    public InAppMessagePrompt createPrompt(String promptKey) {
        // A null key throws NullPointerException. Matching is an exact, case-sensitive string
        // comparison.
        promptKey.getClass();
        if (Intrinsics.areEqual(promptKey, "push")) {
            return new InAppMessagePushPrompt(this.pushController);
        }
        if (Intrinsics.areEqual(promptKey, "location")) {
            return new InAppMessageLocationPrompt(this.locationController);
        }
        // Any key other than the two handled above gets null, so callers must handle a missing
        // prompt.
        return null;
    }
}
