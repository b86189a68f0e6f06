// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). A scene with its root node.
package com.viro.core;

public class Scene {
    private final Node rootNode = new Node();

    public Node getRootNode() { return rootNode; }

    public void dispose() { rootNode.removeAllChildNodes(); }
}
