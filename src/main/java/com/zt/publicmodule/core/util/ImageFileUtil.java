/*
 * Decodes base64 text and writes the bytes to a named file, creating the folder if it is missing.
 * It returns the file on success and null on any decoding or writing error.
 */
package com.zt.publicmodule.core.util;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtil {
    /** Decodes base64 image data into dir/fileName; null if it can't be decoded or written. */
    public static File base64ToFile(String base64, String dir, String fileName) {
        File folder = new File(dir);
        File file = new File(folder, fileName);
        try {
            // Decoding comes before mkdirs, so text that is not valid base64 throws
            // IllegalArgumentException and creates no folder.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // The result of mkdirs is ignored; if the folder can't be made, FileOutputStream
            // throws and the method returns null.
            folder.mkdirs();
            // try-with-resources closes the stream even when the write fails.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return file;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
