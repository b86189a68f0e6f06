package com.tortalin.android.api.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tortalin.android.api.APIRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;

/**
 * Downloads a request's body into a file named by the cache id in the app's cache folder and hands
 * the file to the handler on the main thread. Unless refresh is set, a file already saved under
 * that id is handed on without a request.
 */
public class APIDataLoader {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	private final Context mContext;
	private final boolean mRefresh;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public APIDataLoader(Context context, boolean refresh) {
		mContext = context;
		mRefresh = refresh;
	}

	public void load(final APIRequest request, final String cacheId, final APIDataRequestHandler handler) {
		final File file = new File(mContext.getCacheDir(), cacheId.replace('/', '_'));
		handler.before();
		EXECUTOR.execute(new Runnable() {
			public void run() {
				try {
					if (mRefresh || !file.exists() || file.length() == 0) {
						HttpEntity entity = request.getManager().execute(request);
						File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
						OutputStream os = new FileOutputStream(tmp);
						try {
							entity.writeTo(os);
						} finally {
							os.close();
						}
						if (!tmp.renameTo(file)) throw new java.io.IOException("Cannot save " + file);
					}
					mMainHandler.post(new Runnable() {
						public void run() {
							handler.onResponse(file);
							handler.after();
						}
					});
				} catch (final Exception e) {
					mMainHandler.post(new Runnable() {
						public void run() {
							handler.onException(e);
						}
					});
				}
			}
		});
	}
}
