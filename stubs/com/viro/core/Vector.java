// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). A 3-component vector.
package com.viro.core;

public class Vector {
    public float x, y, z;

    public Vector() {}

    public Vector(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }

    public Vector(double x, double y, double z) { this((float) x, (float) y, (float) z); }

    @Override public boolean equals(Object o) {
        if (!(o instanceof Vector)) return false;
        Vector v = (Vector) o;
        return v.x == x && v.y == y && v.z == z;
    }

    @Override public int hashCode() { return Float.hashCode(x) * 31 * 31 + Float.hashCode(y) * 31 + Float.hashCode(z); }

    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
