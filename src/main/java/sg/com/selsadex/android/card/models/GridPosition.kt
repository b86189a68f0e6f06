/*
 * Eight placement constants: four column variants and four row variants.
 */
package sg.com.selsadex.android.card.models

enum class GridPosition {
    COL_DEFAULT, COL_START, COL_END, COL_FULL,
    ROW_DEFAULT, ROW_START, ROW_END, ROW_FULL,
}
