// Replacement for afinal's FinalHttp: downloads a URL into a file over HttpURLConnection on a
// worker thread. With isResume an existing partial file is continued with a Range request (a 416
// answer means it is already complete). Progress and the outcome go to the AjaxCallBack on the UI
// thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;

public class FinalHttp {

	private static final int TIMEOUT = 15000;
	/** at most one progress report per this many ms */
	private static final long PROGRESS_RATE = 500;

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public FinalHttp() {
	}

	public void download(String url, String target, AjaxCallBack<File> callBack) {
		download(url, target, false, callBack);
	}

	public void download(final String url, final String target, final boolean isResume,
			final AjaxCallBack<File> callBack) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				fetch(url, new File(target), isResume, callBack);
			}
		});
	}

	private void fetch(String url, final File file, boolean isResume,
			final AjaxCallBack<File> callBack) {
		HttpURLConnection conn = null;
		int status = 0;
		try {
			long have = isResume && file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (have > 0) {
				conn.setRequestProperty("Range", "bytes=" + have + "-");
			}
			status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + status + " " + conn.getResponseMessage());
			}
			boolean append = status == HttpURLConnection.HTTP_PARTIAL;
			if (!append) {
				have = 0;
			}
			long length = conn.getContentLength();
			final long total = length < 0 ? -1 : have + length;
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, append);
			try {
				byte[] buf = new byte[8192];
				long current = have;
				long last = 0;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (now - last >= PROGRESS_RATE) {
						last = now;
						postLoading(callBack, total, current);
					}
				}
				postLoading(callBack, total, current);
			} finally {
				out.close();
				in.close();
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(file);
				}
			});
		} catch (final IOException e) {
			final int code = status;
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(e, code, e.getMessage());
				}
			});
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void postLoading(final AjaxCallBack<File> callBack, final long count,
			final long current) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(count, current);
			}
		});
	}
}
