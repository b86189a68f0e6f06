/*
 * Immutable value pair of an image URI and a file path, compared field by field with null-tolerant
 * equality that matches hashCode.
 */
package unnamed;

public final class CoverImageInfo {
    public final String filePath;
    public final String imageUri;

    /**
     * Takes imageUri first and then filePath, the reverse of the order in which the fields are
     * declared.
     */
    public CoverImageInfo(String imageUri, String filePath) {
        this.imageUri = imageUri;
        this.filePath = filePath;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getImageUri() {
        return this.imageUri;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoverImageInfo)) {
            return false;
        }
        CoverImageInfo coverImageInfo = (CoverImageInfo) other;
        if (!java.util.Objects.equals(this.imageUri, coverImageInfo.imageUri)) {
            return false;
        }
        return java.util.Objects.equals(this.filePath, coverImageInfo.filePath);
    }

    @Override
    public int hashCode() {
        String imageUri = this.imageUri;
        // Uses the 31-multiplier scheme with a null field counting as 0, so two instances with
        // both fields null hash to 0 and compare equal.
        int hashCode = (imageUri == null ? 0 : imageUri.hashCode()) * 31;
        String filePath = this.filePath;
        return hashCode + (filePath != null ? filePath.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EPaperCoverImageInfo(imageUri=" + this.imageUri + ", filePath=" + this.filePath + ")";
    }
}
