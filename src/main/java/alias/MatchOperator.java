/*
 * Names the kinds of value comparison; the enum itself holds no matching logic.
 */
package alias;

public enum MatchOperator {
    LOWER_VALUE, STARTING_ENDING_STAR_VALUE, STARTING_STAR_VALUE, ENDING_STAR_VALUE, REGEX_VALUE,
    EQUAL_VALUE,

    GREATER_THAN_VALUE,
    GREATER_THAN_EQUAL_TO_VALUE,
    LESS_THAN_VALUE,
    LESS_THAN_EQUAL_TO_VALUE,
}
