// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served).
package com.viro.core;

public interface ClickListener {
    void onClick(int source, Node node, Vector location);
    void onClickState(int source, Node node, ClickState clickState, Vector location);
}
