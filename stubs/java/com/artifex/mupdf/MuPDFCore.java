// Stand-in for MuPDF's MuPDFCore (the native PDF renderer): it opens the book's PDF file and counts
// its pages (the "/Type /Page" objects, also those packed in compressed object streams); it renders
// nothing.
package com.artifex.mupdf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class MuPDFCore {

	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
	private static final Pattern STREAM = Pattern.compile("(?<!end)stream\r?\n");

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
		int count = countPages(text);
		Matcher m = STREAM.matcher(text);
		while (m.find()) {
			int dict = text.lastIndexOf("obj", m.start());
			String head = text.substring(Math.max(dict, 0), m.start());
			if (head.contains("/ObjStm") && head.contains("/FlateDecode")) {
				count += countPages(inflate(data, m.end()));
			}
		}
		pageCount = count;
	}

	private static int countPages(String text) {
		int count = 0;
		Matcher m = PAGE.matcher(text);
		while (m.find()) {
			count++;
		}
		return count;
	}

	private static String inflate(byte[] data, int offset) throws IOException {
		Inflater inflater = new Inflater();
		inflater.setInput(data, offset, data.length - offset);
		StringBuilder out = new StringBuilder();
		byte[] buf = new byte[8192];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.append(new String(buf, 0, n, "ISO-8859-1"));
			}
		} catch (DataFormatException e) {
			throw new IOException("bad object stream", e);
		} finally {
			inflater.end();
		}
		return out.toString();
	}

	public int countPages() {
		return pageCount;
	}
}
