/*
 * Stream metadata entry that pairs an integer control code with a URL, both final; toString prints
 * the two values.
 */
package unnamed;

public final class AitData implements StreamMetadata.Entry {

    public final int controlCode;
    public final String url;

    public AitData(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public String toString() {
        return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
    }


}
