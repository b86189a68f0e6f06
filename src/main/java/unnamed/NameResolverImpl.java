/*
 * Passes the base class the strings, a set built from the table's s() list (an empty set when that
 * list is empty) and records parsed from t(), then keeps the table.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf;

public final class NameResolverImpl extends NameResolverBase {
    public final JvmProtoBuf.StringTableTypes stringTable;

    public NameResolverImpl(JvmProtoBuf.StringTableTypes stringTableTypes, String[] strings) {
        super(strings, stringTableTypes.s().isEmpty() ? SetFactories.emptySet() : ListUtils.toSet((Iterable) stringTableTypes.s()), StringRecords.parseRecords(stringTableTypes.t()));
        this.stringTable = stringTableTypes;
    }
}
