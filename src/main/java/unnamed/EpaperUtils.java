/*
 * Helpers for an ePaper Android app that map publications to slugs, names and locales, report
 * screen orientation and tablet size, save cover bitmaps and convert cover lists between local and
 * remote models. Cover files live under the app files directory in epaper_covers/<lower-case
 * publication code>. getCoversDirectory creates that folder, and saveBitmapAsPng writes into it.
 * postElapsedEvent times an operation and hands an EventMessage to a caller-supplied mapper on the
 * main thread, building the message in postEvent$lambda$1. Each public method calls getClass() on
 * its reference arguments, so a null argument throws NullPointerException before any work.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import sg.com.selsadex.platform.android.epaper.data.Publication;
import sg.com.selsadex.platform.android.epaper.data.common.Orientation;
import sg.com.selsadex.platform.android.epaper.events.EventType;

public abstract class EpaperUtils {
    /**
     * Resolves, for example, code "ABC" to <filesDir>/epaper_covers/abc and creates missing
     * parents; the result of mkdirs is ignored. A null files directory or any exception gives null
     * instead of throwing.
     */
    public static final File getCoversDirectory(Context context, String publicationCode) {
        context.getClass();
        publicationCode.getClass();
        try {
            File filesDir = context.getFilesDir();
            if (filesDir == null) {
                return null;
            }
            File file = new File(new File(filesDir, "epaper_covers"), Objects.requireNonNull(publicationCode.toLowerCase(Locale.ROOT)));
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        } catch (Exception e) {
            System.out.println("PaperBoy Error creating ePaper covers directory: " + e.getMessage());
            return null;
        }
    }

    /**
     * Rounds up to whole mebibytes: 1,572,864 bytes is 1.5 and gives 2, a single byte gives 1, and
     * 0 stays 0.
     */
    public static final long bytesToMb(long bytes) {
        return (long) Math.ceil(((double) bytes) / ((double) 1048576));
    }

    public static final Orientation getOrientation(Context context) {
        context.getClass();
        int orientation = context.getResources().getConfiguration().orientation;
        // Any other value, such as undefined, gives null.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            return orientation != Configuration.ORIENTATION_LANDSCAPE ? null : Orientation.LANDSCAPE;
        }
        return Orientation.PORTRAIT;
    }

    public static final boolean isTablet(Context context) {
        context.getClass();
        // A smallest width of 600dp or more counts as a tablet, so 600 gives true and 599 gives
        // false.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static final String normalizePublicationName(String name) {
        name.getClass();
        Locale locale = Locale.ROOT;
        String lowerCase = name.toLowerCase(locale);
        lowerCase.getClass();
        int hashCode = lowerCase.hashCode();
        // The hash check picks one candidate name and equals confirms it. Only "herworld", "nuyou"
        // and "harpersbazaar" in any case map to their Publication's i() value; every other name
        // is returned lower-cased, e.g. "Straits" becomes "straits".
        if (hashCode != -610718307) {
            if (hashCode != 105192696) {
                if (hashCode == 788565030 && lowerCase.equals("harpersbazaar")) {
                    return Publication.HARPERS_BAZAAR.i();
                }
            } else if (lowerCase.equals("nuyou")) {
                return Publication.NUYOU.i();
            }
        } else if (lowerCase.equals("herworld")) {
            return Publication.HER_WORLD.i();
        }
        String lowerCase2 = name.toLowerCase(locale);
        lowerCase2.getClass();
        return lowerCase2;
    }

    public static final String saveBitmapAsPng(Bitmap bitmap, Context context, String fileName, String publicationCode) throws FileNotFoundException {
        bitmap.getClass();
        context.getClass();
        fileName.getClass();
        publicationCode.getClass();
        // With no covers directory the stream is never opened and the caller gets an empty string
        // rather than null. A file that cannot be opened throws FileNotFoundException.
        File coversDirectory = getCoversDirectory(context, publicationCode);
        String path = null;
        if (coversDirectory != null) {
            File file = new File(coversDirectory, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // PNG is lossless, so Android ignores the quality value 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } catch (Throwable th) {
                // Closes the stream on failure, keeping the original error as the one thrown, then
                // rethrows.
                kotlin.io.CloseableKt.closeFinally(fileOutputStream, th);
                throw th;
            }
            kotlin.io.CloseableKt.closeFinally(fileOutputStream, null);
            path = file.getAbsolutePath();
        }
        if (path == null) {
            return "";
        }
        return path;
    }

    public static final String toSlug(Publication publication) {
        publication.getClass();
        // The three fixed slugs match the names normalizePublicationName recognises. Other
        // publications fall back to their i() value in lower case.
        if (publication == Publication.HER_WORLD) {
            return "herworld";
        }
        if (publication == Publication.NUYOU) {
            return "nuyou";
        }
        if (publication == Publication.HARPERS_BAZAAR) {
            return "harpersbazaar";
        }
        String lowerCase = publication.i().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        return lowerCase;
    }

    public static final List<CoverItem> toLocalList(List<RemoteBookmark> list) {
        list.getClass();
        // Presized to the input, the result keeps the bookmark order, one CoverItem per bookmark,
        // with the last constructor argument left null.
        ArrayList<CoverItem> arrayList = new ArrayList<>(list.size());
        for (RemoteBookmark remoteBookmark : list) {
            arrayList.add(new CoverItem(remoteBookmark.getId(), remoteBookmark.getCoverImagePath(), remoteBookmark.getCoverImageUri(), remoteBookmark.getPublishedDate(), null));
        }
        return arrayList;
    }

    public static final RemoteBookmark toRemoteModel(CoverItem coverItem, String publicationCode, String thumbPath) {
        coverItem.getClass();
        publicationCode.getClass();
        thumbPath.getClass();
        // The title is not carried over. thumbPath fills the third constructor slot and publicationCode the last.
        return new RemoteBookmark(coverItem.getId(), coverItem.getPage(), thumbPath, coverItem.getDate(), publicationCode);
    }

    public static final void postElapsedEvent(long startTime, EventType eventType, Issue issue2, String issueId, String label, kotlin.jvm.functions.Function1<EventMessage, kotlin.Unit> mapper) {
        eventType.getClass();
        issue2.getClass();
        issueId.getClass();
        label.getClass();
        mapper.getClass();
        // Elapsed milliseconds become seconds with two decimals, so 1234 ms gives "1.23".
        String format = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((double) (System.currentTimeMillis() - startTime)) / 1000.0d)}, 1));
        // The lambda gets the label before the formatted time and the issue id last, and the mapper is invoked
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> postEvent$lambda$1(mapper, eventType, issue2, label, format, issueId));
    }

    public static final void postEvent$lambda$1(kotlin.jvm.functions.Function1<EventMessage, kotlin.Unit> mapper, EventType eventType, Issue issue2, String label, String duration, String issueId) {
        String lowerCase;
        // A missing publication name stays null in EventData instead of failing; a present one is
        // lower-cased with the root locale.
        String publicationName = issue2.getPublicationName();
        if (publicationName != null) {
            String lowerCase2 = publicationName.toLowerCase(Locale.ROOT);
            lowerCase2.getClass();
            lowerCase = lowerCase2;
        } else {
            lowerCase = null;
        }
        // -35 and 5 mark which constructor parameters keep their default values
        mapper.invoke(new EventMessage(eventType, new EventData(null, lowerCase, null, null, null, issue2.getIssueDateDate(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, label, null, String.valueOf(bytesToMb(issue2.getTotalSize())), duration, issueId)));
    }

    public static final Locale getLocale(Publication publication) {
        publication.getClass();
        String lowerCase = publication.i().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        // Berita Harian maps to Malay, Tamil Murasu to Tamil, and Nuyou, Shin Ming and Zao Bao to
        // Chinese. Everything else is English.
        if (java.util.Objects.equals(lowerCase, Publication.BERITA_HARIAN.i())) {
            return new Locale("ms");
        }
        if (java.util.Objects.equals(lowerCase, Publication.TAMIL_MURASU.i())) {
            return new Locale("ta");
        }
        if (java.util.Objects.equals(lowerCase, Publication.NUYOU.i()) || java.util.Objects.equals(lowerCase, Publication.SHIN_MING.i()) || java.util.Objects.equals(lowerCase, Publication.ZAO_BAO.i())) {
            return new Locale("zh");
        }
        return Locale.ENGLISH;
    }

    /**
     * Same mapping as getLocale, but keyed by a raw name that is lower-cased first, so callers
     * without a Publication can use it.
     */
    public static final Locale getLocaleForName(String str) {
        str.getClass();
        String lowerCase = str.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        if (java.util.Objects.equals(lowerCase, Publication.BERITA_HARIAN.i())) {
            return new Locale("ms");
        }
        if (java.util.Objects.equals(lowerCase, Publication.TAMIL_MURASU.i())) {
            return new Locale("ta");
        }
        if (java.util.Objects.equals(lowerCase, Publication.NUYOU.i()) || java.util.Objects.equals(lowerCase, Publication.SHIN_MING.i()) || java.util.Objects.equals(lowerCase, Publication.ZAO_BAO.i())) {
            return new Locale("zh");
        }
        return Locale.ENGLISH;
    }

    public static final String getStringInLocale(Context context, int resId, Locale locale, Object... formatArgs) {
        context.getClass();
        locale.getClass();
        formatArgs.getClass();
        Configuration configuration = context.getResources().getConfiguration();
        // Works on a copy so the context's own configuration keeps its locale. The derived context
        // resolves resId and formats the arguments in the requested locale only.
        Configuration localeConfiguration = new Configuration(configuration);
        localeConfiguration.setLocale(locale);
        String string = context.createConfigurationContext(localeConfiguration).getString(resId, Arrays.copyOf(formatArgs, formatArgs.length));
        string.getClass();
        return string;
    }
}
