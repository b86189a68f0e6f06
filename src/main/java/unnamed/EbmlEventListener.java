package unnamed;

import androidx.media3.common.ParserException;

import java.io.IOException;

/**
 * Listener for EBML events.
 */
public interface EbmlEventListener {

    /**
     * Called when a master element is found in the stream.
     *
     * @param elementId The element ID of the found master element.
     * @param elementOffsetBytes The byte offset in the stream of the element data.
     * @param elementSizeBytes The size in bytes of the data of the element.
     */
    void startMasterElement(int elementId, long elementOffsetBytes, long elementSizeBytes)
            throws ParserException;

    /**
     * Called when the end of a master element is found in the stream.
     *
     * @param elementId The element ID of the element.
     */
    void endMasterElement(int elementId) throws ParserException;

    /**
     * Called when an integer element is found in the stream.
     *
     * @param elementId The element ID of the found integer element.
     * @param value The value of the found integer element.
     */
    void integerElement(int elementId, long value) throws ParserException;

    /**
     * Called when a float element is found in the stream.
     *
     * @param elementId The element ID of the found float element.
     * @param value The value of the found float element.
     */
    void floatElement(int elementId, double value) throws ParserException;

    /**
     * Called when a string element is found in the stream.
     *
     * @param elementId The element ID of the found string element.
     * @param value The value of the found string element.
     */
    void stringElement(int elementId, String value) throws ParserException;

    /**
     * Called when a binary element is found in the stream.
     *
     * @param elementId The element ID of the found binary element.
     * @param contentsSize The size of the binary content in bytes.
     * @param input The input from which to read data.
     */
    void binaryElement(int elementId, int contentsSize, ni4 input) throws IOException;

    /**
     * Returns whether the element with ID {@code elementId} is a level 1 element.
     */
    boolean isLevel1Element(int elementId);

    /**
     * Gets the type of a given element.
     *
     * @param id Element ID.
     * @return The type of the element.
     */
    int getElementType(int id);
}
