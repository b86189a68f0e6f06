/*
 * Reads a metadata header from the stream and, only when the header reports a fragment, parses a
 * ProtoBuf.PackageFragment from the rest of the same stream, using a registry with extensions
 * registered. The result pairs that fragment, or null, with the header, and the stream is closed
 * on both success and failure.
 */
package unnamed;

import java.io.InputStream;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;

public abstract class PackageFragmentReader {
    public static final Pair readPackage(InputStream stream) {
        Pair pair;
        try {
            MetadataHeader header = MetadataHeader.PARSER.read(stream);
            ProtoBuf.PackageFragment proto = null;
            if (header.hasFragment()) {
                ExtensionRegistryLite registry = ExtensionRegistryLite.d();
                ExtensionRegistrar.register(registry);
                proto = ProtoBuf.PackageFragment.R(stream, registry);
            }
            pair = ErrorPairFactory.create(proto, header);
        } catch (Throwable t) {
            // Close the stream and keep the original failure
            try {
                throw t;
            } finally {
                CloseableUtils.closeFinally(stream, t);
            }
        }
        CloseableUtils.closeFinally(stream, null);
        return pair;
    }

}
