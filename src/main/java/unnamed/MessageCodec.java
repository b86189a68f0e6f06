package unnamed;

import java.nio.ByteBuffer;

/**
 * Two-way conversion between message objects and byte buffers.
 */
public interface MessageCodec {

    /**
     * Decodes a message from a byte buffer.
     *
     * @param message the message bytes
     * @return the decoded message
     */
    Object decodeMessage(ByteBuffer message);

    /**
     * Encodes a message into a byte buffer.
     *
     * @param message the message to encode
     * @return the encoded bytes
     */
    ByteBuffer encodeMessage(Object message);
}
