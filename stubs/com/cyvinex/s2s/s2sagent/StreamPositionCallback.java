// Stand-in for the media-measurement SDK (outside code, not served): source of a player's stream position.
package com.cyvinex.s2s.s2sagent;

public interface StreamPositionCallback {
}
