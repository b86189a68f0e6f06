/*
 * A final subclass of io.grpc.z that adds no members.
 */
package unnamed;

public final class GrpcHolder extends io.grpc.z {
}
