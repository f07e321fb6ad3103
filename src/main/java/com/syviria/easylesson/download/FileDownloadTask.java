/*
 * Callable that downloads one file of a book with HTTP range resume, then unzips it if it is a
 * zip. execute repeats downloadWithResume, retrying an MxrException up to three times unless its
 * code is -1. It maps other exceptions to codes -1 to -5 in a ThreadPoolFeedback. Transfer stops
 * once the shared queue stops downloading or is paused, and byte offsets saved in
 * DownloadCacheManager let a later run continue.
 */
package com.syviria.easylesson.download;

import android.os.Message;
import android.text.TextUtils;

import com.syviria.easylesson.model.LoadInfor;
import com.syviria.easylesson.model.ThreadPoolFeedback;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.FileUtils;
import com.syviria.easylesson.util.MxrException;
import com.syviria.easylesson.util.MxrLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Callable;

import net.lingala.zip4j.exception.ZipException;

/**
 * 文件下载工作线程
 */
public class FileDownloadTask implements Callable {
	private DownloadQueueManager queue;
	private String url = null;
	private String filePath = null;
	private String bookGuid = null;
	private String expectedMd5 = null;
	private DownloadHandler handler;
	private int retriesLeft = 3;

	/**
	 * 连接超时
	 */
	private final int timeoutMillis = 30000;

	/**
	 * 读取数据的buffer大小
	 */
	private final int bufferSize = 8192;

	/**
	 * 工作线程的构造函数
	 */
	public FileDownloadTask(DownloadQueueManager queue, String fileUrl,
			String filePath, String bookGuid, String md5) {
		this.queue = queue;
		this.url = fileUrl;
		this.filePath = filePath;
		this.bookGuid = bookGuid;
		this.expectedMd5 = md5;
		this.handler = DownloadManager.getInstance(null).getHandler();
	}

	private boolean downloadWithResume(String sUrl, String sPath,
			String sGuid, String sMd5) throws IOException, MxrException {
		// Returning false gives a feedback whose error code execute never sets.
		if (!queue.isDownloading()) {
			return false;
		}
		LoadInfor load = queue.getCurrentLoad();
		if (load == null || (queue.isPaused() && sGuid.equals(load.getBookGUID()))) {
			return false;
		}
		/**
		 * 按照http方式断点续传下载，并且有md5码保护
		 */
		long nStartPos = DownloadCacheManager.getInstance().getStoredSize(sUrl);
		MxrLog.debugIfEnabled("DownloadRes-guid:" + sGuid + " url:" + sUrl);
		MxrLog.debugIfEnabled("DownloadRes-nStartPos:" + nStartPos);
		long tick = System.currentTimeMillis();
		HttpURLConnection connection = null;
		RandomAccessFile output = null;
		BufferedInputStream bis = null;
		long nSize = 0;

		try {
			URL aurl = new URL(AppUtils.getInstance().encodeUrl(sUrl));

			connection = (HttpURLConnection) aurl.openConnection();
			nSize = DownloadCacheManager.getInstance().fetchContentLength(sUrl);

			if (nSize < 0) {
				throw new MxrException("Access to the file size error");
			}
			if (nStartPos >= nSize) {
				// 已经下载完毕，不再校验
				return false;
			}
			// The file is pre-sized to the full length and written from the stored offset, keeping
			// earlier bytes. Example: a stored 4096 of 10000 sends bytes=4096- and writes from
			// position 4096.
			output = new RandomAccessFile(sPath, "rw");
			output.setLength(nSize);
			output.seek(nStartPos);
			String sProperty = "bytes=" + nStartPos + "-";

			connection.setReadTimeout(timeoutMillis);
			connection.setConnectTimeout(timeoutMillis);
			connection.setRequestProperty("Keep-Alive", "300");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("RANGE", sProperty);
			connection.connect();

			bis = new BufferedInputStream(connection.getInputStream());
			byte[] buffer = new byte[bufferSize];
			int len = 0;
			int incr = 0;
			// Queue state is checked before each 8192-byte read, so a pause or stop takes effect
			// within one read.
			while (queue.isDownloading() && !queue.isPaused()) {
				len = bis.read(buffer);
				// 读不到数据
				if (len < 0 || nStartPos > nSize) {
					break;
				}
				output.write(buffer, 0, len);
				nStartPos += len;
				incr += len;
				// About once a second, bytes read since the last save are added to the book's
				// progress, and a what=1 message carries the current LoadInfor to DownloadManager.
				if (System.currentTimeMillis() - tick > 1000) {// 每秒保存一次进度
					tick = System.currentTimeMillis();
					DownloadCacheManager.getInstance().putProgress(sGuid,
							incr, false);
					Message msg;
					// 通知界面更新下载进度
					if (handler != null) {
						msg = new Message();
						msg.what = 1;
						LoadInfor loadInfo = queue.getCurrentLoad();
						msg.obj = loadInfo;
						handler.sendMessage(msg);
					}
					incr = 0;
				}
			}
			// 非自动续传时保存进度
			if (!queue.isAutoResume()) {
				// Adds the leftover bytes and stores this URL's offset for the next resume.
				DownloadCacheManager.getInstance().putProgress(sGuid, incr,
						false);
				DownloadCacheManager.getInstance().saveProgress(sUrl,
						nStartPos, sGuid);
				MxrLog.debugIfEnabled("DownloadRes load over");
			}
			DownloadManager.getInstance(null).notifyQueueChanged();
		} catch (Exception e) {
			// Outside auto-resume, the offset is saved and the book paused with code 2 before
			// rethrowing to execute; under auto-resume the exception is swallowed and the checks
			// below decide.
			if (!queue.isAutoResume()) {
				DownloadCacheManager.getInstance().saveProgress(sUrl,
						nStartPos, sGuid);
				queue.pauseDownload(sGuid, 2);
				throw e;
			}
		} finally {
			try{
				if (output != null) {
					output.close();
				}
				if (bis != null) {
					bis.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			}catch(IOException e){
				MxrLog.errorIfEnabled("stream close failed");
			}
		}
		// True only when every byte arrived and the hash matches; only then does execute unzip.
		String sMD5 = FileUtils.md5(new File(sPath));
		return nStartPos == nSize
				&& (sMD5 != null && sMd5.equals(sMD5));
	}

	/**
	 * 线程启动后进行下载
	 */
	public ThreadPoolFeedback execute() {
		ThreadPoolFeedback result = new ThreadPoolFeedback();
		boolean bRet = true;
		do{
			try{
				if (downloadWithResume(url, filePath, bookGuid, expectedMd5)) {
					unzipIfNeeded(url, filePath, bookGuid);
				}
				result.setGuid(bookGuid);
				bRet = false;
			}catch (SocketTimeoutException e) {
				result.setErrorCode(-1);
				bRet = false;
				e.printStackTrace();
			} catch (MalformedURLException e) {
				result.setErrorCode(-2);
				bRet = false;
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				String sMsg = e.getMessage();
				if(!TextUtils.isEmpty(sMsg)&&sMsg.toLowerCase(Locale.US).contains("no space left")){
					result.setErrorCode(-4);
				}else{
					result.setErrorCode(-3);
				}
				bRet=false;
			} catch (MxrException e) {
				if (e.getErrorCode() != -1 && retriesLeft > 0) {
					retriesLeft--;
					bRet = true;
				} else {
					result.setErrorCode(-5);
					e.printStackTrace();
					bRet = false;
				}
			}
		}while(bRet);

		return result;
	}

	public void unzipIfNeeded(String sUrl,String sPath, String sGuid) throws MxrException {
		File saveFile = new File(sPath);
		// Extracts into the zip's own directory: one fixed guid uses unzipFile with GBK, others
		// use extractZip. The zip is deleted either way, and a failure resets that URL's cache and
		// throws code 0, which execute retries.
		if (sPath.endsWith("zip") && saveFile.exists()) {
			boolean t_result = true;
			if (sGuid.equals("3DD279BF405D4DFB98FC800547645067")) {
				try {
					FileUtils.unzipFile(
							sPath, 
							sPath.substring(0, sPath.lastIndexOf('/') + 1), 
							"GBK");
				} catch (ZipException e) {
					e.printStackTrace();
					t_result = false;
				}

			} else {
				 t_result = FileUtils.extractZip(saveFile,
						sPath.substring(0, sPath.lastIndexOf('/') + 1));
			}
			saveFile.delete();
			if (!t_result) {
				DownloadCacheManager.getInstance().saveFileAndReset(sGuid, sUrl);
				throw new MxrException(0, "UnZip File Error!");
			}
		}
	}

	@Override
	public Object call() {
		return execute();
	}

}
