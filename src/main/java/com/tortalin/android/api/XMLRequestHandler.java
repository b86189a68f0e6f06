package com.tortalin.android.api;

/**
 * Reads an XML response as text; the caller parses getResponse() in after().
 */
public abstract class XMLRequestHandler extends PlainTextRequestHandler {
}
