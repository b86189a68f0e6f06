/*
 * Sends an outcome event for an app, a user identified by alias label type and id, and a
 * subscription. It is a suspend-style call that can throw BackendException.
 */
package unnamed;

import com.onesignal.common.exceptions.BackendException;

public interface OutcomeRequester {
    Object request(
            final String appId,
            final String aliasLabelType,
            final String aliasLabelId,
            final String subscriptionId,
            final Boolean appKeyIsUUID,
            final com.onesignal.session.internal.outcomes.impl.a outcomeEvent,
            Continuation continuation
    ) throws BackendException;
}
