/*
 * Draws a line chart of integer values as a custom View. onMeasure records the view size in
 * screenX/screenY, and onDraw combines that size with the padding fields to lay out a grid. It
 * then scales pointList between its minimum and maximum into pixel rows, joins them with a shaded
 * line, marks each with a bitmap and a vertical drop line, and labels the X positions from
 * titleXList. Data arrives through the setters or from loadData, which reads the hourly forecast
 * list chosen by WeatherManager.viewIndex. numberOfX and numberOfY must both be above 1 before a
 * draw, because the point computations divide by the count minus one.
 */
package com.cn.dormeza.ssp.weather.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.app.WeatherManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图标描绘   x轴 y轴
 */
public class ChartView extends View{
    /**
     * Set from the measured width in onMeasure and read by every layout computation in onDraw, so
     * a draw before measuring lays out against 0.
     */
    private int screenX; //屏幕宽度
    private int screenY; //屏幕高度
     
    private boolean drawX = true;
    private boolean drawY = true;
     
    private boolean drawInsideX = true;
    private boolean drawInsideY = true;
     
    //整个控件的padding距离
    private int paddingTop = 15;
    private int paddingLeft = 30;
    private int paddingRight = 30;
    private int paddingDown = 40; 
     
    private int xyLineColor = 0xffe1e1e0; //坐标线颜色
     
    /**
     * When true, the X axis and horizontal grid lines start appendXLength pixels left of
     * paddingLeft.
     */
    private boolean appendX;
    private int appendXLength;
     
    private int chartLineColor = 0xffe1e1e0; //折线颜色
     
    private int shadowLineColor = 0x2CFFFFFF; //阴影线颜色
     
    private List<Integer> pointList; // 折线数据集
    private String[] titleXList;// x轴标题数据集
    private List<String> titleYList; // y轴标题数据集
    /**
     * Drawable resource ID used for the point markers; when null, drawPoints and drawVerticalLines
     * fall back to R.drawable.point_u_24h.
     */
    private Integer bitmapList;//折线点集
    /**
     * When non-null, this colour replaces chartLineColor for the data line; loadData sets it to
     * opaque white.
     */
    private Integer lineColorList;//折线色值
     
    private boolean fillDown; //是否填充折线下面
    private int fillDownColor = 0x19ffffff; //填充折线下面的颜色
    private int bgColor = 0x19ffffff; //填充背景的颜色
     
    private int numberOfX; //X轴的数量
    private int numberOfY;
     
    private int maxNumber;
    private float textSize = 12;
     
    /**
     * Extra pixels added to the right end of each horizontal grid line; it has no setter, so it
     * stays 0.
     */
    private int xOffset;


    public ChartView(Context context) {
        super(context);
    }
    /**
     * setMeasuredDimension(width, height)将控件宽高传给父控件
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are stored as well as reported, because onDraw takes its whole layout
        // from screenX/screenY rather than from getWidth()/getHeight().
        int  height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, height);
        screenX = width;
        screenY = height;
    }

    /**
     * @param paramInt1 测量高度参数
     */
    private int measureHeight(int measureSpec) {
        int j;
        int k=300;
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        // AT_MOST and EXACTLY both take the parent's size as is; only UNSPECIFIED falls back to
        // the 300-pixel default.
        if (mode == MeasureSpec.AT_MOST) {
            j = size;
        } else if (mode == MeasureSpec.EXACTLY) {
            j = size;
        } else {
            j = k;
        }
        return j;
    }
       
    /**
     * @param paramInt1 测量宽度参数
     */
	private int measureWidth(int measureSpec) {
        int j;
        int k=450;
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        // Same rule as measureHeight, with a 450-pixel default for UNSPECIFIED.
        if (mode == MeasureSpec.AT_MOST) {
            j = size;
        } else if (mode == MeasureSpec.EXACTLY) {
            j = size;
        } else {
            j = k;
        }
        return j;
    }

    /**
     * 画线
     */
    @Override
    protected void onDraw(Canvas canvas) { 
        // Layers are painted in order (background, axes, grid, line, markers, drop lines, titles),
        // so each later layer covers the earlier ones.
        super.onDraw(canvas);
        int tempInt = 0;
 
         maxNumber = 0;
         
         List<Point> listX = computeXPoints(); //X轴坐标点集合
        List<Point> listY = computeYPoints(); //Y轴坐标点集合
        canvas.drawColor(bgColor); //填充背景色
        Paint paint = new Paint();
        paint.setColor(xyLineColor);
        paint.setAlpha(85);
        paint.setStrokeWidth(2);
         
        if (drawX) {
        // 画一条X轴的线
            int tmp = 0;
            if (appendX)
                tmp = appendXLength;
            // listY.get(0) is the bottom grid row; this needs numberOfY of at least 1, or the get
            // throws.
            canvas.drawLine(paddingLeft - tmp, listY.get(0).y + paddingTop,
            listY.get(0).x + paddingLeft, listY.get(0).y + paddingTop, paint);
        }
        
        if(drawY){
        	// 画Y轴的线
        	canvas.drawLine(listX.get(listX.size()-1).x, paddingTop+2 ,
                    listX.get(listX.size()-1).x, listX.get(0).y+paddingTop, paint);
        }
        
        if (drawInsideY) {
        // 画内部的到X轴的线
            for (Point p : listX) // 画线
            {
            	// 跳过第一条线
            	if (!drawX)
                {
                    drawX = !drawX;
                    continue;
                }
                
                canvas.drawLine(p.x, paddingTop, p.x,
                p.y + paddingTop + 1, paint);
            }
        }
        if (drawInsideX) {
        	// 画内部的到Y轴的线
            for (Point p : listY) // 画线
            {
                Log.v("ChartDebug","point的x ==" + p.x + "point的y===" + p.y);
                // tempInt keeps appendXLength after this loop, so the extra line drawn below also
                // starts at the extended left edge.
                if (appendX)
                    tempInt = appendXLength;
                canvas.drawLine(paddingLeft - tempInt, paddingTop + p.y,
                    p.x + xOffset, p.y + paddingTop, paint);
            }
           Point p=new Point();
           p.x=screenX - paddingLeft - paddingRight;
           p.y=screenY - paddingDown - paddingTop-50;
           canvas.drawLine(paddingLeft - tempInt, paddingTop + p.y,
                     p.x + xOffset, p.y + paddingTop, paint);
        }    
        
        // 画折线点的数据源
        List<Point> points = computePointPositions(listX);
        drawLines(canvas, points);
        drawPoints(canvas, points);  
        drawVerticalLines(canvas, points);
        drawTitles(listX, canvas);
    }
    
    /**
     * @param points 计算数据点位置
     */
    private List<Point> computePointPositions(List<Point> points) {
        List<Point> pointses = new ArrayList<Point>();
        // Without data, numberOfX zeros are used. Because max equals min, every point lands on the
        // same row.
        if (pointList == null) {
            pointList = new ArrayList<Integer>();
            // The placeholder list holds zeros, so the line lies flat until data is loaded.
            List tmpList = new ArrayList<Integer>();
            for (int i = 0; i < numberOfX; i++) {
                tmpList.add(0, 0);
            }
            pointList.addAll(tmpList);
        }
        int maxNum = maxOf(pointList);
        int minNum = minOf(pointList);
        int denominator = (maxNum - minNum);
        // 所有数据相同时避免除以零
        if (denominator == 0)
            denominator = 1;
        // Values are scaled into screenY minus twice paddingDown. Example: screenY 300,
        // paddingDown 40 and values 10..20 give 220/10 = 22 pixels per unit. The value 20 lands at
        // 300-80-220+10 = 10 and the value 10 at 230. Integer division drops any remainder, so the
        // top point can sit slightly below the full height.
        int tempInt = (screenY - 2 * paddingDown);
        int preUnitHeight = tempInt / denominator;
        List<Point> pointList_copy = new ArrayList<Point>();
        Point tmpPoint;
        for (int i = 0; i < pointList.size(); i++) {
            tmpPoint = new Point();
            Integer pointInt = pointList.get(i);
            // Needs points to hold at least as many entries as pointList (numberOfX at least
            // pointList.size()), or get(i) throws.
            tmpPoint.x = points.get(i).x;
            tmpPoint.y = screenY - 2 * paddingDown
                    - (pointInt - minNum) * preUnitHeight+10;
            pointList_copy.add(tmpPoint);
        }
        pointses.addAll(pointList_copy);
        return pointses;
    }
    
    /**
     * @param listX 数据集
     * @return 最大值
     */
    public final int maxOf(List<Integer> listX) {
        // Returns the first largest element by scanning indices. An empty list throws on get(0).
        int index = 0;
        for (int i = 0; i < listX.size(); i++) {
            if (listX.get(i) > listX.get(index))
                index = i;
        }
        return listX.get(index);
    }
   
     
    /**
     * 计算X轴坐标
     */
    private List<Point> computeXPoints() {
        // Columns are spaced evenly, and integer division truncates the step. Example: screenX 450
        // with 30-pixel side paddings and 24 points gives 390/23 = 16, so x runs 30, 46, …, 398.
        // numberOfX of 1 divides by zero.
        int tmp = (screenX - paddingLeft - paddingRight) / (numberOfX - 1);
        List<Point> points = new ArrayList<Point>();
        for (int i = 0; i < numberOfX; i++) {
            Point point = new Point();
            // Every X point carries the Y of the bottom grid row, before paddingTop is added by
            // the callers.
            point.y = screenY - paddingDown-paddingTop;
            point.x = paddingLeft + tmp * i ;
            points.add(point);
        }
        return points;
    }
    
    /**
     * @param canvas 画布
     * @param points 坐标点
     */
    private void drawLines(Canvas canvas, List<Point> points) {
        Paint chartLinePaint = new Paint();
        chartLinePaint.setAntiAlias(true);
        chartLinePaint.setColor(chartLineColor);
        chartLinePaint.setStrokeWidth(3f);
        // 阴影
        Paint shadowLinePaint = new Paint();
        shadowLinePaint.setAntiAlias(true);
        shadowLinePaint.setColor(shadowLineColor);
        shadowLinePaint.setStrokeWidth(1f);
        // The shadow is drawn 2 pixels below the main line, using the paint's colour with alpha
        // forced to 178.
        shadowLinePaint.setAlpha(178);
         
        if(lineColorList != null){
        	chartLinePaint.setColor(lineColorList);
        }
         
        for (int i = 0; i < points.size() - 1; i++) {
            canvas.drawLine(points.get(i).x, points.get(i).y+2, points.get(i + 1).x,
                    points.get(i + 1).y+2, shadowLinePaint);
            canvas.drawLine(points.get(i).x, points.get(i).y, points.get(i + 1).x,
                    points.get(i + 1).y, chartLinePaint);
        }
    }  
    
    /**
     * @param canvas 画布
     * @param points 坐标点
     */
    private void drawPoints(Canvas canvas, List<Point> points) {
        Paint pointsPaint = new Paint();
        pointsPaint.setAntiAlias(true);
        pointsPaint.setColor(xyLineColor);
        pointsPaint.setStrokeWidth(2f);
         
        int pointsBitmapRes =R.drawable.point_u_24h;
        if(bitmapList != null){
        	pointsBitmapRes = bitmapList;
        }
        Bitmap pointsBitmap = BitmapFactory.decodeResource(getResources(),
                pointsBitmapRes);
        
        for (int i = 0; i < points.size(); i++)
            canvas.drawBitmap(pointsBitmap, points.get(i).x+0.5f-(pointsBitmap.getWidth()/2),
                    points.get(i).y+0.5f-(pointsBitmap.getHeight()/2), pointsPaint);
    }
    
    /**
     * @param canvas 画布
     * @param points 坐标点
     */
    private void drawVerticalLines(Canvas canvas, List<Point> points) {
        Paint pointsPaint = new Paint();
        pointsPaint.setAntiAlias(true);
        pointsPaint.setColor(xyLineColor);
        pointsPaint.setAlpha(85);
        pointsPaint.setStrokeWidth(2);
         
        int pointsBitmapRes =R.drawable.point_u_24h;
        if(bitmapList != null){
        	pointsBitmapRes = bitmapList;
        }
        // The marker bitmap is decoded only for its height, so the drop line starts a third of a
        // marker below each point.
        Bitmap pointsBitmap = BitmapFactory.decodeResource(getResources(),
                pointsBitmapRes);
        for (int i = 0; i < points.size(); i++)
            canvas.drawLine(points.get(i).x, points.get(i).y-0.5f+(pointsBitmap.getHeight()/3), points.get(i).x,
                    screenY-paddingDown, pointsPaint);
    }
    
    /**
     * @param canvas 画布
     * @param listX X轴的点集
     */
    private void drawTitles(List<Point> listX, Canvas canvas) {
        Paint titlePaint = new Paint();
        titlePaint.setColor(0xffffffff);
        titlePaint.setTextSize(textSize);
        // Default titles "title1" through "title" + numberOfX fill an array of numberOfX slots
        // from index 0, matching the loop below.
        if (titleXList == null) {
            // Defaults fill exactly numberOfX slots, as "title1" through "title" + numberOfX.
            titleXList = new String[numberOfX];
            for (int i = 1; i <= numberOfX; i++) {
                titleXList[i - 1] = "title" + i;
            }
        }
        // Reads numberOfX titles, so a titleXList set shorter than numberOfX throws here.
        for (int i = 0; i < numberOfX; i++)
        {
            canvas.save();
            // Each label is shifted left by textSize pixels and placed half the bottom padding
            // below the axis. A 3-pixel dot marks the column on the axis itself.
            canvas.drawText(titleXList[i], listX.get(i).x-textSize, listX.get(i).y+paddingTop+paddingDown/2,
            titlePaint);
            canvas.drawCircle(listX.get(i).x, listX.get(i).y+paddingTop, 3, titlePaint);
            canvas.restore();
        }
    }

    /**
     * 计算Y轴的坐标点集
     */
    private List<Point> computeYPoints() {
        // Rows are spaced over the height between the paddings, with i = 0 as the bottom row.
        // numberOfY of 1 divides by zero.
        int tmp = (screenY - paddingDown-paddingTop) / (numberOfY - 1);
        List<Point> points = new ArrayList<Point>();
        for (int i = 0; i < numberOfY; i++) {
            Point point = new Point();
            // All Y points share the right end of the drawing width; onDraw adds paddingLeft or
            // xOffset to it as needed.
            point.x = screenX - paddingLeft - paddingRight;
            point.y = screenY - paddingDown - paddingTop - tmp * i;
            points.add(point);
        }
        return points;
    }   
    /**
     * @param paramList 数据集
     * @return 最小值
     */
    public final int minOf(List<Integer> values) {
        // Same scan as maxOf, keeping the first smallest element; an empty list throws on get(0).
        int i = 0;
        int j = 0;
        while (i < values.size()) {
            if (values.get(i) < values.get(j))
                j = i;
            i++;
        }
        return values.get(j);
    }
   
    
    /**
     * 加载图标数据
     */
    public void loadData(){
    	// Returns without changes when no forecast lists are loaded. The fields set here take
    	// effect only on the next onDraw.
    	if(WeatherManager.hourlyForecastLists == null)
            return;
        pointList = new ArrayList<Integer>();
        titleXList = new String[WeatherManager.hourlyForecastLists.get(WeatherManager.viewIndex).size()];
        lineColorList = 0xFFFFFFFF;
        
        numberOfX = WeatherManager.hourlyForecastLists.get(WeatherManager.viewIndex).size();
        List<Integer> maxTemperatureX=new  ArrayList<Integer>();
        for (int i = 0; i < WeatherManager.hourlyForecastLists.get(WeatherManager.viewIndex).size(); i++) {
        	 // getSuggestion() is parsed as a double, and the int cast truncates toward zero, e.g.
        	 // 23.7 becomes 23.
        	 maxTemperatureX.add((int) Double.parseDouble(WeatherManager.hourlyForecastLists.get(WeatherManager.viewIndex).get(i).getSuggestion()));
        	 // The label is the two characters at positions 11 and 12 of getLevel(), followed by "
        	 // 时". Shorter strings throw StringIndexOutOfBoundsException.
        	 titleXList[i] = WeatherManager.hourlyForecastLists.get(WeatherManager.viewIndex).get(i).getLevel().substring(11, 13)+" 时";
         }
        // The second column is always relabelled "现在", which requires at least two forecast
        // entries.
        titleXList[1]="现在";
        pointList.addAll(maxTemperatureX);
    }
   
    
    public int getScreenX() {
        return screenX;
    }

    public void setScreenX(int screenX) {
        this.screenX = screenX;
    }
   
    public int getScreenY() {
        return screenY;
    }

    public void setScreenY(int screenY) {
        this.screenY = screenY;
    }
     
    @Override
    public int getPaddingTop() {
        return paddingTop;
    }
    
    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }
    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }
    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }
     
    @Override
    public int getPaddingRight() {
        return paddingRight;
    }
    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }
     
    public int getPaddingDown() {
        return paddingDown;
    }
    public void setPaddingDown(int paddingDown) {
        this.paddingDown = paddingDown;
    }
     
    public int getXyLineColor() {
        return xyLineColor;
    }
    public void setXyLineColor(int xyLineColor) {
        this.xyLineColor = xyLineColor;
    }
     
    public void setDrawX(boolean drawX) {
        this.drawX = drawX;
    }
     
    public void setDrawY(boolean drawY) {
        this.drawY = drawY;
    }
     
    public void setDrawInsedeY(boolean drawInsedeY) {
        this.drawInsideY = drawInsedeY;
    }
 
    public void setAppendX(boolean appendX) {
        this.appendX = appendX;
    }
     
     
    public int getAppendXLength() {
        return appendXLength;
    }
    public void setAppendXLength(int appendXLength) {
        this.appendXLength = appendXLength;
    }
     
    public int getChartLineColor() {
        return chartLineColor;
    }
    public void setChartLineColor(int chartLineColor) {
        this.chartLineColor = chartLineColor;
    }
     
    public int getShadowLineColor() {
        return shadowLineColor;
    }
     
    public void setShadowLineColor(int shadowLineColor) {
        this.shadowLineColor = shadowLineColor;
    }
     
    public void setDrawInsideX(boolean drawInsideX) {
        this.drawInsideX = drawInsideX;
    }
    public List<String> getTitleYList() {
        return titleYList;
    }
    public void setTitleYList(List<String> titleYList) {
        this.titleYList = titleYList;
    }
    public String[] getTitleXList() {
        return titleXList;
    }
    public void setTitleXList(String[] titleXList) {
        this.titleXList = titleXList;
    }
 
    public List<Integer> getPointList() {
        return pointList;
    }
    public void setPointList(List<Integer> pointList) {
        this.pointList = pointList;
    }
    public void setFillDown(boolean fillDown) {
        this.fillDown = fillDown;
    }
    public int getFillDownColor() {
        return fillDownColor;
    }
    public void setFillDownColor(int fillDownColor) {
        this.fillDownColor = fillDownColor;
    }
    public int getBgColor() {
        return bgColor;
    }
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
 
    public int getNumberOfX() {
        return numberOfX;
    }
    public void setNumberOfX(int numberOfX) {
        this.numberOfX = numberOfX;
    }
 
    public int getNumberOfY() {
        return numberOfY;
    }
    public void setNumberOfY(int numberOfY) {
        this.numberOfY = numberOfY;
    }
    public float getMaxNumber() {
        return maxNumber;
    }
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }
	public Integer getBitmapList() {
		return bitmapList;
	}
	public void setBitmapList(Integer bitmapList) {
		this.bitmapList = bitmapList;
	}
	public Integer getLineColorList() {
		return lineColorList;
	}
	public void setLineColorList(Integer lineColorList) {
		this.lineColorList = lineColorList;
	}
    
 
}
