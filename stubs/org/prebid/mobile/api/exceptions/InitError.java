// Stand-in for Prebid Mobile's InitError (outside code).
package org.prebid.mobile.api.exceptions;

public class InitError {
    private final String error;

    public InitError(String error) { this.error = error; }

    public String getError() { return error; }
}
