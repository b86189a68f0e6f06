/*
 * Passes each call of the gRPC helper type through unchanged to the instance returned by delegate,
 * so a subclass overrides only the calls it wants to alter. Because toString names the delegate,
 * nested wrappers print as a readable chain.
 */
package unnamed;

import com.google.common.base.MoreObjects;

import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;

import java.util.concurrent.ScheduledExecutorService;

public abstract class ForwardingHelper extends io.grpc.q.e {
    public abstract io.grpc.q.e delegate();

    @Override
    public io.grpc.q.i a(io.grpc.q.b createSubchannelArgs) {
        return delegate().a(createSubchannelArgs);
    }

    @Override
    public ChannelLogger b() {
        return delegate().b();
    }

    @Override
    public ScheduledExecutorService c() {
        return delegate().c();
    }

    @Override
    public SyncContext d() {
        return delegate().d();
    }

    @Override
    public void e() {
        delegate().e();
    }

    @Override
    public void f(ConnectivityState connectivityState, io.grpc.q.j picker) {
        delegate().f(connectivityState, picker);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("delegate", delegate()).toString();
    }
}
