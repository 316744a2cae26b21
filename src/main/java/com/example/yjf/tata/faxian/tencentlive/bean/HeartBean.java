/*
 * Plain holder of one heart's X, Y, alpha, degrees, scanle, Paint and count, which starts at 0.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

import android.graphics.Paint;

public class HeartBean {
    public int X;
    public int Y;
    public int alpha;
    public int degrees;
    public float scanle;
    public Paint paint;
    public int count = 0;
}
