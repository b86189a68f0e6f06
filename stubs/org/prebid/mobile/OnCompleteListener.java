// Stand-in for Prebid Mobile's OnCompleteListener (outside code).
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
