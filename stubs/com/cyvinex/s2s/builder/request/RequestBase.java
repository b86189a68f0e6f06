// Stand-in for the media-measurement SDK (outside code, not served): a request at a stream position.
package com.cyvinex.s2s.builder.request;

public abstract class RequestBase extends RequestCommon {
}
