/*
 * Builds a 24 by 24 close (X) vector icon on the first request and keeps it in a static field for
 * later calls. The shape is a single outline of eleven line segments closed back to its start and
 * filled solid black.
 */
package unnamed;

public final class CloseIconHolder {
    /**
     * Null until the first getCloseIcon call; check and store are unsynchronized, so concurrent
     * first calls can each build an icon and the last one stored is kept.
     */
    public static VectorIcon cachedIcon;
    public static final CloseIconHolder INSTANCE = new CloseIconHolder();
    public static final int $stable = 8;

    public final VectorIcon getCloseIcon() {
        VectorIcon cached = cachedIcon;
        if (cached != null) {
            cached.getClass();
            return cached;
        }
        // The 24 by 24 viewport matches the path coordinates, so the X spans 5 to 19 on both axes
        // with its crossing at 12,12.
        VectorIcon.Builder builder = new VectorIcon.Builder("Filled.Close", Dp.of(24.0f), Dp.of(24.0f), 24.0f, 24.0f, 0L, 0, false, 224, null);
        int fillType = VectorDefaults.defaultFillType();
        SolidColor solidColor = new SolidColor(ColorValue.Companion.black(), null);
        int strokeCap = StrokeCaps.INSTANCE.defaultCap();
        int strokeJoin = StrokeJoins.INSTANCE.defaultJoin();
        PathBuilder pathBuilder = new PathBuilder();
        // The 1.41 offsets on either side of each diagonal give the two bars of the X their width;
        // for example, 12,10.59 and 12,13.41 are the inner corners above and below the centre.
        pathBuilder.moveTo(19.0f, 6.41f);
        pathBuilder.lineTo(17.59f, 5.0f);
        pathBuilder.lineTo(12.0f, 10.59f);
        pathBuilder.lineTo(6.41f, 5.0f);
        pathBuilder.lineTo(5.0f, 6.41f);
        pathBuilder.lineTo(10.59f, 12.0f);
        pathBuilder.lineTo(5.0f, 17.59f);
        pathBuilder.lineTo(6.41f, 19.0f);
        pathBuilder.lineTo(12.0f, 13.41f);
        pathBuilder.lineTo(17.59f, 19.0f);
        pathBuilder.lineTo(19.0f, 17.59f);
        pathBuilder.lineTo(13.41f, 12.0f);
        pathBuilder.close();
        // Static helper reached through a typed null receiver, which is never dereferenced
        VectorIcon.Builder builderWithPath = ((VectorIcon.Builder) null).addPathWithDefaults(builder, pathBuilder.getNodes(), fillType, "", solidColor, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null);
        VectorIcon icon = builderWithPath.build();
        cachedIcon = icon;
        icon.getClass();
        return icon;
    }
}
