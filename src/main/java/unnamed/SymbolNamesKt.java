/*
 * Renders qualified names as dot-separated strings and wraps in backticks any segment that is a
 * reserved keyword or contains characters other than letters, digits and underscores. mergeSymbols
 * strips a shared prefix from a symbol pair and from a type pair, then compares what remains.
 * isWildcardMatch lets those type remainders differ by "?" marks.
 */
package unnamed;

import java.util.List;

public abstract class SymbolNamesKt {
    public static final String toSymbolString(QualifiedName qualifiedName) {
        qualifiedName.getClass();
        List list = qualifiedName.getSegments();
        list.getClass();
        return joinNames(list);
    }

    public static final String formatName(Name name) {
        name.getClass();
        boolean needsQuoting = SymbolNamesKt.needsQuoting(name);
        String identifier = name.getIdentifier();
        identifier.getClass();
        // For example, an identifier "my-name" becomes "`my-name`", while "my_name" is returned as
        // is.
        return needsQuoting ? ("`" + identifier).concat("`") : identifier;
    }

    public static final String joinNames(List list) {
        list.getClass();
        StringBuilder builder = new StringBuilder();
        for (Name name : (List<Name>) list) {
            // The separator goes before every name but the first, so an empty list gives "" and a
            // single name gives just that name.
            if (builder.length() > 0) {
                builder.append(".");
            }
            builder.append(formatName(name));
        }
        return builder.toString();
    }

    public static final String mergeSymbols(String symbolA, String symbolB, String typeA, String typeB, String newType) {
        symbolA.getClass();
        symbolB.getClass();
        typeA.getClass();
        typeB.getClass();
        newType.getClass();

        if (!StringUtils.startsWith(symbolA, symbolB, false, 2, null) || !StringUtils.startsWith(typeA, typeB, false, 2, null)) {
            return null;
        }

        // Takes what follows each prefix. For example, symbolA "a.b.c", symbolB "a.b", typeA "T.c"
        // and typeB "T" give ".c" twice, so the result is newType + ".c".
        String prefixA = symbolA.substring(symbolB.length());
        String prefixB = typeA.substring(typeB.length());
        String result = newType + prefixA;

        if (Equality.areEqual(prefixA, prefixB)) {
            return result;
        }

        // Remainders that differ only by "?" still merge, but the result is marked with a trailing
        // "!".
        if (isWildcardMatch(prefixA, prefixB)) {
            return result.concat("!");
        }

        return null;
    }

    public static final boolean needsQuoting(Name name) {
        CharSequence identifier = name.getIdentifier();
        identifier.getClass();

        char c;
        if (ReservedNames.KEYWORDS.contains(identifier)) {
            return true;
        }

        // An empty identifier that is not in KEYWORDS passes this loop and needs no quoting.
        for (int i = 0; i < identifier.length(); i++) {
            c = identifier.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return true;
            }
        }

        return false;
    }

    public static final boolean isWildcardMatch(String pattern, String target) {
        pattern.getClass();
        target.getClass();

        // True when target with every "?" removed equals pattern, when target is pattern plus "?",
        // or when target is "(" + pattern + ")?". For example, pattern "Int" matches both "Int?"
        // and "(Int)?".
        return Equality.areEqual(pattern, StringUtils.replace(target, "?", "", false, 4, null)) ||
                (StringUtils.endsWith(target, "?", false, 2, null) && Equality.areEqual(pattern + "?", target)) ||
                Equality.areEqual("(" + pattern + ")?", target);
    }
}
