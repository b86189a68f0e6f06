/*
 * Combines WorkScope with ElementChannel and also exposes an ElementChannel through getChannel.
 */
package unnamed;

public interface ChannelHolder extends WorkScope, ElementChannel {
   ElementChannel getChannel();
}
