/*
 * Wraps a painter with its alignment, content scale, alpha and color filter in a modifier element
 * that creates a ContentPainterNode once and later copies new values onto it. Equality and hashing
 * cover all five values. When values differ, update always requests a redraw and adds a relayout
 * only when the painter's intrinsic size changed.
 */
package unnamed

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter

/**
 * Element linking [ContentPainterNode] to nodes. When the element updates, the node is
 * re-drawn, and re-measured only if the painter's intrinsic size has changed.
 */
class ContentPainterElement(
    val painter: Painter,
    val alignment: Alignments,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?
) : ModifierNodeElement<ContentPainterNode>() {

    override fun create(): ContentPainterNode {
        return ContentPainterNode(painter, alignment, contentScale, alpha, colorFilter)
    }

    override fun update(node: ContentPainterNode) {
        // Relayout if properties have changed that affect measurement
        val invalidateMeasurement = !SizeUtils.isSameSize(node.painter.intrinsicSize, painter.intrinsicSize)
        // The size check above must read node.painter before this assignment replaces it;
        // afterwards both sides would be the new painter and a relayout would never be requested.
        node.painter = painter
        node.alignment = alignment
        node.contentScale = contentScale
        node.alpha = alpha
        node.colorFilter = colorFilter

        if (invalidateMeasurement) requestLayout(node)
        requestDraw(node)
    }

    override fun hashCode(): Int {
        var result = painter.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + contentScale.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + (colorFilter?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentPainterElement) return false

        if (painter != other.painter) return false
        if (alignment != other.alignment) return false
        if (contentScale != other.contentScale) return false
        // compareTo treats NaN as equal to itself and 0f as different from -0f, which matches how
        // Float.hashCode behaves.
        if (alpha.compareTo(other.alpha) != 0) return false
        if (colorFilter != other.colorFilter) return false

        return true
    }

    override fun toString(): String =
        "ContentPainterElement(painter=$painter, alignment=$alignment, " +
                "contentScale=$contentScale, alpha=$alpha, colorFilter=$colorFilter)"
}
