/*
 * Fetches event changes for an issue. buildUrl derives the endpoint from the issue model's base
 * URL and last-updated value. fetch downloads that endpoint into a temp file and parses it with
 * ResponseBuilder. It then maps the downloader's result onto a FetchResult. The temp file is
 * deleted on every path through fetch that returns.
 */
package unnamed;

import android.net.Uri;

import com.valtalia.enews.protocol.http.HttpDownloader;

import java.io.File;
import java.util.List;
import java.util.Map;

public abstract class EventSync {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Removes "/OPS/cciobjects.json" from the base URL, then appends an "events" path segment
         * plus lastupdated and json=false query parameters; for example a base ending in
         * .../x/OPS/cciobjects.json becomes .../x/events?lastupdated=<value>&json=false.
         */
        public final String buildUrl(Issue issue) {
            return Uri.parse(StringHelpers.replace(issue.getIssueModel().getBaseUrl(), "/OPS/cciobjects.json", "", false, 4, null)).buildUpon()
                    .appendPath("events").appendQueryParameter("lastupdated", issue.getIssueModel().getLastUpdated())
                    .appendQueryParameter("json", "false").build().toString();
        }

        public final FetchResult fetch(Issue issue, Map<String, String> headers) {
            String url = buildUrl(issue);
            // The temp path is keyed by the issue's base path under temp/events.
            File tempFile = FileStore.getInstance().getFile("temp/events/" + issue.getBasePath());
            HttpDownloader.DownloadResult result = new HttpDownloader().downloadToTempFile(null, url, headers, tempFile);
            // On success the file must be parsed before it is deleted; the change list comes from
            // builder.build() and the status is reported as 200.
            if (result instanceof HttpDownloader.SuccessResult) {
                ResponseBuilder builder = new ResponseBuilder(issue.getIssueModel().getLastUpdated());
                builder.readFrom(tempFile);
                FileStore.getInstance().delete(tempFile);
                return new FetchResult.Success(builder.build(), 200);
            }
            // Deleting here, before the type checks, covers the error, not-modified and unknown
            // branches below.
            FileStore.getInstance().delete(tempFile);
            if (result instanceof HttpDownloader.ErrorResult) {
                HttpDownloader.ErrorResult error = (HttpDownloader.ErrorResult) result;
                return new FetchResult.Failure(error.statusCode, error.message, error.details);
            }
            if (result instanceof HttpDownloader.NotModifiedResult) {
                // Not modified counts as a Success with an empty change list, not as a failure.
                return new FetchResult.Success(ListHelpers.emptyList(), ((HttpDownloader.NotModifiedResult) result).responseCode);
            }
            // Any other result type becomes a Failure with status -1 and null message and body.
            return new FetchResult.Failure(-1, null, null);
        }
    }

    public abstract static class FetchResult {

        public static final class Failure extends FetchResult {
            public final int statusCode;
            public final String message;
            public final String body;

            /**
             * Fields are filled from the downloader's error result, or with -1 and nulls when
             * fetch does not recognise the result type.
             */
            public Failure(int statusCode, String message, String body) {
                super(null);
                this.statusCode = statusCode;
                this.message = message;
                this.body = body;
            }

            public final int getStatusCode() {
                return this.statusCode;
            }
        }

        public static final class Success extends FetchResult {
            public final List changes;

            // The status code is accepted but not kept.
            public Success(List changes, int statusCode) {
                super(null);
                this.changes = changes;
            }

            public final List getChanges() {
                return this.changes;
            }
        }

        public FetchResult() {
        }

        public FetchResult(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
