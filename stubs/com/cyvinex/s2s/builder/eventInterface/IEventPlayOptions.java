// Stand-in for the media-measurement SDK (outside code, not served): options of a play event.
package com.cyvinex.s2s.builder.eventInterface;

public interface IEventPlayOptions {
}
