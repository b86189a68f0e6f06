// Stand-in for the media-measurement SDK (outside code, not served): kinds of playback.
package com.cyvinex.s2s.builder;

public enum AllowedPlayType {
    ondemand,
    live
}
