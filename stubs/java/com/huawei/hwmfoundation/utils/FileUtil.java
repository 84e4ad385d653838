/*
 * Small working replacement for the meeting SDK's file helper: the Context's own folders, a file
 * check and deleting a folder's contents or the whole folder.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    public static String getFileDirPath(Context context) {
        return context.getFilesDir().getPath();
    }

    public static String getExternalFilesDir(Context context) {
        return context.getExternalFilesDir(null).getPath();
    }

    public static boolean isFileExist(String path) {
        return new File(path).isFile();
    }

    /**
     * Deletes everything inside the folder and keeps the folder.
     */
    public static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteAllFiles(file);
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteAllFiles(File file) {
        deleteFiles(file);
        file.delete();
    }
}
