/*
 * Copies an input stream into a file at a given path and returns that File, or null when the
 * stream is null or an I/O error occurs.
 */
package com.fentevik.securityassistant.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * 写文件
     *
     * @param newFile     新文件
     * @param inputStream 输入流
     * @return 返回生成的文件
     */
    public static File writeFile(String newFile, InputStream inputStream) {
        File file = null;
        try {
            // Null is returned for a missing stream and after an I/O error.
            if (inputStream==null)return null;
            file = new File(newFile);
            // try-with-resources closes both the file stream and the caller's input stream, even
            // when a read or write throws.
            try (FileOutputStream fos = new FileOutputStream(file); InputStream in = inputStream) {
                byte[] b = new byte[1024];
                int len;
                // Only len bytes are written from each 1 KB chunk, because the last read usually
                // fills just part of the buffer.
                while ((len = in.read(b)) != -1) {
                    fos.write(b, 0, len);
                }
                fos.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
