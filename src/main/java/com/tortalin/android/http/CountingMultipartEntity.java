/*
 * Multipart request entity that reports upload progress and can be stopped while writing. writeTo
 * wraps the target stream in a CountingOutputStream, which forwards each write, adds its length to
 * a running byte total and passes that total to the ProgressListener. interrupt sets a volatile
 * flag that the stream checks before each write, so a call from another thread makes the next
 * write throw IOException. clearInterrupt must be called before the entity can be written again.
 */
package com.tortalin.android.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CountingMultipartEntity extends MultipartEntity {

	private final ProgressListener listener;
	private volatile boolean mInterrupt = false;

	public CountingMultipartEntity(final ProgressListener listener) {
		super();
		this.listener = listener;
	}

	public CountingMultipartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
		super(mode);
		this.listener = listener;
	}

	public CountingMultipartEntity(final HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener) {
		super(mode, boundary, charset);
		this.listener = listener;
	}

	public void interrupt() {
		mInterrupt = true;
	}

	public void clearInterrupt() {
		mInterrupt = false;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream, this.listener));
	}

	public static interface ProgressListener {
		void transferred(long num);
	}

	public class CountingOutputStream extends FilterOutputStream {

		private final ProgressListener listener;
		private long transferred;

		public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}

		@Override
		public void write(final byte[] b, final int off, final int len) throws IOException {
			if(mInterrupt) { 
				throw new IOException("Interrupt!");
			}
			else {
				out.write(b, off, len);
				this.transferred += len;
				// The listener gets the running total, not the chunk size: writes of 4096 and then
				// 100 bytes report 4096 and then 4196.
				this.listener.transferred(this.transferred);
			}
		}

		public void write(final int b) throws IOException {
			if(mInterrupt) { 
				throw new IOException("Interrupt!");
			}
			else {
				out.write(b);
				this.transferred++;
				this.listener.transferred(this.transferred);
			}
		}
	}
}
