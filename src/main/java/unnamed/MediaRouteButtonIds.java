/*
 * Three non-final static ints with consecutive values, named connected, connecting and
 * disconnected.
 */
package unnamed;

public abstract class MediaRouteButtonIds {
    public static int media_route_button_connected = 2132083564;
    public static int media_route_button_connecting = 2132083565;
    public static int media_route_button_disconnected = 2132083566;
}
