/*
 * Radar-chart view: each ability name is one corner, and each score is drawn as a share of the
 * full mark in a translucent filled polygon. Setters store a value and call postInvalidate, so
 * they may run off the UI thread. onDraw builds every shape through polygon, which places corners
 * by angle, so grid rings, spokes, labels and the score area share one geometry. Nothing is drawn
 * until ability is set, and its length fixes the number of corners.
 */
package com.example.yjf.tata.zijia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.example.yjf.tata.R;

/**
 * 描述: 能力图(雷达图),每个角是一项能力,分数按占满分的比例画成阴影区域。
 * 数据可以在子线程里设置
 */
public class AbilityMapView extends View {
    private String[] ability;
    /**
     * Matched to ability by index, and read only when non-null.
     */
    private int[] abilityScore;
    /**
     * Scores are clipped to this value before scaling, so 7 out of 5 is drawn at the outer ring.
     */
    private int abilityFullMark = 5;
    /**
     * Number of concentric grid rings, evenly spaced from the centre out to the full radius.
     */
    private int layer = 5;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbilityMapView(Context context) {
        this(context, null);
    }

    public AbilityMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(R.color._cccccc));
        areaPaint.setColor(getResources().getColor(R.color.pink));
        areaPaint.setAlpha(128);
        textPaint.setColor(getResources().getColor(R.color._4b4b4b));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 各项能力的名字
     */
    public void setAbility(String[] ability) {
        this.ability = ability;
        postInvalidate();
    }

    /**
     * 各项能力的分数,和能力名字一一对应
     */
    public void setAbilityScore(int[] abilityScore) {
        this.abilityScore = abilityScore;
        postInvalidate();
    }

    /**
     * 满分
     */
    public void setAbilityFullMark(int abilityFullMark) {
        this.abilityFullMark = abilityFullMark;
        postInvalidate();
    }

    /**
     * 背景网格的层数
     */
    public void setLayer(int layer) {
        this.layer = layer;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Defaults to 250dp tall unless the parent's spec forces another height. The width fills
        // whatever the spec gives.
        int height = resolveSize((int) (250 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ability == null) {
            return;
        }
        int count = ability.length;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two text heights are kept free around the chart so labels at radius plus one text height
        // stay inside the view.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        //网格
        for (int i = 1; i <= layer; i++) {
            // Ring i is drawn at i/layer of the radius; layer 5 gives rings at 0.2, 0.4 and so on
            // up to 1.0.
            canvas.drawPath(polygon(cx, cy, radius, count, i / (float) layer, null), linePaint);
        }
        //连线和能力名字
        for (int i = 0; i < count; i++) {
            double angle = angle(i, count);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), linePaint);
            float r = radius + textPaint.getTextSize();
            canvas.drawText(ability[i], cx + (float) (r * Math.cos(angle)),
                    cy + (float) (r * Math.sin(angle)) + textPaint.getTextSize() / 3, textPaint);
        }
        //分数区域
        if (abilityScore != null) {
            // Scale 1 with the scores lets polygon shrink each corner by score over full mark.
            canvas.drawPath(polygon(cx, cy, radius, count, 1, abilityScore), areaPaint);
        }
    }

    /**
     * 以(cx,cy)为中心的多边形,第i个角到中心的距离是 radius*scale,有分数时再乘 分数/满分
     */
    private Path polygon(float cx, float cy, float radius, int count, float scale, int[] score) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float r = radius * scale;
            if (score != null) {
                // With radius 100 and full mark 5, a score of 3 gives 100*3/5 = 60. A corner with
                // no score falls to the centre.
                r = i < score.length ? r * Math.min(score[i], abilityFullMark) / abilityFullMark : 0;
            }
            double angle = angle(i, count);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                // The first corner starts the path, and close() later joins the last corner back
                // to it.
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /**
     * 第i个角的方向,从正上方开始顺时针
     */
    private double angle(int i, int count) {
        // With y growing downward, i=0 points straight up and larger angles go clockwise; count 4
        // gives top, right, bottom, left.
        return -Math.PI / 2 + 2 * Math.PI * i / count;
    }
}
