// Stand-in for MuPDF's MuPDFCore (the native PDF renderer): it opens the book's PDF file and counts
// its pages (the "/Type /Page" objects in the file's text); it renders nothing.
package com.artifex.mupdf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

	private final int pageCount;

	public MuPDFCore(String path) throws Exception {
		File file = new File(path);
		byte[] data = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		try {
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
		} finally {
			in.close();
		}
		String text = new String(data, "ISO-8859-1");
		if (!text.startsWith("%PDF")) {
			throw new IOException("not a PDF file: " + path);
		}
		pageCount = countPages(text);
	}

	private static int countPages(String text) {
		int count = 0;
		Matcher m = PAGE.matcher(text);
		while (m.find()) {
			count++;
		}
		return count;
	}

	public int countPages() {
		return pageCount;
	}

	public void onDestroy() {
	}
}
