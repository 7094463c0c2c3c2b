/*
 * Fetches a url over HttpURLConnection into a temporary file beside the target, renames it into
 * place, and reports the result once to the listener from the download thread. Only IOException is
 * retried; an HTTP status other than 200 or a failed rename ends the download at once with
 * DOWNLOAD_FAIL.
 */
package com.fenberix.im.sdk.lib.logic.http;

import com.fenberix.im.sdk.lib.constant.DownLoadResultEnum;
import com.fenberix.im.sdk.lib.constant.ImConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a url to a file on its own thread, retrying a network failure a few times. */
public class FileDownloadThread extends Thread {

	public interface DownloadListener {
		/** filePath holds the file only when the result is DOWNLOAD_SUCCESS. */
		void onDownloadResult(String taskId, DownLoadResultEnum result, String filePath);
	}

	private final String taskId;
	private final String url;
	private final String filePath;
	private final DownloadListener listener;
	/**
	 * Counts failed attempts; it is advanced on each IOException.
	 */
	private int tries;

	/** tries: how many attempts were made before this one (0 for a new download). */
	public FileDownloadThread(String taskId, String url, String filePath, DownloadListener listener, int tries) {
		this.taskId = taskId;
		this.url = url;
		this.filePath = filePath;
		this.listener = listener;
		this.tries = tries;
	}

	@Override
	public void run() {
		DownLoadResultEnum result;
		while (true) {
			try {
				result = download();
				break;
			} catch (IOException e) {
				// The partial temp file is removed so a retry starts empty and no fragment is left
				// behind.
				new File(filePath + ".tmp").delete();
				// Retries until tries reaches MAX_RECONNECT_TIMES: starting at 0 with a limit of
				// 3, the third failure ends it. A start at or above the limit still makes one
				// attempt.
				if (++tries >= ImConstants.MAX_RECONNECT_TIMES) {
					result = DownLoadResultEnum.OUT_RECONNECT_TIMES;
					break;
				}
			}
		}
		if (listener != null) {
			listener.onDownloadResult(taskId, result, filePath);
		}
	}

	private DownLoadResultEnum download() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(ImConstants.HTTP_CONNECTIOIN_TIMEOUT);
		conn.setReadTimeout(ImConstants.HTTP_SO_TIMEOUT);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return DownLoadResultEnum.DOWNLOAD_FAIL;
			}
			File target = new File(filePath);
			File tmp = new File(filePath + ".tmp");
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			// Writing to .tmp and then renaming keeps a half-written file from ever appearing at
			// filePath.
			return tmp.renameTo(target) ? DownLoadResultEnum.DOWNLOAD_SUCCESS : DownLoadResultEnum.DOWNLOAD_FAIL;
		} finally {
			conn.disconnect();
		}
	}
}
