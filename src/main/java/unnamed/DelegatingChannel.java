/*
 * Forwards each of the four io.grpc.q operations, including the Status given to c, to the instance
 * returned by delegate, so a subclass overrides only what it changes. delegate is called again on
 * every forward, and toString names it.
 */
package unnamed;

import com.google.common.base.MoreObjects;

import io.grpc.Status;

public abstract class DelegatingChannel extends io.grpc.q {
    public abstract io.grpc.q delegate();

    @Override
    public boolean b() {
        return this.delegate().b();
    }

    @Override
    public void c(Status status) {
        this.delegate().c(status);
    }

    @Override
    public void d(io.grpc.q.h hVar) {
        this.delegate().d(hVar);
    }

    @Override
    public void e() {
        this.delegate().e();
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("delegate", this.delegate()).toString();
    }
}
