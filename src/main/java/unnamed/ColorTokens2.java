/*
 * Snapshots color and shape tokens from BaseTokens into static final fields when the class is
 * first initialized, and exposes some of them through getters on the singleton. The tenth shape
 * token comes from ShapeTokenFactory instead of BaseTokens. Because the fields are final and
 * filled once, later changes to what BaseTokens returns are not seen here.
 */
package unnamed;

public final class ColorTokens2 {
    public static final ColorTokens2 INSTANCE = new ColorTokens2();
    public static final ColorToken colorToken1;
    public static final ColorToken colorToken2;
    public static final ColorToken colorToken3;
    public static final ColorToken colorToken4;
    public static final ColorToken colorToken5;
    public static final ColorToken colorToken6;
    public static final ColorToken colorToken7;
    public static final ColorToken colorToken8;
    public static final ShapeToken shapeToken1;
    public static final ShapeToken shapeToken2;
    public static final ShapeToken shapeToken3;
    public static final ShapeToken shapeToken4;
    public static final ShapeToken shapeToken5;
    public static final ShapeToken shapeToken6;
    public static final ShapeToken shapeToken7;
    public static final ShapeToken shapeToken8;
    public static final ShapeToken shapeToken9;
    public static final ShapeToken shapeToken10;

    static {
        BaseTokens tokens = BaseTokens.INSTANCE;
        colorToken1 = tokens.getColorToken1();
        colorToken2 = tokens.getColorToken2();
        colorToken3 = tokens.getColorToken3();
        colorToken4 = tokens.getColorToken4();
        colorToken5 = tokens.getColorToken5();
        colorToken6 = tokens.getColorToken6();
        colorToken7 = tokens.getColorToken7();
        colorToken8 = tokens.getColorToken8();
        shapeToken1 = tokens.getShapeToken1();
        shapeToken2 = tokens.getShapeToken2();
        shapeToken3 = tokens.getShapeToken3();
        shapeToken4 = tokens.getShapeToken4();
        shapeToken5 = tokens.getShapeToken5();
        shapeToken6 = tokens.getShapeToken6();
        shapeToken7 = tokens.getShapeToken7();
        shapeToken8 = tokens.getShapeToken8();
        shapeToken9 = tokens.getShapeToken9();
        shapeToken10 = ShapeTokenFactory.create(100);
    }

    /**
     * Returns the first shape token; the other shape tokens are reachable only through the public
     * static fields.
     */
    public final ShapeToken getShapeToken() {
        return shapeToken1;
    }

    /**
     * The surface token is the eighth color token read from BaseTokens.
     */
    public final ColorToken getSurfaceToken() {
        return colorToken8;
    }

    public final ColorToken getColorToken6() {
        return colorToken6;
    }

    public final ColorToken getColorToken7() {
        return colorToken7;
    }

    public final ColorToken getColorToken1() {
        return colorToken1;
    }

    public final ColorToken getColorToken4() {
        return colorToken4;
    }

    public final ColorToken getColorToken5() {
        return colorToken5;
    }

    public final ColorToken getColorToken3() {
        return colorToken3;
    }

    public final ColorToken getColorToken2() {
        return colorToken2;
    }
}
