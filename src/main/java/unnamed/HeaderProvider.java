package unnamed;

import java.util.Map;

/** Gives the access headers an issue's downloads carry; refreshHeaders is asked after an HTTP error. */
public interface HeaderProvider {
    Map<String, String> getHeaders(String issueId);

    Map<String, String> refreshHeaders(String issueId);
}
