// Stand-in for Prebid Mobile's ResultCode (outside code).
package org.prebid.mobile;

public enum ResultCode { SUCCESS, NO_BIDS }
