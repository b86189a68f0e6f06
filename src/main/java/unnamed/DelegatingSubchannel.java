/*
 * Forwards every overridden io.grpc.q.i method to the instance returned by delegate(), which
 * subclasses provide, passing arguments and return values straight through. delegate() is called
 * again on each forwarded call, so a subclass must return a usable instance every time; toString
 * reports that delegate.
 */
package unnamed;

import com.google.common.base.MoreObjects;

import io.grpc.ChannelLogger;

import java.util.List;

/**
 * Base class that forwards all methods to the [io.grpc.q.i] returned by
 * [delegate].
 */
public abstract class DelegatingSubchannel extends io.grpc.q.i {
  public abstract io.grpc.q.i delegate();

  @Override
  public void g() {
    delegate().g();
  }

  @Override
  public void i(List addrs) {
    delegate().i(addrs);
  }


  @Override
  public void f() {
    delegate().f();
  }

  @Override
  public List b() {
    return delegate().b();
  }

  @Override
  public Object e() {
    return delegate().e();
  }

  @Override
  public io.grpc.a c() {
    return delegate().c();
  }

  @Override
  public ChannelLogger d() {
    return delegate().d();
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("delegate", delegate()).toString();
  }

  @Override
  public void h(io.grpc.q.k newState) {
    delegate().h(newState);
  }
}
