/*
 * Draws a weekly trend chart on a custom view, with coloured horizontal bands behind it. onMeasure
 * stores the view size, and onDraw uses it to space pointCount x positions evenly across the
 * width. onDraw then paints six fixed bands and any enabled grid lines, and maps each entry of
 * values to a screen point on a 0 to 500 scale that compresses values above 300. The trend line, x
 * labels, markers and value labels are all drawn from the same x and point lists. Because of this,
 * values must not hold more entries than there are x positions, and titles must cover every
 * position.
 */
package com.cn.dormeza.ssp.weather.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cn.dormeza.ssp.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:aqi曲线视图效果
 */
public final class TrendChartView extends View {

    /**
     * Number of horizontal grid rows. createGridPoints divides by yAxisCount - 1, so this must be
     * at least 2.
     */
    private int yAxisCount = 3;
    /**
     * Number of x slots. onDraw divides the plot width by pointCount - 1, so this must be at least
     * 2.
     */
    private int pointCount = 7;

    /**
     * These are the chart's own insets, separate from View padding. The overridden getters below
     * return them, and every drawing step offsets coordinates by them.
     */
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;

    private int backgroundColor;
    /**
     * Default trend line colour. drawTrendLine uses lineColorOverride instead when that field is
     * non-null.
     */
    private int lineColor = getResources().getColor(R.color.weekchart_line_color);
    private int textColor = getResources().getColor(R.color.detail_secondary_color);

    private int offset;

    private int gridColor;
    /**
     * Both fields are nullable. Null means the default line colour or the default green marker
     * drawable is used.
     */
    private Integer lineColorOverride;
    private Integer pointDrawableRes;

    private int textSize = getResources().getDimensionPixelOffset(R.dimen.x_title_txt_size);
    private String[] titles;
    private List<String> yLabels;
    private List<Integer> values;
    /**
     * onDraw resets this to 0 on every frame. computeYLabels then raises it to the largest value
     * plus one third.
     */
    private float maxValue;

    private boolean showStartLine;
    private boolean gridDrawn;

    private boolean showVerticalLines;
    private boolean showHorizontalLines;
    private boolean useOffset;

    /**
     * Set only in onMeasure. onDraw relies on a measure pass having run first.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Horizontal extent and thickness, in pixels, of each coloured band drawn by drawBar.
     */
    private int barLeft = getResources().getDimensionPixelOffset(R.dimen.rec_left);
    private int barRight = getResources().getDimensionPixelOffset(R.dimen.rec_width);
    private int barHeight = getResources().getDimensionPixelOffset(R.dimen.rec_height);

    public TrendChartView(Context context) {
        super(context);
    }

    public TrendChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used for AT_MOST or EXACTLY. An UNSPECIFIED height falls back to 300
        // px, and the width below falls back to 450 px in the same way.
        int height = 300;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (mode != MeasureSpec.AT_MOST && mode != MeasureSpec.EXACTLY) {
            height = 300;
        }

        int width = 450;
        mode = MeasureSpec.getMode(widthMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        if (mode != MeasureSpec.AT_MOST && mode != MeasureSpec.EXACTLY) {
            width = 450;
        }

        setMeasuredDimension(width, height);

        viewWidth = width;
        viewHeight = height;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset so that computeYLabels finds the maximum again from the current values on each
        // draw.
        maxValue = 0;

        int graphWidth = viewWidth - paddingLeft - paddingRight;

        // This is integer division, so leftover pixels stay at the right edge. For example, a
        // width of 450 with no padding and 7 points gives a step of 64 (450 / 6 = 75, less any
        // padding).
        int stepX = graphWidth / (pointCount - 1);

        List<Point> xPoints = new ArrayList<Point>();

        Point point = null;
        for (int i = 0; i < pointCount; i++) {
            point = new Point();
            // Every x point shares one y, the plot baseline. The x labels and the start line are
            // positioned relative to it.
            point.y = viewHeight - paddingBottom - paddingTop;
            point.x = paddingLeft + (i * stepX);
            xPoints.add(point);
        }

        List<Point> yPoints = createGridPoints();

        canvas.drawColor(backgroundColor);

        // Six bands sit at fixed heights on the 0 to 500 scale and are painted from the top band
        // down. Each band's height comes from drawBar's yscale.
        drawBar(canvas, 380, this.getColorRes(R.color.pollute_6_color));
        drawBar(canvas, 290, this.getColorRes(R.color.pollute_5_color));
        drawBar(canvas, 200, this.getColorRes(R.color.pollute_4_color));
        drawBar(canvas, 150, this.getColorRes(R.color.pollute_3_color));
        drawBar(canvas, 100, this.getColorRes(R.color.pollute_2_color));
        drawBar(canvas, 50, this.getColorRes(R.color.pollute_1_color));

        Paint paint = new Paint();
        paint.setColor(this.gridColor);

        if (this.showStartLine) {
            canvas.drawLine(xPoints.get(0).x, this.paddingTop, xPoints.get(0).x, (xPoints.get(0).y + this.paddingTop) - this.paddingBottom, paint);
        }

        if (this.showVerticalLines) {
            for (Point p : xPoints) {
                canvas.drawLine(p.x, 5.0f, p.x, (p.y + this.paddingTop * 2) - this.paddingBottom, paint);
                if (!gridDrawn) {
                    gridDrawn = !gridDrawn;
                }
            }
        }

        if (this.showHorizontalLines) {
            for (Point p : yPoints) {
                // When showStartLine is false, the first grid point is skipped and the flag is set
                // to true. From the next frame on, the vertical start line is also drawn.
                if (!this.showStartLine) {
                    this.showStartLine = !this.showStartLine;
                    continue;
                }

                int o = 0;
                if (this.useOffset) {
                    o = this.offset;
                }

                // With useOffset set, each horizontal line starts offset pixels further left than
                // the plot edge.
                canvas.drawLine(this.paddingLeft - o, this.paddingTop + p.y, p.x + this.paddingLeft, this.paddingTop + p.y, paint);
            }
        }

        computeYLabels();

        // buildPoints also fills values with placeholder ones when it is null. drawValueLabels
        // relies on this to index values safely.
        List<Point> trendPoints = buildPoints(xPoints);

        drawTrendLine(canvas, trendPoints);
        this.drawXLabels(xPoints, canvas);
        // Drawing order matters. The line goes first, then the markers cover its joints, then the
        // text is drawn on top.
        this.drawPoints(canvas, trendPoints);
        this.drawValueLabels(canvas, trendPoints);

    }

    private void drawBar(Canvas canvas, int num, int color) {
        // Pixels per unit on a 0 to 500 scale. With a height of 300 and paddingBottom 0, yscale is
        // 0.6, so the band at 380 gets top = 300 - 228 = 72.
        double yscale = ((double) (viewHeight - paddingBottom) / 500);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        Log.v("chuxl", "(float) (height * num):" + (float) (yscale * num));
        int top = viewHeight - (int) (yscale * num) - paddingBottom * 3;
        int bottom = top + barHeight;

        canvas.drawRect(barLeft, top, barRight, bottom, paint);
    }

    private void drawValueLabels(Canvas canvas, List<Point> points) {
        // The bitmap is decoded only for its width and height, which set the text offset from each
        // point.
        int drawableid = R.drawable.pollute_point_green;
        if (pointDrawableRes != null) {
            drawableid = pointDrawableRes.intValue();
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), drawableid);

        for (int i = 0; i < points.size(); i++) {
            // Values of 300 or more put their label below the marker, where the point sits high on
            // the chart. Lower values put the label above.
            if (this.values.get(i).intValue() >= 300) {
                canvas.drawText(this.values.get(i).toString(), points.get(i).x - bmp.getWidth() / 2,
                        points.get(i).y + bmp.getHeight() + paddingBottom, paint);
            } else {
                canvas.drawText(this.values.get(i).toString(), points.get(i).x - bmp.getWidth() / 2,
                        points.get(i).y - bmp.getHeight() - paddingBottom, paint);
            }

        }
    }

    private void drawPoints(Canvas canvas, List<Point> points) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF00FF00);

        int drawableid = R.drawable.pollute_point_green;
        if (pointDrawableRes != null) {
            drawableid = pointDrawableRes.intValue();
        }

        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), drawableid);
        // Every point except the last gets the default marker, and the last gets the red one. The
        // list must hold at least one point.
        for (int i = 0; i < points.size() - 1; i++) {

            canvas.drawBitmap(bmp, points.get(i).x + 0.5f - bmp.getWidth() / 2,
                    points.get(i).y + 0.5f - bmp.getHeight() / 2 - paddingBottom, paint);

        }
        bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pollute_point_red);
        canvas.drawBitmap(bmp, points.get(points.size() - 1).x + 0.5f - bmp.getWidth() / 2,
                points.get(points.size() - 1).y + 0.5f - bmp.getHeight() / 2 - paddingBottom, paint);
    }

    private List<Point> buildPoints(List<Point> xPoints) {
        List<Point> result = new ArrayList<Point>();

        List<Point> trendPoints = new ArrayList<Point>();

        // When no data is set, pointCount entries of value 1 are stored permanently in the field,
        // so later draws reuse them.
        if (values == null) {
            values = new ArrayList<Integer>();
            List<Integer> elist = new ArrayList<Integer>();
            for (int i = 0; i < this.pointCount; i++) {
                elist.add(1);
            }
            values.addAll(elist);
        }
        // Each value becomes a y coordinate. Up to 300 the scale is linear. Between 300 and 500
        // each unit counts 0.45, and at 500 or more the value is clamped to 300 + 0.45 × 200 = 390
        // units.
        double yscale = ((double) (viewHeight - paddingBottom) / 500);
        Point point = null;
        for (int i = 0; i < values.size(); i++) {
            point = new Point();
            Integer value = values.get(i);
            point.x = xPoints.get(i).x;
            if (value > 300 && value < 500) {
                // With height 300, yscale 0.6, paddingBottom 0 and a value of 400: 300 - 180 -
                // (int)(0.6 × 0.45 × 100 = 27) = 93.
                point.y = this.viewHeight - (int) (yscale * 300) - paddingBottom * 2 - (int) (yscale * 0.45 * (value - 300));
            } else if (value >= 500) {
                point.y = this.viewHeight - (int) (yscale * 390) - paddingBottom * 2;
            } else if (value <= 300) {
                // With the same sizes and a value of 100: 300 - 60 = 240.
                point.y = this.viewHeight - (int) (yscale * value) - paddingBottom * 2;
            }
            trendPoints.add(point);
        }

        result.addAll(trendPoints);
        return result;
    }

    private void drawTrendLine(Canvas canvas, List<Point> trendPoints) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(this.lineColor);
        paint.setStrokeWidth(this.getResources().getDimensionPixelOffset(R.dimen.chart_line_width));

        if (lineColorOverride != null) {
            paint.setColor(lineColorOverride.intValue());
        }

        for (int i = 0; i < trendPoints.size() - 1; i++) {
            // Each endpoint is raised by paddingBottom, the same shift the markers use, so the
            // line passes through the marker centres.
            canvas.drawLine(trendPoints.get(i).x, trendPoints.get(i).y - paddingBottom, trendPoints.get(i + 1).x, trendPoints.get(i + 1).y - paddingBottom, paint);
        }
    }

    private void computeYLabels() {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Without data the labels are 100 / i for i = 1 to yAxisCount. For three rows this gives
        // "100", "50", "33".
        if (values == null) {
            yLabels = new ArrayList<String>();
            for (int i = 1; i <= yAxisCount; i++) {
                int a = 100;
                yLabels.add(String.valueOf((a / i)));
            }
        } else {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) > maxValue) {
                    maxValue = values.get(i);
                }
            }
            // This adds one third of headroom. For example, a maximum of 90 becomes 120, and with
            // three rows the labels are 0, 60 and 120.
            maxValue += maxValue / 3;
            yLabels = new ArrayList<String>();
            for (int i = 0; i < yAxisCount; i++) {
                yLabels.add(String.valueOf((int) (0 + (i * (maxValue / (yAxisCount - 1))))));
            }
        }
    }

    private void drawXLabels(List<Point> xPoints, Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        if (titles == null) {
            // Placeholder labels "title1" to "title7" are created only when no titles were set.
            titles = new String[7];
            for (int i = 1; i <= this.pointCount; i++) {
                titles[i - 1] = "title" + i;
            }

        }
        for (int i = 0; i < this.pointCount; i++) {
            canvas.save();
            // Each label starts textSize pixels left of its x position and sits paddingTop plus
            // half of paddingBottom below the baseline.
            canvas.drawText(titles[i], xPoints.get(i).x - textSize,
                    xPoints.get(i).y + this.paddingTop + this.paddingBottom / 2, paint);
            canvas.restore();
        }
    }

    private List<Point> createGridPoints() {
        int graphWidth = viewWidth - paddingLeft - paddingRight;
        int graphHeight = viewHeight - paddingBottom - paddingTop;
        // Integer step between rows. The points run from the bottom (i = 0 at graphHeight) upward,
        // and each has x = graphWidth so horizontal lines end at the plot's right edge.
        int stepY = graphHeight / (yAxisCount - 1);

        List<Point> result = new ArrayList<Point>();

        Point point = null;
        for (int i = 0; i < yAxisCount; i++) {
            point = new Point();
            point.x = graphWidth;
            point.y = graphHeight - (i * stepY);
            result.add(point);
        }

        return result;
    }

    /**
     * These override the View getters so that callers see the chart's own insets rather than the
     * view padding.
     */
    @Override
    public final int getPaddingTop() {
        return paddingTop;
    }

    @Override
    public final int getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public final int getPaddingRight() {
        return paddingRight;
    }

    /**
     * 得到颜色资源
     */
    private int getColorRes(int colorId) {
        return this.getResources().getColor(colorId);
    }
}
