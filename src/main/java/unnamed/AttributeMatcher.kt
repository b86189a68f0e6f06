package unnamed

import com.google.gson.JsonElement
import java.util.Locale
import java.util.regex.Pattern

object AttributeMatcher {

    /**
     * Null input gives null. Only one quote at the very start and one at the very end are removed
     * before trimming, e.g. "\" ab \"" becomes "ab".
     */
    fun trimQuotes(value: Any?): String? {
        // remove starting and ending quotes
        return value?.toString()?.replace("^\"|\"$".toRegex(), "")?.trim()
    }

    internal fun JsonElement.firstJsonEntry(): Map.Entry<String, JsonElement> {
        val map = if (this.isJsonObject) {
            this.asJsonObject.entrySet()
        } else {
            emptyMap<String, JsonElement>().entries
        }

        // Non-object elements give an empty set. next() on an empty set, including an empty
        // object, throws NoSuchElementException.
        return map.iterator().next()
    }

    fun matchesRegex(text: String, pattern: String): Boolean {
        return try {
            // find() accepts a match anywhere in text. An invalid pattern returns false instead of
            // throwing.
            Pattern.compile(pattern).matcher(text).find()
        } catch (e: Exception) {
            false
        }
    }

    fun matchesFilterValues(
        value: Map<String,Any?>,
        filterValues: Map<String,Any?>
    ): Boolean {
        // Returns true on the first key that matches. Keys missing from value are skipped, and
        // empty filterValues gives false.
        for(key in filterValues.keys){
            //is key present in filters
            if (value.containsKey(key)) {
                //check equality ignoring case and spaces
                // Retrieving the list of filter values for the key from the `value` map
                // Ensuring the retrieved value is a list of strings
                // Mapping each string in the list to its lowercase version
                // Check for wildcard in filter values
                val lowerCaseValueList =
                    (value[key] as List<String>).map { it.lowercase()}
                // Entries of value must be lists of strings, and entries of filterValues strings.
                // The list items act as patterns and the filter value as the text tested.
                val filterValue =
                    filterValues[key] as String?
                for (filterVal in lowerCaseValueList) {
                    // "wildcard(ab*)" becomes the regex "ab.*", matched case-insensitively against
                    // the whole filter value, so "ABC" matches. Other regex characters are not
                    // escaped.
                    if (filterVal.startsWith("wildcard(")
                        && filterVal.endsWith(")")
                    ) {
                        val pattern = filterVal
                            .substring(
                                "wildcard(".length,
                                filterVal.length
                                        - 1
                            )
                            .replace("*", ".*")

                        // Match the pattern case-insensitively with the user event data
                        val matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
                            .matcher(filterValue)
                        if (matcher.matches()) {
                            return true
                        }
                    }
                }
                // Exact fallback: the filter value is trimmed and lowercased, then looked up in
                // the lowercased list.
                if (lowerCaseValueList.contains(filterValue!!.trim().lowercase(Locale.getDefault()))) {
                    return true
                }
            }
        }
        return false
    }
}
