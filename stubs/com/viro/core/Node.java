// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). A scene-graph node: transform, opacity, children, listeners.
package com.viro.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the transform, opacity, visibility, light mask, parent, children, lights and gesture
 * listeners as plain fields, with no rendering; the realtime getters return the same stored values
 * as getPosition and getRotation, whereas ViroCore reads them from the renderer so they reflect
 * running animations.
 */
public class Node {
    private Vector position = new Vector();
    private Vector rotation = new Vector();
    private Vector scale = new Vector(1f, 1f, 1f);
    private float opacity = 1f;
    private boolean visible = true;
    private int lightReceivingBitMask = 1;
    private Node parent;
    private final List<Node> children = new ArrayList<>();
    private final List<Light> lights = new ArrayList<>();
    private ClickListener clickListener;
    private GesturePinchListener pinchListener;
    private GestureRotateListener rotateListener;

    public Node() {}

    public void setPosition(Vector v) { position = v; }
    public Vector getPosition() { return position; }
    public Vector getPositionRealtime() { return position; }
    public void setRotation(Vector v) { rotation = v; }
    public Vector getRotation() { return rotation; }
    public Vector getRotationEulerRealtime() { return rotation; }
    public void setScale(Vector v) { scale = v; }
    public Vector getScale() { return scale; }
    public void setOpacity(float value) { opacity = value; }
    public float getOpacity() { return opacity; }
    public void setVisible(boolean value) { visible = value; }
    public boolean isVisible() { return visible; }
    public void setLightReceivingBitMask(int mask) { lightReceivingBitMask = mask; }
    public int getLightReceivingBitMask() { return lightReceivingBitMask; }

    public void addChildNode(Node child) {
        if (child.parent != null) child.parent.children.remove(child);
        child.parent = this;
        children.add(child);
    }

    public List<Node> getChildNodes() { return new ArrayList<>(children); }

    public void removeAllChildNodes() {
        for (Node c : children) c.parent = null;
        children.clear();
    }

    public void removeFromParentNode() { if (parent != null) { parent.children.remove(this); parent = null; } }

    public void addLight(Light light) { lights.add(light); }
    public List<Light> getLights() { return new ArrayList<>(lights); }

    public Animation getAnimation(String name) { return new Animation(name); }

    public void setClickListener(ClickListener l) { clickListener = l; }
    public ClickListener getClickListener() { return clickListener; }
    public void setGesturePinchListener(GesturePinchListener l) { pinchListener = l; }
    public GesturePinchListener getGesturePinchListener() { return pinchListener; }
    public void setGestureRotateListener(GestureRotateListener l) { rotateListener = l; }
    public GestureRotateListener getGestureRotateListener() { return rotateListener; }
}
