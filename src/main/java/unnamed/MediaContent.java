/*
 * Builds a media item from one JSON object. parseAttributes reads the attributes object and the
 * top-level resource key, and then parseContents walks the content array for the image file and an
 * HTML caption. basePath must be set first because both steps prefix it onto references to form
 * resourcePath and captionUrl. loadThumbnail later decodes the image, writes a JPEG thumbnail
 * under basePath once, and returns a bitmap read back from that file.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediaContent {
    public static final Companion COMPANION = new Companion(null);
    public static final String TAG = MediaContent.class.getName();
    /**
     * Minimum side length in pixels checked by isBelowMinSize.
     */
    public final int maxSize = 600;
    public String caption;
    /**
     * -1 marks a dimension absent from the attributes.
     */
    public long height = -1;
    public String resource;
    public String resourcePath;
    public long width = -1;
    public boolean contextual;
    public String captionUrl;
    public String basePath;
    public String captionReference;
    /**
     * Cached decoded image; once it is set, loadThumbnail skips decoding.
     */
    public Bitmap thumbnail;
    public String thumbnailName;
    /**
     * Stays empty when the attributes carry no LastRev.
     */
    public String lastRev = "";

    public MediaContent(JSONObject mediaContentJson, String basePath) throws JSONException {
        setBasePath(basePath);
        // parseAttributes runs before parseContents, so captionReference is still null when
        // setResource runs here. A missing attributes object or content array throws
        // JSONException, and a non-numeric ObjectHeight or ObjectWidth throws
        // NumberFormatException.
        parseAttributes(mediaContentJson);
        parseContents(mediaContentJson);
    }

    public final void saveThumbnail() {
        try {
            // Failures are logged rather than thrown.
            FileOutputStream out = new FileOutputStream(FileStore.getInstance().getFile(basePath + thumbnailName));
            Bitmap bitmap = thumbnail;
            // Always writes JPEG at quality 90, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (FileNotFoundException e) {
            LogInstrumentation.e(TAG, "thumbnail image not found with name:" + this.thumbnailName, e);
        } catch (IOException e2) {
            LogInstrumentation.e(TAG, "failed to create thumbnail image with name:" + this.thumbnailName, e2);
        }
    }

    public final void generateThumbnailName() {
        String fileExtension = "";
        String resourceName = this.resource;
        // A dot at index 0, or no dot, leaves fileExtension empty. Otherwise the text from the dot
        // onward is dropped before the suffix is added, e.g. photo.jpg gives photo_thumbnail.jpeg.
        int index = StringSearch.indexOf(resourceName, '.', 0, false, 6, null);
        if (index > 0) {
            fileExtension = resourceName.substring(index);
        }
        thumbnailName = StringUtils.replace(resourceName, fileExtension, "", false, 4, null) + "_thumbnail.jpeg";
    }

    public final String getCaptionUrl() {
        return captionUrl;
    }

    public final String getResourcePath() {
        return resourcePath;
    }

    public final String getLastRev() {
        return lastRev;
    }

    public final String getResource() {
        return resource;
    }

    public final boolean hasCaption() {
        CharSequence charSequence = caption;
        // Either a non-empty caption attribute or a caption URL counts, and the strings are not
        // trimmed here, unlike in hasResource.
        if ((charSequence != null) && (charSequence.length() > 0)) {
            return true;
        }
        CharSequence charSequence2 = captionUrl;
        return charSequence2 != null && charSequence2.length() != 0;
    }

    public final boolean hasResource() {
        // Returns true only if something remains after trimming: " a " gives true, "   " gives
        // false, and a null resource gives false.
        CharSequence charSequence = resource;
        if (charSequence != null) {
            // trims characters up to ' ' from both ends
            int end = charSequence.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                boolean match = ValueChecks.compare(charSequence.charAt(!startFound ? start : end), 32) <= 0;
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!match) {
                        break;
                    }
                    end--;
                }
            }
            return charSequence.subSequence(start, end + 1).toString().length() != 0;
        }
        return false;
    }

    public final boolean isBelowMinSize(BitmapFactory.Options options) {
        // Either side under 600 counts, e.g. 800x500 is below while 600x600 is not.
        return options.outHeight < maxSize || options.outWidth < maxSize;
    }

    public final void parseAttributes(JSONObject mediaContentJson) throws JSONException {
        JSONObject mediaContentAttributeJson = mediaContentJson.getJSONObject("attributes");
        // Each attribute is optional, and an absent key leaves the field at its default.
        if (mediaContentAttributeJson.has("LastRev")) {
            String string = mediaContentAttributeJson.getString("LastRev");
            lastRev = string;
        }
        // resource is read from the top-level object, not from attributes, and parseContents may
        // overwrite it with an image reference.
        if (mediaContentJson.has("resource")) {
            String string2 = mediaContentJson.getString("resource");
            setResource(string2);
        }
        if (mediaContentAttributeJson.has("ObjectHeight")) {
            String string3 = mediaContentAttributeJson.getString("ObjectHeight");
            setHeight(string3);
        }
        if (mediaContentAttributeJson.has("ObjectWidth")) {
            String string4 = mediaContentAttributeJson.getString("ObjectWidth");
            setWidth(string4);
        }
        if (mediaContentAttributeJson.has("Caption")) {
            caption = mediaContentAttributeJson.getString("Caption");
        }
    }

    public final void parseContents(JSONObject mediaContentJson) throws JSONException {
        JSONArray mediaContents = mediaContentJson.getJSONArray("content");
        int length = mediaContents.length();
        // Entries lacking a format or carrying an empty reference are skipped.
        for (int i = 0; i < length; i++) {
            JSONObject content = mediaContents.getJSONObject(i);
            if (content.has("format")) {
                String imageUrl = "";
                if (content.has("reference")) {
                    imageUrl = content.getString("reference");
                }
                if (imageUrl != null && imageUrl.length() != 0) {
                    String contentFormat = content.getString("format");
                    if (contentFormat == null) {
                        LogInstrumentation.w(TAG, "parseContents: Unknown content format : " + contentFormat);
                    } else {
                        // The four image formats are handled alike, so when several image entries
                        // exist the last one wins for resource, resourcePath and contextual.
                        switch (contentFormat) {
                            case "image/jpeg":
                                setResourceFile(imageUrl);
                                // contextual is true only when type equals Contextual exactly.
                                contextual = content.has("type") && ValueChecks.areEqual(content.getString("type"), "Contextual");
                                break;
                            case "image/png":
                                setResourceFile(imageUrl);
                                contextual = content.has("type") && ValueChecks.areEqual(content.getString("type"), "Contextual");
                                break;
                            case "image/webp":
                                setResourceFile(imageUrl);
                                contextual = content.has("type") && ValueChecks.areEqual(content.getString("type"), "Contextual");
                                break;
                            case "image/jpg":
                                setResourceFile(imageUrl);
                                contextual = content.has("type") && ValueChecks.areEqual(content.getString("type"), "Contextual");
                                break;
                            case "text/html":
                                // Only HTML references ending in caption.html are taken, and
                                // captionUrl is built from basePath right away.
                                if (StringUtils.endsWith(imageUrl, "caption.html", false, 2, null)) {
                                    setCaptionReference(imageUrl);
                                    captionUrl = basePath + imageUrl;
                                    break;
                                }
                                break;
                            default:
                                LogInstrumentation.w(TAG, "parseContents: Unknown content format : " + contentFormat);
                                break;
                        }
                    }
                }
            }
        }
    }

    public final Bitmap loadThumbnail() {
        if (thumbnail == null) {
            BitmapFactory.Options sizeOption = BitmapDecoder.decodeBounds(resourcePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Divides each side by four, e.g. 2400x1600 decodes to 600x400.
            options.inSampleSize = 4;
            String path = FileStore.getInstance().getPath(resourcePath);
            boolean belowMinSize = isBelowMinSize(sizeOption);
            // small images are decoded at full size
            if (belowMinSize) {
                options = null;
            } else if (belowMinSize) {
                UnmatchedBranch.raise();
                return null;
            }
            // A failed decode returns null before any thumbnail name is made or any file is
            // written.
            thumbnail = BitmapFactoryInstrumentation.decodeFile(path, options);
            if (thumbnail == null) {
                return null;
            }
        }
        // The thumbnail file is written only when absent, and the returned bitmap is decoded from
        // that file rather than being the cached field.
        generateThumbnailName();
        if (FileStore.getInstance().getFile((basePath + thumbnailName)).exists()) {
            LogInstrumentation.d(TAG, "thumbnail:" + thumbnailName + " is available.");
        } else {
            saveThumbnail();
        }
        return BitmapFactoryInstrumentation.decodeFile(FileStore.getInstance().getPath(basePath + thumbnailName));
    }

    public final void setBasePath(String str) {
        basePath = str;
    }

    /**
     * Long.parseLong accepts only a plain integer string and throws NumberFormatException on
     * anything else.
     */
    public final void setHeight(String height) {
        this.height = Long.parseLong(height);
    }

    public final void setResource(String resource) {
        this.resource = resource;
        CharSequence charSequence = captionReference;
        // Builds captionUrl only when captionReference is already set and not blank; otherwise
        // only resource changes.
        if (charSequence != null) {
            // trims characters up to ' ' from both ends
            int end = charSequence.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                boolean match = ValueChecks.compare(charSequence.charAt(!startFound ? start : end), 32) <= 0;
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!match) {
                        break;
                    }
                    end--;
                }
            }
            if (charSequence.subSequence(start, end + 1).toString().length() == 0) {
                return;
            }
            captionUrl = basePath + captionReference;
            return;
        }
    }

    public final void setWidth(String width) {
        this.width = Long.parseLong(width);
    }

    /**
     * basePath must be set before this call, since resourcePath is fixed from its value here.
     */
    public final void setResourceFile(String resourceFile) {
        resource = resourceFile;
        resourcePath = basePath + resourceFile;
    }

    public final void setCaptionReference(String captionReference) {
        this.captionReference = captionReference;
    }

    /**
     * Empty holder; the marker constructor just delegates.
     */
    public static final class Companion {
        public Companion() {

        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
