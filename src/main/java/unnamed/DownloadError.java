package unnamed;

/** Why an issue download failed, with texts for the user and the HTTP code (-1: none). */
public class DownloadError {
    public final String description;
    public final String failureReason;
    public final String recoverySuggestion;
    public final int httpCode;
    public final String technicalInfo;

    public DownloadError(String description, String failureReason, String recoverySuggestion, int httpCode, String technicalInfo) {
        this.description = description;
        this.failureReason = failureReason;
        this.recoverySuggestion = recoverySuggestion;
        this.httpCode = httpCode;
        this.technicalInfo = technicalInfo;
    }

    public String getMessage() {
        return description;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
