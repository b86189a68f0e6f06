/*
 * Builds a CalculatedBounds for a node from a packed position and size, and returns null when the
 * check on the node's layout node fails. When the node's coordinator is not the layout node's own,
 * the position is mapped between them and the second value is rebuilt from the coordinator's size.
 * Otherwise the position and size pass through unchanged. The three long arguments and the matrix
 * are always forwarded as given.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.NodeCoordinator;

public abstract class BoundsCalculator {
   public static final CalculatedBounds calculateBounds(NodeElement node, long position, long size, long first, long second, long third, float[] matrix) {
      NodeCoordinator coordinator = NodeUtils.requireCoordinator(node, NodeKinds.of(2));
      LayoutNode layoutNode = NodeUtils.getLayoutNode(node);
      if (!layoutNode.v()) {
         return null;
      }
      if (layoutNode.x0() != coordinator) {
         // the node's coordinator is not the layout node's own: map the position through it and
         // span the result by the coordinator's size
         long packed = PackedCoords.of(position);
         float x = PackedCoords.unpackX(packed);
         float y = PackedCoords.unpackY(packed);
         // Repacks the unpacked x and y as raw float bits, with x in the high 32 bits and y in the
         // low 32 bits; an x of 5 and a y of 7 become the bits of 5.0f and 7.0f.
         long point = OffsetValues.create((long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL);
         long coordinatorSize = coordinator.s().b();
         long translated = IntRounding.round(layoutNode.x0().s().j0(coordinator, point));
         // The second value is the translated point plus the coordinator's width (high bits) and
         // height (low bits). For example, a translated point of (4,6) with a size of 100x50 packs
         // to (104,56).
         return new CalculatedBounds(translated,
               PackedCoords.of((long) (PackedCoords.unpackX(translated) + (int) (coordinatorSize >> 32)) << 32 | PackedCoords.unpackY(translated) + (int) (coordinatorSize & 0xffffffffL) & 0xffffffffL),
               first, second, third, matrix, node, null);
      }
      return new CalculatedBounds(position, size, first, second, third, matrix, node, null);
   }
}
