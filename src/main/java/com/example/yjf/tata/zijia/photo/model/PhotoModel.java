/*
 * Serializable value for one photo: the file path it stands for and a checked flag, both plain
 * get/set with no checks.
 */
package com.example.yjf.tata.zijia.photo.model;

import java.io.Serializable;

/**
 * 描述: 选中的一张照片
 */
public class PhotoModel implements Serializable {

    private String originalPath;
    /**
     * Starts false until setChecked is called.
     */
    private boolean isChecked;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
