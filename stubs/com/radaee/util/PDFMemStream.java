// Stand-in for the Radaee PDF SDK's in-memory stream (outside code).
package com.radaee.util;

import com.radaee.pdf.Document;

public class PDFMemStream implements Document.PDFStream {
    private final byte[] data;

    public PDFMemStream(byte[] data) { this.data = data; }

    @Override public byte[] bytes() { return data; }
}
