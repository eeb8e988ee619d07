/*
 * Custom view that plots one row of hourly values from WeatherDataManager as a line chart, with an
 * icon at each point, vertical guide lines, horizontal reference lines and hour labels along the
 * bottom. loadData copies the values and labels for the entry at WeatherDataManager.currentIndex
 * into fields, and onMeasure records the view size. onDraw then lays out evenly spaced x positions
 * and scales each value between the list's minimum and maximum to get a y coordinate. It draws the
 * background and grid first, then the curve, icons, guide lines and labels in that order. Only the
 * two-argument constructor calls loadData, so a view built in code, or one whose data changes,
 * needs loadData called before it next draws.
 */
package com.cn.dormeza.ssp.weather.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

import java.util.ArrayList;
import java.util.List;

public final class PollutionChartView extends View {
    /**
     * This view's own padding, separate from View's padding. All of onDraw's layout math uses it,
     * the overridden getters return it, and it starts at zero.
     */
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int paddingLeft;
    /**
     * Set by onMeasure and read by onDraw, so drawing relies on a measure pass having run.
     */
    private int viewWidth;
    private int viewHeight;
    private boolean showFirstLine = true;
    private boolean showLastLine = true;
    private boolean showPoints = true;
    private boolean showGridLines = true;
    private boolean useOffset;
    /**
     * Taken from the data list size in loadData. onDraw divides by pointCount - 1, so at least two
     * points are needed.
     */
    private int pointCount;
    /**
     * buildAxisPoints divides by rowCount - 1, so this must be at least 2.
     */
    private int rowCount = 2;
    private int offset;
    private int textOffset;
    private int backgroundColor;
    private int lineColor;
    private int curveColor;
    private int shadowColor;
    /**
     * When non-null it replaces curveColor for the line. loadData sets it to -1, which as an ARGB
     * int is opaque white.
     */
    private Integer curveColorOverride;
    private String[] labels;
    private float textSize = getResources().getDimensionPixelSize(R.dimen.x_txt_size);
    /**
     * One value per point in display order; toPixelPoints fills it with zeros if loadData never
     * ran.
     */
    private List<Integer> temperatures;
    private int unusedCount;
    /**
     * Drawable for the point icons, also used to size the guide-line offset; null falls back to
     * point_u_24h.
     */
    private Integer iconResId;

    public PollutionChartView(Context context) {
        super(context);
    }

    public PollutionChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadData();
    }

    /**
     * Each entry's getSuggestion string is parsed as a double and truncated to int, e.g. "12.9"
     * becomes 12. getLevel must have at least 13 characters, since characters 11 and 12 become the
     * hour label followed by " 时". The second label is then replaced by "现在", so the list needs at
     * least two entries. With hourlyCityGroups null, no field changes.
     */
    public final void loadData() {
        if (null != WeatherDataManager.hourlyCityGroups) {
            temperatures = new ArrayList<Integer>();
            List<Integer> temps = new ArrayList<Integer>();
            labels = new String[WeatherDataManager.hourlyCityGroups.get(
                    WeatherDataManager.currentIndex).size()];
            curveColorOverride = -1;
            pointCount = WeatherDataManager.hourlyCityGroups.get(
                    WeatherDataManager.currentIndex).size();
            for (int i = 0; i < WeatherDataManager.hourlyCityGroups.get(
                    WeatherDataManager.currentIndex).size(); ++i) {
                temps.add((int) Double
                        .parseDouble(WeatherDataManager.hourlyCityGroups.get(
                                WeatherDataManager.currentIndex).get(i).getSuggestion()));
                labels[i] = WeatherDataManager.hourlyCityGroups.get(
                        WeatherDataManager.currentIndex).get(i).getLevel()
                        .substring(11, 13)
                        + " 时";
            }
            labels[1] = "现在";
            temperatures.addAll(temps);
        }
    }

    /**
     * UNSPECIFIED modes fall back to 450 by 300 pixels. AT_MOST takes the full size offered, the
     * same as EXACTLY.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        if ((height != MeasureSpec.AT_MOST)
                && (height != MeasureSpec.EXACTLY)) {
            parentHeight = 300;
        }

        int width = MeasureSpec.getMode(widthMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        if ((width != MeasureSpec.AT_MOST)
                && (width != MeasureSpec.EXACTLY)) {
            parentWidth = 450;
        }
        setMeasuredDimension(parentWidth, parentHeight);
        viewWidth = parentWidth;
        viewHeight = parentHeight;
    }

	@Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        unusedCount = 0;
        // Integer division spreads the points from paddingLeft and drops the remainder. With width
        // 450, no padding and 24 points the spacing is 450 / 23 = 19, so the last point sits at
        // 437 rather than at the right edge.
        int xAxisPointsDistance = (viewWidth - paddingLeft - paddingRight)
                / (pointCount - 1);
        List<Point> xAxisPoints = new ArrayList<Point>();
        for (int i = 0; i < pointCount; i++) {
            Point pList = new Point();
            // Every x point sits on the plot baseline, measured without paddingTop; the draw calls
            // add paddingTop back.
            pList.y = viewHeight - paddingBottom - paddingTop;
            pList.x = paddingLeft + xAxisPointsDistance * i;
            xAxisPoints.add(pList);
        }

        List<Point> yAxisPoints = buildAxisPoints();

        canvas.drawColor(this.backgroundColor);

        Paint dottedPaint = new Paint();
        dottedPaint.setColor(this.lineColor);
        // An alpha of 85 out of 255 gives the grid lines about one-third opacity.
        dottedPaint.setAlpha(85);
        dottedPaint.setStrokeWidth(2.0F);
        int offsetP = 0;
        // Bottom horizontal line from the left padding, optionally extended left by offset, to the
        // right end of the plot.
        if (this.showFirstLine) {
            if (this.useOffset) {
                offsetP = this.offset;
            }
            canvas.drawLine(this.paddingLeft - offsetP,
                    this.paddingTop + yAxisPoints.get(0).y, yAxisPoints.get(0).x
                            + this.paddingLeft, this.paddingTop
                            + yAxisPoints.get(0).y, dottedPaint);
        }

        // Vertical line closing the chart at the last point, running from just below the top
        // padding down to the baseline.
        if (this.showLastLine && !xAxisPoints.isEmpty()) {
            canvas.drawLine(xAxisPoints.get(xAxisPoints.size() - 1).x,
                    this.paddingTop + 2.0F,
                    xAxisPoints.get(xAxisPoints.size() - 1).x,
                    this.paddingTop + xAxisPoints.get(0).y, dottedPaint);
        }
        // 背景竖线
        if (this.showGridLines) {
            for (Point p : xAxisPoints) {
                // When showFirstLine is false, the first x position gets no grid line and the flag
                // is set to true, so later draws also show the bottom line above.
                if (!showFirstLine) {
                    showFirstLine = !showFirstLine;
                    continue;
                }
                canvas.drawLine(p.x, this.paddingTop, p.x, p.y + this.paddingTop
                        + 1, dottedPaint);
            }
        }
        // 参考线
        if (this.showPoints) {
            for (Point p : yAxisPoints) {
            	Log.v("ChartView", "point的x =="+p.x+"point的y==="+p.y);
                // offsetP keeps any value set for the bottom line and is only reassigned here when
                // useOffset is on.
                if (this.useOffset) {
                    offsetP = this.offset;
                }
                canvas.drawLine(this.paddingLeft - offsetP, this.paddingTop
                        + p.y, p.x + this.textOffset, this.paddingTop + p.y,
                        dottedPaint);
            }
            Point p = new Point();
            p.x = viewWidth - paddingLeft - paddingRight;
            p.y = viewHeight - paddingBottom - paddingTop - 50;

            canvas.drawLine(this.paddingLeft - offsetP,
                    this.paddingTop + p.y, p.x + this.textOffset, this.paddingTop
                            + p.y, dottedPaint);
        }
        // Later draws paint over earlier ones: the curve goes first, the icons cover its joints,
        // and the guide lines and labels follow.
        List<Point> pointList = toPixelPoints(xAxisPoints);
        drawCurve(canvas, pointList);

        drawIcons(canvas, pointList);

        drawGuideLines(canvas, pointList);
        drawLabels(xAxisPoints, canvas);
    }

    private void drawIcons(Canvas canvas, List<Point> list) {
        Paint iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setColor(this.lineColor);
        iconPaint.setStrokeWidth(2.0F);
        int iconId = R.drawable.point_u_24h;
        if (iconResId != null) {
            iconId = iconResId;
        }
        // The bitmap is decoded on every draw and centred on each point; width / 2 and height / 2
        // are integer divisions.
        Bitmap cu = BitmapFactory.decodeResource(getResources(), iconId);
        for (int j = 0; j < list.size(); j++) {
            canvas.drawBitmap(cu,
                    list.get(j).x + 0.5F - cu.getWidth() / 2,
                    list.get(j).y + 0.5F - cu.getHeight() / 2, iconPaint);
        }
    }

    private void drawGuideLines(Canvas canvas, List<Point> list) {
        Paint guidePaint = new Paint();
        guidePaint.setAntiAlias(true);
        guidePaint.setColor(this.lineColor);
        guidePaint.setAlpha(85);
        guidePaint.setStrokeWidth(2.0F);
        int iconId = R.drawable.point_u_24h;
        if (iconResId != null) {
            iconId = iconResId;
        }
        Bitmap cu = BitmapFactory.decodeResource(getResources(), iconId);
        for (int j = 0; j < list.size(); j++) {
            // Each guide line starts a third of the icon height below the point's centre, inside
            // the icon, and runs down to viewHeight - paddingBottom.
            canvas.drawLine(list.get(j).x, list.get(j).y - 0.5F
                            + cu.getHeight() / 3,
                    		list.get(j).x, viewHeight - paddingBottom,
                    guidePaint);
        }
    }

    /**
     * Maps each value to a y coordinate so the minimum sits lowest and the maximum highest. x
     * comes from the matching x-axis point, so there must be no more values than points. For
     * example, with viewHeight 300, paddingBottom 20, min 20 and max 30, the unit is 260 / 10 = 26
     * pixels, so 30 maps to y 10, 25 to 140 and 20 to 270.
     */
    private List<Point> toPixelPoints(List<Point> xAxisPoints) {
        List<Point> result = new ArrayList<Point>();

        // With no data, the list is filled with zero entries so its size matches pointCount.
        if (temperatures == null) {
            temperatures = new ArrayList<Integer>();
            List<Integer> temps = new ArrayList<Integer>();
            for (int i = 0; i < pointCount; ++i) {
                temps.add(0, 0);
            }
            temperatures.addAll(temps);
        }

        if (temperatures.isEmpty()) {
            return result;
        }

        int temperatureMax = findMax(temperatures);

        int temperatureMin = findMin(temperatures);

        int displayTemperatureDelta = temperatureMax - temperatureMin;
        // Equal max and min put every point on the same baseline.
        int pixelTemperatureUnit = displayTemperatureDelta == 0 ? 0
                : (viewHeight - paddingBottom * 2) / displayTemperatureDelta;
        List<Point> lists = new ArrayList<Point>();
        for (int i = 0; i < temperatures.size(); ++i) {
            Point to = new Point();
            Integer t = temperatures.get(i);
            to.x = xAxisPoints.get(i).x;
            to.y = viewHeight - paddingBottom * 2
                    - (t - temperatureMin) * pixelTemperatureUnit + 10;
            lists.add(to);
        }
        result.addAll(lists);

        return result;
    }

    /**
     * Returns the largest value and keeps the first index on ties. The list must not be empty,
     * which toPixelPoints checks first.
     */
    private static int findMax(List<Integer> temperatures) {
        int max = 0;
        for (int i = 0; i < temperatures.size(); i++) {
            if (temperatures.get(i) > temperatures.get(max)) {
                max = i;
            }
        }
        return temperatures.get(max);
    }

    /**
     * Same scan as findMax, for the smallest value.
     */
    private static int findMin(List<Integer> temperatures) {
        int min = 0;
        for (int i = 0; i < temperatures.size(); i++) {
            if (temperatures.get(i) < temperatures.get(min)) {
                min = i;
            }
        }
        return temperatures.get(min);
    }

    /**
     * Each segment between neighbouring points is drawn twice: first as a 1-pixel shadow 2 pixels
     * lower at alpha 178 of 255, then as the 3-pixel curve on top. Fewer than two points draw
     * nothing.
     */
    private void drawCurve(Canvas canvas, List<Point> pointList) {
        Paint curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setColor(this.curveColor);
        curvePaint.setStrokeWidth(3.0F);

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(this.shadowColor);
        shadowPaint.setStrokeWidth(1.0F);
        shadowPaint.setAlpha(178);
        if (null != curveColorOverride) {
            curvePaint.setColor(curveColorOverride);
        }
        for (int i = 0; i < pointList.size() - 1; i++) {
            canvas.drawLine(pointList.get(i).x, pointList.get(i).y
                    + 2, pointList.get(i + 1).x,
                    pointList.get(i + 1).y + 2, shadowPaint);
            canvas.drawLine(pointList.get(i).x, pointList.get(i).y
                    , pointList.get(i + 1).x,
                    pointList.get(i + 1).y , curvePaint);
        }
    }

    private void drawLabels(List<Point> xAxisPoints, Canvas canvas) {
        Paint textPaint = new Paint();
        // -1 as an ARGB int is opaque white, used for both the text and the dots.
        textPaint.setColor(-1);
        textPaint.setTextSize(this.textSize);
        // Without loaded labels, slots 1 to pointCount are filled with "title" followed by the
        // index.
        if (labels == null) {
            labels = new String[24];
            for (int i = 1; i <= pointCount; ++i) {
                labels[i] = ("title" + i);
            }
        }
        for (int j = 0; j < pointCount; j++) {
            canvas.save();

            // Text starts textSize pixels left of each point and half the bottom padding below the
            // baseline; a 3-pixel dot marks the point on the baseline.
            canvas.drawText(labels[j], xAxisPoints.get(j).x - this.textSize, xAxisPoints.get(j).y + paddingTop + paddingBottom/2,
                    textPaint);
            canvas.drawCircle(xAxisPoints.get(j).x, xAxisPoints.get(j).y + paddingTop, 3, textPaint);
            canvas.restore();
        }
    }

    /**
     * Rows run up from the baseline in equal integer steps. With the default rowCount of 2, that
     * gives one row at the baseline and one at y 0, the top of the plot. Every row's x is the
     * plot's right end, where the reference lines stop.
     */
    private List<Point> buildAxisPoints() {
        int yAxisPointsDistance = (viewHeight - paddingBottom - paddingTop)
                / (rowCount - 1);

        List<Point> result = new ArrayList<Point>();
        for (int i = 0; i < rowCount; i++) {
            Point pList = new Point();
            pList.x = viewWidth - paddingLeft - paddingRight;
            pList.y = viewHeight - paddingBottom - paddingTop - yAxisPointsDistance * i;
            result.add(pList);
        }

        return result;
    }

    /**
     * Returns this view's own padding field, not View's padding.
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

}
