/*
 * Holds two lazily built date formats and an eagerly created OffsetFields. getBasicFormat gives
 * year, month and day with no separators, and getExtendedFormat gives the dash-separated form.
 * Each is built on first access by passing a builder callback to DateFormats.INSTANCE.build.
 */
package unnamed;

public abstract class IsoFormatsKt {
    public static final kotlin.Lazy basicFormatLazy;
    public static final kotlin.Lazy extendedFormatLazy;
    public static final OffsetFields zeroOffsetFormat;

    static {
        // basicFormatLazy holds the format without separators and extendedFormatLazy the
        // dash-separated one, as in ISO 8601. The builders' names do not follow the fields.
        basicFormatLazy = kotlin.b.a(IsoFormatsKt::basicFormatLazy$lambda$7);
        extendedFormatLazy = kotlin.b.a(IsoFormatsKt::extendedFormatLazy$lambda$5);
        // The mask 15 has one bit for each of the four null arguments before it.
        zeroOffsetFormat = new OffsetFields(null, null, null, null, 15, null);
    }

    // Year, month and day separated by dashes
    public static Unit basicFormatLazy$lambda$7$lambda$6(FormatBuilder.DateBuilder builder) {
        builder.getClass();
        FormatBuilder.YearMonthBuilder.appendYear(builder, null, 1, null);
        // Dashes go only between fields, so the output has no leading or trailing separator.
        FormatChars.appendChar(builder, '-');
        FormatBuilder.YearMonthBuilder.appendMonth(builder, null, 1, null);
        FormatChars.appendChar(builder, '-');
        FormatBuilder.DateBuilder.appendDay(builder, null, 1, null);
        return Unit.INSTANCE;
    }

    public static DateFormat extendedFormatLazy$lambda$5() {
        // The builder is cast to DateBuilder before being passed on, because build supplies it as
        // a wider type.
        return DateFormats.INSTANCE.build(builder -> basicFormatLazy$lambda$7$lambda$6((FormatBuilder.DateBuilder) builder));
    }

    // Year, month and day without separators
    public static Unit extendedFormatLazy$lambda$4$lambda$3(FormatBuilder.DateBuilder builder) {
        builder.getClass();
        FormatBuilder.YearMonthBuilder.appendYear(builder, null, 1, null);
        // These are the same three appends as the dashed form, without the two separators. Each
        // callback returns Unit to satisfy the Kotlin function type.
        FormatBuilder.YearMonthBuilder.appendMonth(builder, null, 1, null);
        FormatBuilder.DateBuilder.appendDay(builder, null, 1, null);
        return Unit.INSTANCE;
    }

    public static DateFormat basicFormatLazy$lambda$7() {
        return DateFormats.INSTANCE.build(builder -> extendedFormatLazy$lambda$4$lambda$3((FormatBuilder.DateBuilder) builder));
    }

    public static final OffsetFields getZeroOffsetFormat() {
        return zeroOffsetFormat;
    }

    public static final DateFormat getBasicFormat() {
        // The first call builds the format, and later calls return the same instance.
        return (DateFormat)basicFormatLazy.getValue();
    }

    public static final DateFormat getExtendedFormat() {
        return (DateFormat)extendedFormatLazy.getValue();
    }
}
