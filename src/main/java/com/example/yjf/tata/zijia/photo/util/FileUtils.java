/*
 * Deletes a file or a whole directory tree depth-first. Children go first because a directory can
 * only be removed once it is empty.
 */
package com.example.yjf.tata.zijia.photo.util;

import java.io.File;

/**
 * 描述:文件工具类
 */
public class FileUtils {

    /**
     * 描述:删除文件,或删除目录及其中的所有文件
     */
    public static boolean DeleteFolder(String path) {
        // A null path returns false without touching the disk.
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // Null for a plain file or an unreadable directory, so recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result covers only this file, so a child that stays makes the parent's delete return
        // false.
        return file.delete();
    }
}
