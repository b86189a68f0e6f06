/*
 * Describes annotated text in a modifier chain: create builds an AnnotatedTextNode from the
 * constructor values, and update pushes those values into an existing node and then invalidates
 * whatever changed. equals and hashCode decide whether a new element differs from the previous
 * one. Callbacks are compared by reference, and the other values by equality.
 */
package unnamed

internal class TextAnnotatedStringElement(
    private val text: androidx.compose.ui.text.b,
    private val style: TextStyle2,
    private val fontFamilyResolver: androidx.compose.ui.text.font.e.b,
    private val onTextLayout: Mapper?,
    private val overflow: Int,
    private val softWrap: Boolean,
    private val maxLines: Int,
    private val minLines: Int,
    private val placeholders: List<*>?,
    private val onPlaceholderLayout: Mapper?,
    private val selectionColors: TextSelectionController?,
    private val color: TextColorSource?,
    private val overrideColor: TextColorOverride?,
    private val onTextSubstitution: Mapper?,
) : ModifierNodeElement<AnnotatedTextNode>() {


    override fun create(): AnnotatedTextNode = AnnotatedTextNode(
        text = text,
        style = style,
        fontFamilyResolver = fontFamilyResolver,
        onTextLayout = onTextLayout,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        placeholders = placeholders,
        onPlaceholderLayout = onPlaceholderLayout,
        selectionController = selectionColors,
        color = color,
        overrideColor = overrideColor,
        onTextSubstitution = onTextSubstitution
    )

    override fun update(node: AnnotatedTextNode) = updateNode(node)


    fun updateNode(node: AnnotatedTextNode) {
        // Each update call returns whether its part changed. All four calls always run, so the
        // node receives every new value before invalidateFor gets the flags.
        val colorChanged = node.updateColor(color, style)
        val textChanged = node.updateText(text)

        // No inline content is passed here, only the placeholders list.
        val layoutChanged = node.updateLayout(
            style = style,
            placeholders = placeholders,
            minLines = minLines,
            maxLines = maxLines,
            softWrap = softWrap,
            fontFamilyResolver = fontFamilyResolver,
            overflow = overflow,
            inlineContent = null
        )

        node.invalidateFor(
            drawChanged = colorChanged,
            textChanged = textChanged,
            layoutChanged = layoutChanged,
            callbacksChanged = node.updateCallbacks(
                onTextLayout = onTextLayout,
                onPlaceholderLayout = onPlaceholderLayout,
                selectionController = selectionColors,
                onTextSubstitution = onTextSubstitution
            )
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextAnnotatedStringElement) return false
        if (color != other.color) return false
        if (text != other.text) return false
        if (style != other.style) return false
        if (placeholders != other.placeholders) return false
        if (fontFamilyResolver != other.fontFamilyResolver) return false
        // Because callbacks are compared by reference, a new lambda instance makes the elements
        // unequal even if it behaves the same.
        if (onTextLayout !== other.onTextLayout) return false
        if (onTextSubstitution !== other.onTextSubstitution) return false
        if (!TextStyleDefaults.overflowEquals(overflow, other.overflow)) return false
        if (softWrap != other.softWrap) return false
        if (maxLines != other.maxLines) return false
        if (minLines != other.minLines) return false
        if (onPlaceholderLayout !== other.onPlaceholderLayout) return false
        if (selectionColors != other.selectionColors) return false
        return true
    }

    /**
     * Each field folds in as result = 31 * result + fieldHash, with 0 for null. For example, a
     * text hash of 1 and a style hash of 2 give 31 * 1 + 2 = 33 after the second step.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + fontFamilyResolver.hashCode()
        result = 31 * result + (onTextLayout?.hashCode() ?: 0)
        result = 31 * result + TextStyleDefaults.overflowHashCode(overflow)
        result = 31 * result + softWrap.hashCode()
        result = 31 * result + maxLines
        result = 31 * result + minLines
        result = 31 * result + (placeholders?.hashCode() ?: 0)
        result = 31 * result + (onPlaceholderLayout?.hashCode() ?: 0)
        // selection colors do not take part in the hash
        result = 31 * result + 0
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (onTextSubstitution?.hashCode() ?: 0)
        return result
    }
}
