package com.valtalia.enews.protocol.http;

import android.content.res.Resources;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import unnamed.DownloadError;
import unnamed.LocalizedStrings;

/**
 * Builds {@link DownloadError} instances for download failures. The error texts (description,
 * failure reason and recovery suggestion) are looked up by an error key.
 */
public abstract class CCIeNewsNetworkingError {

    /**
     * Used as the log tag for lookup failures in buildErrorInfo.
     */
    public static final String TAG = CCIeNewsNetworkingError.class.getName();

    /**
     * Each constant maps to a string-resource key prefix in getErrorKey. A constant without a case
     * there gets no key, and buildErrorInfo returns null for it.
     */
    public enum CCIeNewsNetworkingErrorType {

        /* generic type used when no HTTP status code is known */
        GENERIC_ERROR,
        /* specific types */
        CCI_OBJECTS_JSON_DOWNLOAD_FAILED, ISSUE_FILES_DOWNLOAD_FAILED;

        /**
         * This is a hand-written list, not values(), so a new constant must be added here too or
         * it is left out of this array.
         */
        public static CCIeNewsNetworkingErrorType[] getAllTypes() {
            return new CCIeNewsNetworkingErrorType[] { GENERIC_ERROR, CCI_OBJECTS_JSON_DOWNLOAD_FAILED, ISSUE_FILES_DOWNLOAD_FAILED };
        }
    }

    /**
     * @param cciErrorType a {@link CCIeNewsNetworkingErrorType}
     * @param httpCode the HTTP status code or -1
     * @param technicalInfo The technical info like exception stack trace
     * @return a {@link DownloadError}
     */
    public static DownloadError buildErrorInfo(final CCIeNewsNetworkingErrorType cciErrorType,
                                               final int httpCode,
                                               final String technicalInfo) {

        // Stays null when the type is null, when it has no key, or when a lookup throws anything
        // other than Resources.NotFoundException.
        DownloadError result = null;

        // Retrieve the error's messages (Description, Reason & Recovery suggestion) from the string resources.
        if (cciErrorType != null) {

            String errorKey = getErrorKey(cciErrorType);

            if (errorKey != null && !errorKey.isEmpty()) {

                String failureReason = null;
                String description;
                String recoverySuggestion;

                // Retrieve the error description from i18n store
                if (httpCode != -1) {

                    // Only -1 means "no status", so any other code, including 0, takes this
                    // branch. The code string is the default description, so a 404 with no
                    // description resource shows "404".
                    try {
                        description = getFailedDescription(errorKey, Integer.toString(httpCode));
                        failureReason = getFailedReason(errorKey, null);
                        recoverySuggestion = getRecoverySuggestion(errorKey, null);

                        result = new DownloadError(description, failureReason, recoverySuggestion, httpCode, technicalInfo);

                    } catch (Exception exception) {

                        if (exception instanceof Resources.NotFoundException) {

                            LogInstrumentation.d(TAG, "Error message for status code : " + Integer.toString(httpCode)
                                    + " and codeString : " + errorKey + " not found in string resource file.");

                            errorKey = getErrorKey(CCIeNewsNetworkingErrorType.GENERIC_ERROR);
                            description = getFailedDescription(errorKey, Integer.toString(httpCode));
                            failureReason = getFailedReason(errorKey, null);
                            recoverySuggestion = getRecoverySuggestion(errorKey, null);

                            result = new DownloadError(description, failureReason, recoverySuggestion, httpCode, technicalInfo);

                        } else {

                            LogInstrumentation.e(TAG, "Could not prepare error information for code : " + Integer.toString(httpCode)
                                    + " Has exception : " + exception.getMessage());
                            // Any other exception gives the caller no error object at all.
                            result = null;
                        }
                    }
                } else {
                    // No HTTP status code: build the generic error and use the technical info as failure reason.
                    errorKey = getErrorKey(CCIeNewsNetworkingErrorType.GENERIC_ERROR);
                    // The passed type is ignored here. Every status-less failure uses the generic
                    // key, and technicalInfo becomes the default reason.
                    description = getFailedDescription(errorKey, null);
                    failureReason = getFailedReason(errorKey, technicalInfo);
                    recoverySuggestion = getRecoverySuggestion(errorKey, null);
                    result = new DownloadError(description, failureReason, recoverySuggestion, httpCode, technicalInfo);
                }
            }
        }

        return result;
    }


    public static String getErrorKey(final CCIeNewsNetworkingErrorType cciErrorType) {

        String result = null;

        if (cciErrorType != null) {
            switch (cciErrorType) {
                case CCI_OBJECTS_JSON_DOWNLOAD_FAILED:
                    result = "cci_enews_networking_error_cciobjects_json_download";
                    break;
                case ISSUE_FILES_DOWNLOAD_FAILED:
                    result = "cci_enews_networking_error_file_download";
                    break;
                case GENERIC_ERROR:
                    result = "cci_enews_error_during_issue_downloading";
                    break;
                default:
                    result = null;
                    break;
            }
        }

        return result;
    }

    /**
     * Method which prepare the error message based on the error key and the HTTP status code of
     * request.
     * @param errorKey the error key
     * @param defaultErrorDescription the default error description (by default the HTTP status code)
     * @return a {@link String}
     */
    public static String getFailedDescription(final String errorKey, final String defaultErrorDescription) {
        // Looks up the key plus a suffix, e.g.
        // "cci_enews_networking_error_file_download_failed_description". The second argument is
        // passed as the default, so each key needs all three suffixed resources to show its own
        // texts.
        return LocalizedStrings.getInstance().getString(errorKey + "_failed_description", defaultErrorDescription, "");
    }

    /**
     * @param errorKey the error key
     * @param defaultErrorReason the default error reason (by default null)
     * @return a {@link String}
     */
    public static String getFailedReason(final String errorKey, final String defaultErrorReason) {
        return LocalizedStrings.getInstance().getString(errorKey + "_failed_reason", defaultErrorReason, "");
    }

    /**
     * @param errorKey the error key
     * @param defaultRecoverySuggestion the default recovery suggestion
     * @return a {@link String}
     */
    public static String getRecoverySuggestion(final String errorKey, final String defaultRecoverySuggestion) {
        return LocalizedStrings.getInstance().getString(errorKey + "_failed_recovery_suggestion", defaultRecoverySuggestion, "");
    }
}
