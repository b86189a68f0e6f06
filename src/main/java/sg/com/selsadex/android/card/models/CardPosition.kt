/*
 * Describes a card's position, with an optional nested child position and a grid row and column.
 */
package sg.com.selsadex.android.card.models

data class CardPosition(
    var pos: Int = 0,
    var childPos: CardPosition? = null,
    var rowPosition: GridPosition = GridPosition.ROW_DEFAULT,
    var columnPosition: GridPosition = GridPosition.COL_DEFAULT,
)
