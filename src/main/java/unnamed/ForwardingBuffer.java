/*
 * Base decorator for ReadableBuffer in which each method shown passes straight to the wrapped
 * buffer, so subclasses override only what they change. Because the same delegate object is used
 * throughout, reads, skips, mark and reset all move the delegate's own position.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public abstract class ForwardingBuffer implements ReadableBuffer {
   public final ReadableBuffer delegate;

   public ForwardingBuffer(ReadableBuffer delegate) {
      // Guava's checkNotNull rejects a null buffer with a NullPointerException carrying the
      // message buf, and since the field is final, later calls never see a null delegate.
      this.delegate = (ReadableBuffer)Preconditions.checkNotNull(delegate, "buf");
   }

   @Override
   public int readableBytes() {
      return delegate.readableBytes();
   }

   @Override
   public int readUnsignedByte() {
      return delegate.readUnsignedByte();
   }

   @Override
   public void skipBytes(int length) {
      delegate.skipBytes(length);
   }

   @Override
   public void readBytes(ByteBuffer dest) {
      delegate.readBytes(dest);
   }

   @Override
   public void readBytes(byte[] dest, int destOffset, int length) {
      delegate.readBytes(dest, destOffset, length);
   }

   @Override
   public void mark() {
      delegate.mark();
   }

   @Override
   public void reset() {
      delegate.reset();
   }

   @Override
   public ReadableBuffer readBytes(int length) {
      return delegate.readBytes(length);
   }

   @Override
   public boolean markSupported() {
      return delegate.markSupported();
   }

   @Override
   public void readBytes(OutputStream dest, int length) throws IOException {
      delegate.readBytes(dest, length);
   }

   public String toString() {
      return MoreObjects.toStringHelper(this).add("delegate", delegate).toString();
   }
}
