/*
 * Replays vector path nodes onto a Compose Path and turns elliptical arcs into cubic pieces along
 * the way. toPath walks the node list once and tracks the current point, the start of the current
 * subpath and the last control point, so that relative, reflected and closing commands resolve to
 * absolute coordinates. Arc nodes go to addArc, which recovers the ellipse centre and the signed
 * sweep from the two endpoints, the radii, the rotation and the flags. addArc then calls
 * addArcBezierCurves, which passes each cubic piece to the path's o method. toPath returns the
 * Path it was given, or null for a node type it does not handle.
 */
package unnamed;

import androidx.compose.ui.graphics.Path;

import java.util.List;

public abstract class SvgPathUtils {

    public static final float[] EMPTY_FLOAT_ARRAY = new float[0];

    // Approximates an elliptical arc with cubic Bézier segments of at most 45 degrees each
    public static final void addArcBezierCurves(Path path, double centerX, double centerY, double radiusX, double radiusY, double startX, double startY, double rotation, double startAngle, double sweep) {
        // Each segment covers at most π/4: a sweep of π/2 gives 2 segments, 3π/4 gives 3, and a
        // zero sweep gives none, so nothing is drawn.
        int segmentCount = (int) Math.ceil(Math.abs(sweep * 4.0 / Math.PI));
        double cosRotation = Math.cos(rotation);
        double sinRotation = Math.sin(rotation);
        double cosStart = Math.cos(startAngle);
        double sinStart = Math.sin(startAngle);
        // Products of the radii with the rotation's sine and cosine, reused for both the point and
        // the tangent at each angle.
        double negRadiusX = -radiusX;
        double negRxCos = negRadiusX * cosRotation;
        double rySin = radiusY * sinRotation;
        double negRxSin = negRadiusX * sinRotation;
        double ryCos = radiusY * cosRotation;
        double segmentSweep = sweep / segmentCount;
        // Derivatives of the rotated ellipse point with respect to the angle at startAngle, which
        // give the tangent direction the first control point follows.
        double derivativeY = sinStart * negRxSin + cosStart * ryCos;
        double derivativeX = negRxCos * sinStart - rySin * cosStart;
        int i = 0;
        while (i < segmentCount) {
            double endAngle = startAngle + segmentSweep;
            double sinEnd = Math.sin(endAngle);
            double cosEnd = Math.cos(endAngle);
            // Point on the ellipse at endAngle: the axis-aligned point (radiusX cos, radiusY sin),
            // rotated by rotation and shifted to the centre.
            double endX = centerX + radiusX * cosRotation * cosEnd - rySin * sinEnd;
            double endY = centerY + radiusX * sinRotation * cosEnd + ryCos * sinEnd;
            // Tangent at the segment end, which is also reused as the start tangent of the next
            // segment.
            double endDerivativeX = negRxCos * sinEnd - rySin * cosEnd;
            double endDerivativeY = sinEnd * negRxSin + cosEnd * ryCos;
            double angleDelta = endAngle - startAngle;
            double tan = Math.tan(angleDelta / 2.0);
            // Distance of the control points along the tangents. For a 45° segment, tan(π/8)² ≈
            // 0.1716, so sqrt(4 + 0.515) − 1 ≈ 1.125; dividing by 3 and multiplying by sin(π/4)
            // gives alpha ≈ 0.265.
            double alpha = Math.sin(angleDelta) * (Math.sqrt(4.0 + tan * 3.0 * tan) - 1.0) / 3.0;
            // Passes the first control point (start plus alpha times the start tangent), the
            // second control point (end minus alpha times the end tangent) and the end point.
            path.o((float) (startX + derivativeX * alpha), (float) (startY + derivativeY * alpha), (float) (endX - alpha * endDerivativeX), (float) (endY - alpha * endDerivativeY), (float) endX, (float) endY);
            // The end point, angle and tangent become the next segment's start, so the pieces join
            // without gaps.
            startX = endX;
            startY = endY;
            i++;
            startAngle = endAngle;
            derivativeY = endDerivativeY;
            derivativeX = endDerivativeX;
        }
    }

    // Converts an endpoint-parameterized arc into center form and draws it
    public static final void addArc(Path path, double x0, double y0, double x1, double y1, double radiusX, double radiusY, double rotationDegrees, boolean isMoreThanHalf, boolean isPositiveArc) {
        // Converts degrees to radians for Math.cos and Math.sin.
        double rotation = rotationDegrees / 180.0 * Math.PI;
        double cosRotation = Math.cos(rotation);
        double sinRotation = Math.sin(rotation);
        // Both endpoints are rotated by minus the rotation and divided by the radii, which turns
        // the ellipse into a unit circle.
        double startX = (x0 * cosRotation + y0 * sinRotation) / radiusX;
        double startY = (-x0 * sinRotation + y0 * cosRotation) / radiusY;
        double endX = (x1 * cosRotation + y1 * sinRotation) / radiusX;
        double endY = (-x1 * sinRotation + y1 * cosRotation) / radiusY;
        double deltaX = startX - endX;
        double deltaY = startY - endY;
        double midX = (startX + endX) / 2.0;
        double midY = (startY + endY) / 2.0;
        double distanceSquared = deltaX * deltaX + deltaY * deltaY;
        // Coincident endpoints return without drawing anything.
        if (distanceSquared == 0.0) {
            return;
        }
        // For a unit circle through two points d apart, the centre lies sqrt(1 − d²/4) from their
        // midpoint. Dividing by d gives sqrt(1/d² − 1/4), the factor applied to the perpendicular
        // (−deltaY, deltaX) below.
        double discriminant = 1.0 / distanceSquared - 0.25;
        if (discriminant < 0.0) {
            // Radii too small to reach the end point: scale them up and retry
            double scale = (float) (Math.sqrt(distanceSquared) / 1.99999);
            addArc(path, x0, y0, x1, y1, radiusX * scale, radiusY * scale, rotationDegrees, isMoreThanHalf, isPositiveArc);
            return;
        }
        double root = Math.sqrt(discriminant);
        double scaledDeltaX = deltaX * root;
        double scaledDeltaY = root * deltaY;
        double centerX;
        double centerY;
        // Equal flags put the centre on one side of the chord and different flags put it on the
        // other, which chooses between the two circles through both points.
        if (isMoreThanHalf == isPositiveArc) {
            centerX = midX - scaledDeltaY;
            centerY = midY + scaledDeltaX;
        } else {
            centerX = midX + scaledDeltaY;
            centerY = midY - scaledDeltaX;
        }

        double startAngle = Math.atan2(startY - centerY, startX - centerX);
        // Raw difference of the endpoint angles around the centre, which lies between −2π and 2π.
        double sweep = Math.atan2(endY - centerY, endX - centerX) - startAngle;
        // When the sign disagrees with isPositiveArc, a full turn is added or removed. For
        // example, −π/2 with isPositiveArc true becomes 3π/2.
        if (isPositiveArc != sweep >= 0.0) {
            if (sweep > 0.0) {
                sweep -= Math.PI * 2;
            } else {
                sweep += Math.PI * 2;
            }
        }

        // Undoes the unit-circle mapping for the centre: scales by the radii, then rotates back by
        // rotation.
        double scaledCenterX = centerX * radiusX;
        double scaledCenterY = centerY * radiusY;
        // The start point is passed in original coordinates, while startAngle and sweep are angles
        // measured on the unit circle.
        addArcBezierCurves(path, scaledCenterX * cosRotation - scaledCenterY * sinRotation, scaledCenterX * sinRotation + scaledCenterY * cosRotation, radiusX, radiusY, x0, y0, rotation, startAngle, sweep);
    }

    // Replays the nodes onto target after clearing it, keeping its fill type
    public static final Path toPath(List<? extends PathNode> nodes, Path target) {
        int fillType = target.h();
        target.rewind();
        target.k(fillType);
        // Set first to the first node itself, or to Close when the list is empty; in that case the
        // loop never runs and the cleared target is returned. After each node it holds the node
        // just handled, which the reflective cases test with isCurve or isQuad.
        PathNode previousNode;
        if (nodes.isEmpty()) {
            previousNode = PathNode.Close.INSTANCE;
        } else {
            previousNode = nodes.get(0);
        }

        int size = nodes.size();
        // Last control point in absolute coordinates, used as the source for reflected control
        // points.
        float controlX = 0.0F;
        float controlY = 0.0F;
        // Current pen position in absolute coordinates, needed to resolve relative nodes and
        // horizontal or vertical lines.
        float currentX = 0.0F;
        float currentY = 0.0F;
        // Start of the current subpath, restored by Close.
        float segmentStartX = 0.0F;
        float segmentStartY = 0.0F;

        for (int i = 0; i < size; ++i) {
            PathNode node = nodes.get(i);
            if (node instanceof PathNode.Close) {
                target.close();
                // Close moves both the current point and the control point back to the subpath
                // start.
                controlX = segmentStartX;
                currentX = controlX;
                controlY = segmentStartY;
                currentY = controlY;
            } else if (node instanceof PathNode.RelativeMoveTo) {
                PathNode.RelativeMoveTo relativeMoveTo = (PathNode.RelativeMoveTo) node;
                // Relative moves add to the current point and also reset the subpath start.
                currentX += relativeMoveTo.getDx();
                currentY += relativeMoveTo.getDy();
                target.a(relativeMoveTo.getDx(), relativeMoveTo.getDy());
                segmentStartX = currentX;
                segmentStartY = currentY;
            } else if (node instanceof PathNode.MoveTo) {
                PathNode.MoveTo moveTo = (PathNode.MoveTo) node;
                currentX = moveTo.getX();
                currentY = moveTo.getY();
                target.moveTo(moveTo.getX(), moveTo.getY());
                segmentStartX = currentX;
                segmentStartY = currentY;
            } else if (node instanceof PathNode.RelativeLineTo) {
                PathNode.RelativeLineTo relativeLineTo = (PathNode.RelativeLineTo) node;
                target.q(relativeLineTo.getDx(), relativeLineTo.getDy());
                currentX += relativeLineTo.getDx();
                currentY += relativeLineTo.getDy();
            } else if (node instanceof PathNode.LineTo) {
                PathNode.LineTo lineTo = (PathNode.LineTo) node;
                target.lineTo(lineTo.getX(), lineTo.getY());
                currentX = lineTo.getX();
                currentY = lineTo.getY();
            } else if (node instanceof PathNode.RelativeHorizontalTo) {
                PathNode.RelativeHorizontalTo relativeHorizontalTo = (PathNode.RelativeHorizontalTo) node;
                // Relative horizontal and vertical lines pass a zero for the axis that does not
                // change.
                target.q(relativeHorizontalTo.getDx(), 0.0F);
                currentX += relativeHorizontalTo.getDx();
            } else if (node instanceof PathNode.HorizontalTo) {
                PathNode.HorizontalTo horizontalTo = (PathNode.HorizontalTo) node;
                // Absolute horizontal and vertical lines keep the other coordinate from the
                // current point.
                target.lineTo(horizontalTo.getX(), currentY);
                currentX = horizontalTo.getX();
            } else if (node instanceof PathNode.RelativeVerticalTo) {
                PathNode.RelativeVerticalTo relativeVerticalTo = (PathNode.RelativeVerticalTo) node;
                target.q(0.0F, relativeVerticalTo.getDy());
                currentY += relativeVerticalTo.getDy();
            } else if (node instanceof PathNode.VerticalTo) {
                PathNode.VerticalTo verticalTo = (PathNode.VerticalTo) node;
                target.lineTo(currentX, verticalTo.getY());
                currentY = verticalTo.getY();
            } else if (node instanceof PathNode.RelativeCurveTo) {
                PathNode.RelativeCurveTo relativeCurveTo = (PathNode.RelativeCurveTo) node;
                target.b(relativeCurveTo.getDx1(), relativeCurveTo.getDy1(), relativeCurveTo.getDx2(), relativeCurveTo.getDy2(), relativeCurveTo.getDx3(), relativeCurveTo.getDy3());
                // The relative control offset is stored as an absolute point by adding the current
                // point before that point advances.
                controlX = relativeCurveTo.getDx2() + currentX;
                controlY = relativeCurveTo.getDy2() + currentY;
                currentX += relativeCurveTo.getDx3();
                currentY += relativeCurveTo.getDy3();
            } else if (node instanceof PathNode.CurveTo) {
                PathNode.CurveTo curveTo = (PathNode.CurveTo) node;
                target.o(curveTo.getX1(), curveTo.getY1(), curveTo.getX2(), curveTo.getY2(), curveTo.getX3(), curveTo.getY3());
                controlX = curveTo.getX2();
                controlY = curveTo.getY2();
                currentX = curveTo.getX3();
                currentY = curveTo.getY3();
            } else if (node instanceof PathNode.RelativeReflectiveCurveTo) {
                float reflectY;
                float reflectX;
                if (previousNode.isCurve()) {
                    // Reflects the previous second control point through the current point as an
                    // offset: a current point of (10,10) and a control point of (8,6) give (2,4).
                    // After a node that is not a curve, the first control point equals the current
                    // point.
                    reflectY = currentY - controlY;
                    reflectX = currentX - controlX;
                } else {
                    reflectX = 0.0F;
                    reflectY = 0.0F;
                }

                PathNode.RelativeReflectiveCurveTo relativeReflectiveCurveTo = (PathNode.RelativeReflectiveCurveTo) node;
                target.b(reflectX, reflectY, relativeReflectiveCurveTo.getDx1(), relativeReflectiveCurveTo.getDy1(), relativeReflectiveCurveTo.getDx2(), relativeReflectiveCurveTo.getDy2());
                controlX = relativeReflectiveCurveTo.getDx1() + currentX;
                controlY = relativeReflectiveCurveTo.getDy1() + currentY;
                currentX += relativeReflectiveCurveTo.getDx2();
                currentY += relativeReflectiveCurveTo.getDy2();
            } else if (node instanceof PathNode.ReflectiveCurveTo) {
                if (previousNode.isCurve()) {
                    // currentX and currentY are reused to hold the reflected control point
                    // 2·current − control, for example (12,14) for a current point of (10,10) and
                    // a control point of (8,6). Without a preceding curve it stays the current
                    // point.
                    currentX = currentX * 2.0F - controlX;
                    currentY = 2.0F * currentY - controlY;
                }

                PathNode.ReflectiveCurveTo reflectiveCurveTo = (PathNode.ReflectiveCurveTo) node;
                target.o(currentX, currentY, reflectiveCurveTo.getX1(), reflectiveCurveTo.getY1(), reflectiveCurveTo.getX2(), reflectiveCurveTo.getY2());
                controlX = reflectiveCurveTo.getX1();
                controlY = reflectiveCurveTo.getY1();
                // Only at this point does the current point move to the node's end.
                currentX = reflectiveCurveTo.getX2();
                currentY = reflectiveCurveTo.getY2();
            } else if (node instanceof PathNode.RelativeQuadTo) {
                PathNode.RelativeQuadTo relativeQuadTo = (PathNode.RelativeQuadTo) node;
                target.f(relativeQuadTo.getDx1(), relativeQuadTo.getDy1(), relativeQuadTo.getDx2(), relativeQuadTo.getDy2());
                controlX = relativeQuadTo.getDx1() + currentX;
                controlY = relativeQuadTo.getDy1() + currentY;
                currentX += relativeQuadTo.getDx2();
                currentY += relativeQuadTo.getDy2();
            } else if (node instanceof PathNode.QuadTo) {
                PathNode.QuadTo quadTo = (PathNode.QuadTo) node;
                target.l(quadTo.getX1(), quadTo.getY1(), quadTo.getX2(), quadTo.getY2());
                controlX = quadTo.getX1();
                controlY = quadTo.getY1();
                currentX = quadTo.getX2();
                currentY = quadTo.getY2();
            } else if (node instanceof PathNode.RelativeReflectiveQuadTo) {
                float reflectX;
                float reflectY;
                if (previousNode.isQuad()) {
                    reflectX = currentX - controlX;
                    reflectY = currentY - controlY;
                } else {
                    reflectX = 0.0F;
                    reflectY = 0.0F;
                }

                PathNode.RelativeReflectiveQuadTo relativeReflectiveQuadTo = (PathNode.RelativeReflectiveQuadTo) node;
                target.f(reflectX, reflectY, relativeReflectiveQuadTo.getDx(), relativeReflectiveQuadTo.getDy());
                // Stores the reflected control point as an absolute point so that a following
                // smooth quad can reflect it again.
                controlX = reflectX + currentX;
                controlY = reflectY + currentY;
                currentX += relativeReflectiveQuadTo.getDx();
                currentY += relativeReflectiveQuadTo.getDy();
            } else if (node instanceof PathNode.ReflectiveQuadTo) {
                if (previousNode.isQuad()) {
                    currentX = currentX * 2.0F - controlX;
                    currentY = 2.0F * currentY - controlY;
                }

                PathNode.ReflectiveQuadTo reflectiveQuadTo = (PathNode.ReflectiveQuadTo) node;
                target.l(currentX, currentY, reflectiveQuadTo.getX(), reflectiveQuadTo.getY());
                float endX = reflectiveQuadTo.getX();
                float endY = reflectiveQuadTo.getY();
                // The reflected point that was drawn as the control point becomes the new control
                // point.
                controlX = currentX;
                currentX = endX;
                controlY = currentY;
                currentY = endY;
            } else if (node instanceof PathNode.RelativeArcTo) {
                PathNode.RelativeArcTo relativeArcTo = (PathNode.RelativeArcTo) node;
                // Here controlX and controlY hold the point the arc is drawn to, which is the
                // current point plus the node's offsets.
                controlX = relativeArcTo.getArcStartDx() + currentX;
                controlY = relativeArcTo.getArcStartDy() + currentY;
                addArc(target, currentX, currentY, controlX, controlY, relativeArcTo.getHorizontalEllipseRadius(), relativeArcTo.getVerticalEllipseRadius(), relativeArcTo.getTheta(), relativeArcTo.isMoreThanHalf(), relativeArcTo.isPositiveArc());
                currentX = controlX;
                currentY = controlY;
            } else {
                if (!(node instanceof PathNode.ArcTo)) {
                    // Any other node type calls PathNodeError.fail() and returns null instead of
                    // target.
                    PathNodeError.fail();
                    return null;
                }

                PathNode.ArcTo arcTo = (PathNode.ArcTo) node;
                // Draws from the current point to the node's arc coordinates, which then become
                // the current point.
                addArc(target, currentX, currentY, arcTo.getArcStartX(), arcTo.getArcStartY(), arcTo.getHorizontalEllipseRadius(), arcTo.getVerticalEllipseRadius(), arcTo.getTheta(), arcTo.isMoreThanHalf(), arcTo.isPositiveArc());
                controlX = arcTo.getArcStartX();
                controlY = arcTo.getArcStartY();
                currentX = controlX;
                currentY = controlY;
            }

            // Recorded after drawing so that the next node's reflection checks look at this node.
            previousNode = node;
        }

        return target;
    }
}
