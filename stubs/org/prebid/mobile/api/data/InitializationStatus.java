// Stand-in for Prebid Mobile's InitializationStatus (outside code): the outcome the SDK reports after initialisation.
package org.prebid.mobile.api.data;

public enum InitializationStatus { SUCCEEDED, SERVER_STATUS_WARNING, FAILED }
