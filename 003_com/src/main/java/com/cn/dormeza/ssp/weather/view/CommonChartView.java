/*
 * Draws a line chart of whole-number values in a custom View. The constructors load values and
 * hour labels from the shared AppInfo.hour24List at index AppInfo.img_num. onMeasure stores the
 * measured size in ScreenX and ScreenY. onDraw then builds evenly spaced x positions and grid
 * rows, draws the axis and grid lines, and maps each value to a pixel point through
 * countListPosition. It then draws the shaded polyline, a bitmap at each point, a drop line to the
 * baseline, and the x labels. The setters only change fields, so each change shows on the next
 * redraw.
 */
package com.cn.dormeza.ssp.weather.view;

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
import com.cn.dormeza.ssp.weather.common.AppInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：	绘制通用的点和折线的统计图表
 */
public class CommonChartView extends View {
    // 以24小时为一天
    private final static int HOURS = 24;
    // 坐标系填充颜色
    private int bgColor = 0x000000;
    // 折线图线条下面的填充颜色
    private int fillDownColor = Color.rgb(0x45, 0x64, 0xBF);
    // 坐标系轴线颜色
    private int xyLineColor = getResources().getColor(R.color.white);
    // 统计图表线的颜色
    private int chartLineColor = 0xFFFFFFFF;
    // x轴坐标标题text颜色
    private int xTitleTxtColor = getResources().getColor(
            R.color.detail_secondary_color);
    // x轴坐标标题text大小
    private int xTitleTxtSize = getResources().getDimensionPixelOffset(
            R.dimen.x_title_txt_size);
    // 点或线上面的阴影
    private int shadowLineColor = Color.rgb(0x1A, 0x49, 0x84);
    // 是否画y轴线
    private boolean isDrawY = true;
    // 把x轴封闭
    private boolean isDrawX = false;
    // 是否画x轴内线，默认为true
    private boolean isDrawInsideX = true;
    // 是否画y轴内线，默认为false
    private boolean isDrawInsedeY = false;
    // 是否填充点或线下面的区域
    private boolean isFillDown = false;
    // 是否x轴内线向外延伸
    private boolean isAppendX = true;
    // 屏幕x
    private int ScreenX;
    // 屏幕y
    private int ScreenY;
    // x轴点的个数
    private int numberOfX = HOURS;
    // y轴点的个数
    private int numberOfY = 2;
    // 上边留边距
    private int paddingTop = 0;
    // 左边留边距
    private int paddingLeft = 50;
    // 右边留边距
    private int paddingRight = 50;
    // 下面留边距
    private int paddingDown = getResources().getDimensionPixelSize(
            R.dimen.chart_padding_down);
    // xy轴线向外延伸的距离
    private int appendXLength = 51;
    // x轴线向右延伸的距离
    private int appendXRightLength = 42;
    // point的数字
    private List<Integer> pointList;
    /**
     * Running maximum built up by setYTitle, which also adds a third to it; onDraw resets it to 0
     * before each pass.
     */
    private int maxNumber = 0;
    // 底部x轴的标题
    private String[] titleXList;
    // 左边y轴的标题
    private List<String> titleYList;
    // 统计曲线颜色
    private Integer lineColorList;
    // 绘制圆点的图片
    private Integer bitmapList;

    Date[] xValues;

    /**
     * Text size for the x labels drawn by setXTitle; setXTitle also uses it as the leftward shift
     * that lines each label up under its point.
     */
    private float xTitleSize = getResources().getDimensionPixelSize(
            R.dimen.x_txt_size);;

    /**
     * Calls initValue, so the data is already loaded before the first measure or draw.
     */
    public CommonChartView(Context context) {
        super(context);
        initValue();
        Log.v("chuxl", "commonChartView。。函数");
    }

    /**
     * Constructor used for layout inflation; it loads data through initValue in the same way.
     */
    public CommonChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initValue();
    }

    /**
     * 计算折线图数字点的居左
     */
    private List<Point> countListPosition(List<Point> listX) {
        // Converts the values in pointList to pixel points; listX must hold at least as many
        // entries as pointList, because entry i takes its x from listX.get(i).
        List<Point> list = new ArrayList<Point>();
        // When there is no data, numberOfX zero placeholders are filled in so the list length
        // still matches the x positions.
        if (null == pointList) {
            pointList = new ArrayList<Integer>();
            List<Integer> emptyList = new ArrayList<Integer>();
            for (int i = 0; i < numberOfX; i++) {
                emptyList.add(0, 0);
            }
            pointList.addAll(emptyList);
        }
        // getMaxNum and getMinNum read index 0, so pointList must not be empty here; a list given
        // through setPointList is used exactly as set.
        int maxNum = getMaxNum(pointList);
        int miniNum = getMinNum(pointList);
        // Pixels per degree: usable height (ScreenY minus twice paddingDown) divided by the spread
        // of values. With height 300, paddingDown 40 and values 10..30 this is 220 / 20 = 11. When
        // every value is equal the spread is taken as 1.
        int coinNumber = (ScreenY - paddingDown * 2) / Math.max(1, maxNum - miniNum);
        // Values are placed upward: with height 300, paddingDown 40 and values 10..30 (11 px per
        // degree), 30 maps to y = 220 - 20*11 + 10 = 10 and 10 maps to y = 230. The integer
        // division truncates the scale, so a spread of 30 gives 220 / 30 = 7 and the line does not
        // use the full height.
        List<Point> xyList = new ArrayList<Point>();
        for (int i = 0; i < pointList.size(); i++) {
            Point point = new Point();
            Integer chartPoint = pointList.get(i);
            point.x = listX.get(i).x;
            point.y = (ScreenY - paddingDown * 2)
                    - (chartPoint - miniNum) * coinNumber + 10;

            xyList.add(point);
        }
        list.addAll(xyList);
        return list;
    }

    /**
     * 绘制点和线
     */
    private void drawChart(Canvas canvas, List<Point> pointList) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(chartLineColor);
        paint.setStrokeWidth(3);

        // A second, thinner, semi-transparent paint for a copy of each segment drawn 2 px lower,
        // which gives the line a drop shadow.
        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowLineColor);
        shadowPaint.setStrokeWidth(1);
        shadowPaint.setAlpha(178);
        // When set, lineColorList replaces chartLineColor for the main line only; the shadow keeps
        // shadowLineColor.
        if (null != lineColorList) {
            paint.setColor(lineColorList);
        }
        // Each segment joins point i to point i + 1, so a list with fewer than two points draws
        // nothing. The shadow is drawn before the main line so the main line stays on top.
        for (int i = 0; i < pointList.size() - 1; i++) {
            // 绘制阴影线
            canvas.drawLine(pointList.get(i).x, pointList.get(i).y + 2,
                    pointList.get(i + 1).x, pointList.get(i + 1).y + 2,
                    shadowPaint);
            canvas.drawLine(pointList.get(i).x, pointList.get(i).y,
                    pointList.get(i + 1).x, pointList.get(i + 1).y, paint);

        }
    }

    /**
     * 绘制圆点
     */
    private void drawCicle(Canvas canvas, List<Point> pointList) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(xyLineColor);
        paint.setStrokeWidth(2);
        // A non-null bitmapList is used as the drawable resource id; otherwise the default point
        // image is used. The bitmap is decoded again on every draw.
        int circleBitmapId = bitmapList != null ? bitmapList
                : R.drawable.point_u_24h;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                circleBitmapId);
        for (int i = 0; i < pointList.size(); i++) {

            // Subtracting half the bitmap size centers the image on the point; the halves use
            // integer division and the 0.5f offset is added before it.
            canvas.drawBitmap(bmp, pointList.get(i).x + 0.5f - bmp.getWidth()
                    / 2, pointList.get(i).y + 0.5f - bmp.getHeight() / 2, paint);
        }
    }

    /**
     * 绘制点到x轴坐标
     */
    private void drawCicleToXTitle(Canvas canvas, List<Point> pointList) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(xyLineColor);
        // setAlpha must follow setColor, because setColor also replaces the paint's alpha with the
        // colour's alpha.
        paint.setAlpha(85);
        paint.setStrokeWidth(2);
        int circleBitmapId = bitmapList != null ? bitmapList
                : R.drawable.point_u_24h;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                circleBitmapId);
        for (int i = 0; i < pointList.size(); i++) {
            float px = pointList.get(i).x;
            float py = pointList.get(i).y - 0.5f;
            // Each vertical line starts a third of the bitmap height below the point and ends at
            // the chart baseline, ScreenY - paddingDown.
            canvas.drawLine(px, py + bmp.getHeight() / 3, pointList.get(i).x,
                    (ScreenY - paddingDown), paint);
        }
    }

    /**
     * 绘制点下折线上的数字
     */
    private void drawText(Canvas canvas, List<Point> pointList) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(chartLineColor);
        paint.setTextSize(xTitleTxtSize);
        int circleBitmapId = bitmapList != null ? bitmapList
                : R.drawable.pollute_point_green;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                circleBitmapId);
        for (int i = 0; i < pointList.size(); i++) {
            // Text comes from the field this.pointList and position from the parameter with the
            // same index, so both lists must be the same length. Each label is shifted left by a
            // third of the bitmap width and raised one bitmap height above its point.
            canvas.drawText(this.pointList.get(i) + "℃", pointList.get(i).x
                    - bmp.getWidth() / 3, pointList.get(i).y - bmp.getHeight(),
                    paint);// 通过x定位
        }
    }

    /**
     * 初始化坐标系点的位置
     */
    private List<Point> initNumberOfX() {
        // Spacing is the usable width divided by numberOfX - 1, truncated, so numberOfX must be at
        // least 2 or the division by zero throws. For example, width 1080 with paddings of 50 and
        // 24 points gives 980 / 23 = 42, so x runs from 50 to 1016.
        int xNumber = ((ScreenX - paddingLeft - paddingRight) / (numberOfX - 1));
        List<Point> list = new ArrayList<Point>();
        for (int i = 0; i < numberOfX; i++) {
            Point point = new Point();
            // Every x position sits on the baseline; setXTitle draws its dots and labels relative
            // to this y.
            point.y = ScreenY - paddingDown - paddingTop;
            point.x = paddingLeft + xNumber * i;
            list.add(point);
        }
        return list;
    }

    /**
     * 初始化坐标系点的位置
     */
    private List<Point> initNumberOfY() {
        // Row spacing splits the height above the baseline into numberOfY - 1 gaps; numberOfY must
        // be at least 2. With the default 2, height 300, paddingDown 40 and paddingTop 0, the rows
        // sit at y = 260 and y = 0.
        int yNumber = (ScreenY - paddingDown - paddingTop) / (numberOfY - 1);

        List<Point> list = new ArrayList<Point>();

        for (int i = 0; i < numberOfY; i++) {
            Point point = new Point();
            // Stores the chart width rather than a screen x; onDraw adds paddingLeft or
            // appendXRightLength to it to find the right end of each horizontal line.
            point.x = ScreenX - paddingLeft - paddingRight;
            point.y = ScreenY - paddingDown - paddingTop - yNumber * i;
            list.add(point);

        }
        return list;
    }

    private int measureHeight(int measureSpec) {
        // Height 300 is used only in UNSPECIFIED mode; AT_MOST is treated like EXACTLY, so
        // wrap_content takes all the height the parent allows.
        int result = 300;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        // Same rule as measureHeight, with a width of 450 when the parent sets no limit.
        int result = 450;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    /**
     * 设置点下面的标题
     */
    private void setXTitle(List<Point> numPints, Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(xTitleSize);

        // titleXList must hold at least numberOfX entries, because the loop below reads numberOfX
        // of them.
        if (null == titleXList) {
            // The fallback array is sized numberOfX and labelled title1..titleN.
            titleXList = new String[numberOfX];
            for (int i = 0; i < numberOfX; i++) {
                titleXList[i] = "title" + (i + 1);
            }
        }
        for (int i = 0; i < numberOfX; i++) {
            canvas.save();
            // The y places each label half of paddingDown below the baseline; a 3 px dot marks
            // each x position on the baseline.
            canvas.drawText(titleXList[i], numPints.get(i).x - xTitleSize, //这一行是让标题与点对齐
                    numPints.get(i).y + paddingTop + paddingDown / 2, paint);
            canvas.drawCircle(numPints.get(i).x, numPints.get(i).y + paddingTop,
                    3, paint);
            canvas.restore();
        }
    }

    /**
     * 设置左侧y轴的标题
     */
    private void setYTitle(List<Point> numPints, Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(0xFFFFFFFF);

        // Without data the y labels count down from 100: for numberOfY = 2 they are 100 and 50.
        if (null == pointList) {
            titleYList = new ArrayList<String>();
            for (int i = 1; i <= this.numberOfY; i++) {
                titleYList.add(String.valueOf(100 / i));
            }
        } else {
            for (int i = 0; i < pointList.size(); i++) {
                if (pointList.get(i) > maxNumber) {
                    maxNumber = pointList.get(i);
                }
            }
            // With a maximum of 30 this gives 40, so numberOfY = 3 yields labels 0, 20 and 40. The
            // step 40 / 2 is divided before the multiply, so any remainder is dropped.
            maxNumber += maxNumber / 3;// 获取pointList里面最大的数值，然后+maxNumber/3；
            titleYList = new ArrayList<String>();
            for (int i = 0; i < this.numberOfY; i++) {
                titleYList.add(String.valueOf((0 + maxNumber / (numberOfY - 1)
                        * i)));
            }
        }
    }

    /**
     * 获取pointlist的最大值
     */
    public final int getMaxNum(List<Integer> pointList) {
        int max = 0;
        for (int i = 0; i < pointList.size(); i++) {
            if (pointList.get(i) > pointList.get(max)) {
                max = i;
            }
        }
        return pointList.get(max);
    }

    /**
     * 获取pointlist的最小值
     */
    public final int getMinNum(List<Integer> pointList) {
        int min = 0;
        for (int i = 0; i < pointList.size(); i++) {
            if (pointList.get(i) < pointList.get(min)) {
                min = i;
            }
        }
        return pointList.get(min);
    }

    public int getAppendXLength() {
        return appendXLength;
    }

    public int getBgColor() {
        return bgColor;
    }

    public Integer getBitmapList() {
        return bitmapList;
    }

    public int getChartLineColor() {
        return chartLineColor;
    }

    public int getFillDownColor() {
        return fillDownColor;
    }

    public Integer getLineColorList() {
        return lineColorList;
    }

    public float getMaxNumber() {
        return maxNumber;
    }

    public int getNumberOfX() {
        return numberOfX;
    }

    public int getNumberOfY() {
        return numberOfY;
    }

    public int getPaddingDown() {
        return paddingDown;
    }

    /**
     * These overrides return this class's own padding fields, not the View padding set through
     * setPadding, so any caller of View's getters sees these values.
     */
    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    @Override
    public int getPaddingTop() {
        return paddingTop;
    }

    public List<Integer> getPointList() {
        return pointList;
    }

    public int getScreenX() {
        return ScreenX;
    }

    public int getScreenY() {
        return ScreenY;
    }

    public int getShadowLineColor() {
        return shadowLineColor;
    }

    public String[] getTitleXList() {
        return titleXList;
    }

    public List<String> getTitleYList() {
        return titleYList;
    }

    public int getXyLineColor() {
        return xyLineColor;
    }

    /**
     * Runs only when AppInfo.hour24List is not null; otherwise pointList stays null and
     * countListPosition later fills zeros.
     */
    public void initValue() {

        if (null != AppInfo.hour24List) {
            pointList = new ArrayList<Integer>();
            // numberOfX and the label array both take the size of the selected hour list, so the x
            // positions, values and labels line up one to one.
            titleXList = new String[AppInfo.hour24List.get(AppInfo.img_num).size()];
            lineColorList = 0xFFFFFFFF;
            numberOfX = AppInfo.hour24List.get(AppInfo.img_num).size();
            List<Integer> num1 = new ArrayList<Integer>();
            for (int i = 0; i < AppInfo.hour24List.get(AppInfo.img_num).size(); i++) {
                // Each temperature string is parsed as a double and then cast, which truncates
                // toward zero: 23.7 becomes 23 and -1.5 becomes -1.
                num1.add((int) Double.parseDouble(AppInfo.hour24List.get(
                        AppInfo.img_num).get(i).getLiveTemp()));
                // Copies the two characters at positions 11 and 12 of the predict time and appends
                // the hour suffix; a shorter string throws.
                titleXList[i] = AppInfo.hour24List.get(AppInfo.img_num).get(i)
                        .getPredictTime().substring(11, 13)
                        + " 时";
            }
            // Overwrites the second label with a fixed text, so the hour list needs at least two
            // entries.
            titleXList[1] = "现在";
            pointList.addAll(num1);
        }
    }

    public boolean isAppendX() {
        return isAppendX;
    }

    public boolean isDrawInsedeY() {
        return isDrawInsedeY;
    }

    public boolean isDrawInsideX() {
        return isDrawInsideX;
    }

    public boolean isDrawX() {
        return isDrawX;
    }

    public boolean isDrawY() {
        return isDrawY;
    }

    public boolean isFillDown() {
        return isFillDown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset so that repeated draws do not keep raising the y scale maximum.
        maxNumber = 0;
        List<Point> xPoint = initNumberOfX();
        List<Point> yPoint = initNumberOfY();

        // 设置框框的背景
        canvas.drawColor(bgColor);

        Paint xyPaint = new Paint();
        xyPaint.setColor(xyLineColor);
        xyPaint.setAlpha(85);
        xyPaint.setStrokeWidth(2);
        // With isDrawX set, a closing line runs along the baseline from the left edge, extended by
        // appendXLength when isAppendX is on, to the right end of the chart.
        if (isDrawX) {
            int x = isAppendX ? appendXLength : 0;
            // 绘制上下的框框（横线）
            canvas.drawLine(paddingLeft - x, yPoint.get(0).y + paddingTop,
                    yPoint.get(0).x + paddingLeft, yPoint.get(0).y
                            + paddingTop, xyPaint);
        }

        // 对于24小时的图(是否绘制y轴线)
        if (isDrawY) {
            // The single y axis line is drawn at the last x position, so it sits on the right side
            // of the chart.
            canvas.drawLine(xPoint.get(xPoint.size() - 1).x, paddingTop + 2,
                    xPoint.get(xPoint.size() - 1).x,
                    xPoint.get(0).y + paddingTop, xyPaint);
        }
        // 画中间的y内线(24小时图中画内linie)
        if (isDrawInsedeY) {
            for (Point point : xPoint) {
                if (isDrawX) {
                    canvas.drawLine(point.x, paddingTop, point.x, point.y
                            + paddingTop + 1, xyPaint);
                } else {
                    isDrawX = !isDrawX;
                }
            }
        }
        // 画x内线
        if (isDrawInsideX) {
            // One horizontal grid line for each row from initNumberOfY, extended left by
            // appendXLength and right by appendXRightLength.
            for (Point point : yPoint) {
                Log.v("chuxl", "point的x ==" + point.x + "point的y===" + point.y);
                int x = isAppendX ? appendXLength : 0;
                canvas.drawLine(paddingLeft - x, point.y + paddingTop,
                        point.x + appendXRightLength, point.y + paddingTop,
                        xyPaint);
            }
            // An extra grid line is drawn 50 px above the baseline.
            Point point = new Point();
            point.x = ScreenX - paddingLeft - paddingRight;
            point.y = ScreenY - paddingDown - paddingTop - 50;
            // 只有画过x内线时才向外延伸
            int x = isAppendX && !yPoint.isEmpty() ? appendXLength : 0;

            canvas.drawLine(paddingLeft - x, point.y + paddingTop, point.x
                    + appendXRightLength, point.y + paddingTop, xyPaint);// 以PointY为参考系。
        }
        // The drawing order decides overlap: the polyline first, the point bitmaps over its
        // joints, then the drop lines and the labels.
        List<Point> points = countListPosition(xPoint);
        drawChart(canvas, points);
        drawCicle(canvas, points);
        drawCicleToXTitle(canvas, points);
        setXTitle(xPoint, canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is also kept in ScreenX and ScreenY, which every position computed in
        // onDraw depends on; before the first measure both are 0.
        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, height);
        ScreenX = width;
        ScreenY = height;

    }

    /**
     * The setters below only assign a field and do not call invalidate, so the view changes on its
     * next redraw.
     */
    public void setAppendX(boolean isAppendX) {
        this.isAppendX = isAppendX;
    }

    public void setAppendXLength(int appendXLength) {
        this.appendXLength = appendXLength;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBitmapList(Integer bitmapList) {
        this.bitmapList = bitmapList;
    }

    public void setChartLineColor(int chartLineColor) {
        this.chartLineColor = chartLineColor;
    }

    public void setDrawInsedeY(boolean isDrawInsedeY) {
        this.isDrawInsedeY = isDrawInsedeY;
    }

    public void setDrawInsideX(boolean isDrawInsideX) {
        this.isDrawInsideX = isDrawInsideX;
    }

    public void setDrawX(boolean isDrawX) {
        this.isDrawX = isDrawX;
    }

    public void setDrawY(boolean isDrawY) {
        this.isDrawY = isDrawY;
    }

    public void setFillDown(boolean isFillDown) {
        this.isFillDown = isFillDown;
    }

    public void setFillDownColor(int fillDownColor) {
        this.fillDownColor = fillDownColor;
    }

    public void setLineColorList(Integer lineColorList) {
        this.lineColorList = lineColorList;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setNumberOfX(int numberOfX) {
        this.numberOfX = numberOfX;
    }

    public void setNumberOfY(int numberOfY) {
        this.numberOfY = numberOfY;
    }

    public void setPaddingDown(int paddingDown) {
        this.paddingDown = paddingDown;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * The list is used as given, with no copy; countListPosition requires it to be non-empty and
     * no longer than numberOfX.
     */
    public void setPointList(List<Integer> pointList) {
        this.pointList = pointList;
    }

    public void setScreenX(int screenX) {
        ScreenX = screenX;
    }

    public void setScreenY(int screenY) {
        ScreenY = screenY;
    }

    public void setShadowLineColor(int shadowLineColor) {
        this.shadowLineColor = shadowLineColor;
    }

    /**
     * The array must hold at least numberOfX labels, because setXTitle reads that many.
     */
    public void setTitleXList(String[] titleXList) {
        this.titleXList = titleXList;
    }

    public void setTitleYList(List<String> titleYList) {
        this.titleYList = titleYList;
    }

    public void setXyLineColor(int xyLineColor) {
        this.xyLineColor = xyLineColor;
    }

}
