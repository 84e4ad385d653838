/*
 * Small working replacement for the meeting SDK's zip helper: unpacks a zip stream into a folder.
 */
package com.huawei.hwmfoundation.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtil {
    private ZipUtil() {
    }

    public static void unZipFile(InputStream input, String dir) throws IOException {
        ZipInputStream zip = new ZipInputStream(input);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            File target = new File(dir, entry.getName());
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
