// Stand-in for the MuPDF "fitz" PDF engine (com.artifex.mupdf.fitz, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.fitz;

import java.util.ArrayList;
import java.util.List;

public class Page {
    protected final Rect bounds;
    protected final List<Link> links = new ArrayList<>();

    public Page(Rect bounds) {
        this.bounds = bounds;
    }

    public Rect getBounds() {
        return new Rect(bounds.x0, bounds.y0, bounds.x1, bounds.y1);
    }

    public Link[] getLinks() {
        return links.toArray(new Link[0]);
    }

    public Link createLink(Rect bounds, String uri) {
        Link link = new Link(bounds, uri);
        links.add(link);
        return link;
    }

    public StructuredText toStructuredText() {
        return toStructuredText("");
    }

    public StructuredText toStructuredText(String options) {
        return new StructuredText(new StructuredText.TextBlock[0]);
    }
}
