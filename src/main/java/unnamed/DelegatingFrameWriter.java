/*
 * Wraps another y55 and forwards every call to it unchanged with the same arguments, including the
 * return value of maxDataLength. The class is abstract, so a subclass can override only the calls
 * it needs to intercept and inherit plain forwarding for the rest. The wrapped instance is fixed
 * at construction and shared by all calls.
 */
package unnamed;

import com.google.common.base.Preconditions;

import io.grpc.okhttp.internal.framed.ErrorCode;

import java.io.IOException;
import java.util.List;

public abstract class DelegatingFrameWriter implements y55 {
	/**
	 * Public and final, so subclasses can call the wrapped writer directly, bypassing their own
	 * overrides.
	 */
	public final y55 delegate;

	public DelegatingFrameWriter(y55 delegate) {
		// Fails fast with a NullPointerException naming "delegate" when null is passed, so no
		// forwarding method needs its own null check.
		this.delegate = com.google.common.base.Preconditions.checkNotNull(delegate, "delegate");
	}

	@Override
	public void close() throws IOException {
		delegate.close();
	}

	@Override
	public void connectionPreface() throws IOException {
		delegate.connectionPreface();
	}

	@Override
	public void d(int streamId, ErrorCode errorCode) throws IOException {
		delegate.d(streamId, errorCode);
	}

	@Override
	public void data(boolean outFinished, int streamId, hr0 source, int byteCount) throws IOException {
		delegate.data(outFinished, streamId, source, byteCount);
	}

	@Override
	public void flush() throws IOException {
		delegate.flush();
	}

	@Override
	public void m(bhd okHttpSettings) throws IOException {
		delegate.m(okHttpSettings);
	}

	@Override
	public int maxDataLength() {
		return delegate.maxDataLength();
	}

	@Override
	public void ping(boolean ack, int payload1, int payload2) throws IOException {
		delegate.ping(ack, payload1, payload2);
	}

	@Override
	public void u0(bhd okHttpSettings) throws IOException {
		delegate.u0(okHttpSettings);
	}

	@Override
	public void windowUpdate(int streamId, long windowSizeIncrement) throws IOException {
		delegate.windowUpdate(streamId, windowSizeIncrement);
	}

	@Override
	public void x0(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId,
											List headerBlock) throws IOException {
		delegate.x0(outFinished, inFinished, streamId, associatedStreamId, headerBlock);
	}

	@Override
	public void z0(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException {
		delegate.z0(lastGoodStreamId, errorCode, debugData);
	}
}
