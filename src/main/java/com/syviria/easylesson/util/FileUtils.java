/*
 * Static file helpers for MD5 hashing, copying, creating, writing, reading and recursive deletion,
 * plus zip extraction through zip4j. extractZip checks the entry names to choose UTF-8 or GBK as
 * the name charset, then calls unzipFile, which validates the archive before extracting. Several
 * helpers take path strings and quietly skip missing files instead of throwing.
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.regex.Pattern;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class FileUtils {
    public static String md5(File file) {
        StringBuffer hexBuffer;
        // Directories and missing paths give null, and so does any read or digest failure.
        if (!file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[1024];
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            FileInputStream fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
            fileInputStream.close();
            byte[] digest = messageDigest.digest();
            hexBuffer = new StringBuffer("");
            for (int i = 0; i < digest.length; i++) {
                // Java bytes are signed, so adding 256 maps, for example, -1 to 255 (hex ff).
                int value = digest[i];
                if (value < 0) {
                    value += 256;
                }
                // Pads values below 16 so each byte yields two hex characters, for example 10
                // becomes 0a, which gives 32 characters in all.
                if (value < 16) {
                    hexBuffer.append("0");
                }
                hexBuffer.append(Integer.toHexString(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hexBuffer.toString().toLowerCase();
    }

    public static void createDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Does nothing when the source is missing; an existing target is overwritten because
     * FileOutputStream truncates it on open.
     */
    public static void copyFile(String sourcePath, String targetPath) throws IOException {
        if (new File(sourcePath).exists()) {
            InputStream fileInputStream = new FileInputStream(sourcePath);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(targetPath);
                try {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read == -1) {
                            fileOutputStream.flush();
                            // Returning inside the try still runs both finally blocks, closing the
                            // output stream and then the input stream.
                            return;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                } finally {
                    fileOutputStream.close();
                }
            } finally {
                fileInputStream.close();
            }
        }
    }

    /**
     * charset sets how entry names are decoded; an invalid archive throws before anything is
     * written.
     */
    public static void unzipFile(String zipPath, String destPath, String charset) throws ZipException {
        ZipFile zipFile = new ZipFile(zipPath);
        zipFile.setFileNameCharset(charset);
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏 \uff1a" + zipPath);
        }
        File file = new File(destPath);
        if (file.isDirectory() && !file.exists()) {
            file.mkdir();
        }
        zipFile.extractAll(destPath);
    }

    public static boolean extractZip(File file, String destPath) {
        try {
            ZipFile zipFile = new ZipFile(file);
            zipFile.setFileNameCharset("UTF-8");
            if (zipFile.isValidZipFile()) {
                // Entry names are read as UTF-8 here, and the first name containing a CJK
                // ideograph ends the scan.
                Iterator it = zipFile.getFileHeaders().iterator();
                boolean hasChineseName = false;
                while (true) {
                    if (it.hasNext()) {
                        if (containsChinese(((FileHeader) it.next()).getFileName())) {
                            hasChineseName = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // If any name shows CJK ideographs when read as UTF-8, extraction keeps UTF-8;
                // otherwise the names are decoded as GBK.
                unzipFile(file.getAbsolutePath(), destPath, hasChineseName ? "UTF-8" : "GBK");
                return true;
            } else if (file.length() != 22) {
                throw new ZipException("压缩文件不合法,可能被损坏 \uff1a" + file);
            } else {
                // a 22-byte file is an empty zip archive
                return true;
            }
        } catch (ZipException e) {
            // Only ZipException is caught here, so other runtime exceptions reach the caller.
            e.printStackTrace();
            return false;
        }
    }

    public static void createFile(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            // createNewFile does not create parent directories, so the parent must already exist.
            file.createNewFile();
        }
    }

    public static void writeText(String path, String text) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            file.createNewFile();
        }
        // FileWriter opens without append, so earlier contents are replaced, and println adds a
        // line separator after the text.
        FileWriter fileWriter = new FileWriter(file);
        new PrintWriter(fileWriter).println(text);
        fileWriter.close();
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Empties the directory first because File.delete only removes empty directories; a plain file
     * path is deleted directly.
     */
    public static void deleteDirectory(String path) {
        deleteContents(path);
        new File(path).delete();
    }

    public static void deleteContents(String path) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            String[] list = file.list();
            File child = null;
            for (int i = 0; i < list.length; i++) {
                // Avoids doubling the separator when path already ends with one, so "/a/" plus "b"
                // gives "/a/b".
                if (path.endsWith(File.separator)) {
                    child = new File(path + list[i]);
                } else {
                    child = new File(path + File.separator + list[i]);
                }
                if (child.isFile()) {
                    child.delete();
                }
                if (child.isDirectory()) {
                    // Child directories are emptied recursively and then removed, because delete
                    // fails on a directory that still has entries.
                    deleteContents(path + "/" + list[i]);
                    deleteDirectory(path + "/" + list[i]);
                }
            }
        }
    }

    public static boolean fileExists(String path) {
        File file;
        // Null or empty paths count as missing without touching the file system.
        return !TextUtils.isEmpty(path) && (file = new File(path)) != null && file.exists();
    }

    public static boolean containsChinese(String text) {
        // Matches any character from U+4E00 to U+9FA5, the basic CJK ideograph block; find
        // succeeds on the first match.
        return Pattern.compile("[一-龥]").matcher(text).find();
    }

    public static String readFileAsString(String path) {
        File file = new File(path);
        StringBuffer stringBuffer = new StringBuffer();
        if (file != null && file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                // InputStreamReader decodes with the platform default charset here.
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // readLine strips line terminators and they are not added back, so a file
                    // holding "a", a newline and "b" reads back as "ab".
                    stringBuffer.append(readLine);
                }
                bufferedReader.close();
                fileInputStream.close();
            } catch (IOException e) {
                // On a read error the text read so far is returned; a missing file gives a result
                // with no characters.
                Log.e("EasyLessson", "FileOperator getStringFromFilePath IOException error.");
            }
        }
        return stringBuffer.toString();
    }
}
