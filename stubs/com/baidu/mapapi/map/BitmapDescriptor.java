/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served; a map renderer and a search service): plain stand-in.
 * A marker image: a bitmap, or a drawable resource of the app.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** the bitmap given to fromBitmap; null for a resource */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** the resource given to fromResource; 0 for a bitmap */
    public int getResourceId() {
        return resourceId;
    }
}
