package unnamed;

public final class y07 extends a7g {

    public static final y07 INSTANCE = new y07();

    public y07() {
        super("package", false);
    }

    @Override
    public a7g d() {
        return y6g.g.c;
    }

    @Override
    public String b() {
        // This differs from the name "package" passed to the superclass constructor.
        return "public/*package*/";
    }

    /**
     * Never returns null: 0 for itself, 1 when y6g.a.b accepts other, otherwise -1.
     */
    @Override
    public Integer a(a7g other) {
        if (this == other) {
            return 0;
        } else if (y6g.a.b(other)) {
            return 1;
        } else {
            return -1;
        }
    }
}
