/*
 * Draws a seven-day line chart as an Android View. initValue runs from both constructors and fills
 * pointList with one value per day from AppInfo.aqi7_list, and titleXList with weekday labels that
 * end in today. onMeasure stores the measured size in ScreenX and ScreenY, which every layout and
 * drawing helper reads. onDraw lays out evenly spaced grid points and paints six coloured bands on
 * the left, then optional axis and guide lines. It then maps each value to a pixel height with
 * countListPosition and draws the connecting line, the day labels, a marker per point and the
 * value text. The setters change data, colours, padding and flags for the next draw.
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
 * 七天预测图**/
public class WeekLinePicture extends View {

	/**
	 * One value per day, oldest first. Index j pairs with the j-th x grid point in
	 * countListPosition and drawText, so the list must not hold more entries than numberOfX.
	 */
	private List<Integer> pointList;
	/**
	 * Drawable resource id for the point markers. When it is null, drawCicle and drawText fall
	 * back to pollute_point_green.
	 */
	private Integer bitmapList;
	/**
	 * Colour of the chart line. When it is non-null it overrides chartLineColor in drawChart, and
	 * initValue copies chartLineColor into it.
	 */
	private Integer lineColorList;
	/**
	 * Labels drawn under each x grid point. setXTitle reads the first numberOfX entries.
	 */
	private String[] titleXList;
	private List<String> titleYList;
	
	/**
	 * Date of each plotted day, built by initValue in 24-hour steps back from now. The last entry
	 * is the current time.
	 */
	Date[] xValues;
	private static final int WEEK = 7;
	private static final int HOURS = 24;
	/**
	 * Milliseconds in one hour. Because this is a long, multiplying it by an int count is done in
	 * long arithmetic.
	 */
	private static final long HOUR = 1000 * 3600;

	/**
	 * Measured width and height, written by onMeasure and read by every layout and drawing helper.
	 * Both are 0 before the first measure.
	 */
	private int ScreenX;
	private int ScreenY;

	private int bgColor = Color.TRANSPARENT; 
	
	/**
	 * Size and position of the left bands drawn by drawLeftSquare. rec_width is used as the right
	 * edge x, not as a width added to rec_left.
	 */
	private int rec_height = getResources().getDimensionPixelOffset(R.dimen.rec_height);
	private int rec_width = getResources().getDimensionPixelOffset(R.dimen.rec_width);
	private int rec_left = getResources().getDimensionPixelOffset(R.dimen.rec_left);
	private int xTitleTxtColor = getResources().getColor(R.color.detail_secondary_color);
	private int xTitleTxtSize = getResources().getDimensionPixelOffset(R.dimen.x_title_txt_size);
	
	private int xyLineColor = getResources().getColor(R.color.city_gridview_bg);
	private int chartLineColor = getResources().getColor(R.color.weekchart_line_color);

	private String yUnit = "";
	private boolean isDrawY = true;
	private boolean isDrawX = false;
	private boolean isDrawInsideX = false;
	/**
	 * Defaults to true, so onDraw draws a vertical guide at every x grid point.
	 */
	private boolean isDrawInsedeY = true;
	private boolean isFillDown = false;
	private boolean isFillUp = false;
	private boolean isAppendX = false;

	/**
	 * Number of x grid points. initNumberOfX divides by numberOfX - 1, so it must be at least 2.
	 */
	private int numberOfX = WEEK;
	/**
	 * Number of horizontal grid rows. initNumberOfY and setYTitle divide by numberOfY - 1, so it
	 * must be at least 2.
	 */
	private int numberOfY = 3;
	private int paddingTop = 0;
	private int paddingLeft = getResources().getDimensionPixelOffset(R.dimen.air_line_padding);
	private int paddingRight = getResources().getDimensionPixelOffset(R.dimen.air_line_padding);
	private int paddingDown = getResources().getDimensionPixelOffset(R.dimen.air_line_padding_down);
	/**
	 * Pixels that the horizontal guides extend left of paddingLeft when isAppendX is set.
	 */
	private int appendXLength = 50;
	/**
	 * Largest value plus a third, rebuilt by setYTitle on each draw after onDraw resets it to 0.
	 */
	private float maxNumber = 0;

	public WeekLinePicture(Context context) {
		super(context);
		initValue();
	}

	public WeekLinePicture(Context context, AttributeSet attrs) {

		super(context, attrs);
		initValue();
	}

	/**
	 * 根据参数计算真实坐标值,用于画折线 即数值代表在y轴上的的位置 y=初始y-数值*自适应比例
	 * 
	 * @param points
	 *            :x轴中的每条竖线坐标
	 * @return
	 */
	private List<Point> countListPosition(List<Point> points) {

		List<Point> resultPoints = new ArrayList<Point>();

		int value = 0;
		Point point = null;
		// 计算自适应比例.(数轴高度-距底端值)/500

		int temp = 1;

		// With no data, numberOfX values of 1 are used, so each grid point still gets a plotted
		// point near the baseline.
		if (pointList == null) {
			pointList = new ArrayList<Integer>();
			List<Integer> tList = new ArrayList<Integer>();
			for(int i=0;i < numberOfX;i++){
				tList.add(1);
			}
			pointList.addAll(tList);
		}
		
		// Pixels per unit: the height above paddingDown is split into 500 units. Example: ScreenY
		// 520 and paddingDown 20 give s = 1.0.
		double s = (ScreenY - paddingDown) / 500.0;

		List<Point> pList = new ArrayList<Point>();

		// Reads points.get(j), so points must have at least as many entries as pointList.
		for (int j = 0; j < pointList.size(); j++) {

			point = new Point();

			value = pointList.get(j);

			// 以x轴的值为基准
			point.x = points.get(j).x;
			// Above 300 the slope drops to 0.45 of the linear scale. With s = 1.0, value 400 gives
			// tt = 300 + 45 = 345 and y = 520 - 345 - 40 = 135.
			if (value > 300 && value < 500) {
				temp = value - 300;
				int tt = (int) (300 * s);
				// 高于300的部分按0.45的比例放缓
				tt = tt
						+ (int)(0.45*s * temp);
				// Two paddingDown are subtracted here and the drawing helpers subtract a third.
				// This puts a value v at the same height as a drawLeftSquare band of v, for values
				// up to 300.
				point.y = (ScreenY - tt - paddingDown * 2);
			} else if (value >= 500) {
				int tt = (int) (390 * s);
				point.y = (ScreenY - tt - paddingDown * 2);
			} else if (value <= 300) {
				int tt = (int) (value * s);
				point.y = (ScreenY - tt - paddingDown * 2);
			}

			pList.add(point);

		}

		// 方法传递引用,所以要新构建List返回
		resultPoints.addAll(pList);
		// Returns a new list, and the grid points passed in are left unchanged.
		return resultPoints;

	}

	private void drawChart(Canvas canvas,
			List<Point> points) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(chartLineColor);
		paint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.chart_line_width));
		// When lineColorList is non-null it replaces chartLineColor as the paint colour.
		if(lineColorList != null){
			paint.setColor(lineColorList);
		}
		
		// Joins each point to the next, so n points give n - 1 segments and fewer than two points
		// draw nothing. Both ends of each segment are raised by paddingDown.
		for (int i = 0; i < points.size() - 1; i++) {
			canvas.drawLine(points.get(i).x, points.get(i).y - paddingDown, points.get(i + 1).x,
					points.get(i + 1).y - paddingDown, paint);
		}
	}
	
	private void drawCicle(Canvas canvas, List<Point> points){
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.GREEN);
		// bitmapList, when set, replaces the default marker resource.
		int bitMapp = R.drawable.pollute_point_green;
		if(bitmapList != null){
			bitMapp = bitmapList;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				bitMapp);
		
		// Every point except the last gets the regular marker, centred by subtracting half the
		// bitmap size. The last point gets pollute_point_red. At least one point is required,
		// because the last index is read unconditionally.
		for (int j = 0; j < points.size() - 1; j++) {
			canvas.drawBitmap(bitmap, points.get(j).x + 0.5f - bitmap.getWidth()/2, 
					points.get(j).y + 0.5f - bitmap.getHeight()/2 - paddingDown, paint);
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.pollute_point_red);
		canvas.drawBitmap(bitmap, points.get(points.size() - 1).x + 0.5f - bitmap.getWidth()/2, 
				points.get(points.size() - 1).y + 0.5f - bitmap.getHeight()/2 - paddingDown, paint);
	}

	// 画左侧矩形框
	private void drawLeftSquare(Canvas canvas, int num, int color) {
		// Uses the same 500-unit scale as countListPosition, but stays linear for every num, with
		// no slowdown above 300.
		double s = (ScreenY - paddingDown) / 500.0;
		int temp = 0;
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(android.graphics.Paint.Style.FILL);

		Log.v("WeekChart", "(float) (height * num):" + ((float) (s * num)));
		int tt = (int) (s * num);
		// Three paddingDown match the total offset applied to chart points. Example: ScreenY 520,
		// paddingDown 20 and num 100 give a band top of 520 - 100 - 60 = 360, where a chart value
		// of 100 is drawn.
		temp = ScreenY - tt - paddingDown * 3;
		

		canvas.drawRect(rec_left, temp, rec_width,
				temp + rec_height, paint);
	}
	
	private void drawText(Canvas canvas, List<Point> points){
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(xTitleTxtColor);
		paint.setTextSize(xTitleTxtSize);
		// The marker bitmap is decoded only for its size, which is used to offset the text.
		int bitMapp = R.drawable.pollute_point_green;
		if(bitmapList != null){
			bitMapp = bitmapList;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				bitMapp);
		
		// pointList is indexed in step with points, so both lists must be in the same order.
		for (int j = 0; j < points.size(); j++) {
			// Values of 300 or more are written below the marker, all others above it. Markers are
			// centred at y - paddingDown, so the baseline lands either h + 2 * paddingDown below
			// the centre or h above it, where h is the bitmap height.
			if(pointList.get(j) >= 300 ){
				canvas.drawText(pointList.get(j).toString(), 
						points.get(j).x - bitmap.getWidth()/2,
						points.get(j).y + bitmap.getHeight() + paddingDown, paint);
			}else{
				
				canvas.drawText(pointList.get(j).toString(), 
						points.get(j).x - bitmap.getWidth()/2,
						points.get(j).y - bitmap.getHeight() - paddingDown, paint);
			}
		}
	}

	/**
	 * 参考坐标系使用Android中的坐标系,见文档<br>
	 * numberOfX 以左侧绘图区域的左下角(从左-->右数)<br>
	 * 1.横坐标距离必须均匀<br>
	 * 2.每个间隔为(ScreenX-paddingLeft-paddingRight)/(numberOfX-1)<br>
	 * 
	 * @return
	 */
	private List<Point> initNumberOfX() {

		// 1~numberOfX
		// 将绘图区域横向平均分成numberOfX份,取每个点坐标
		int temp = (ScreenX - paddingLeft - paddingRight) / (numberOfX - 1);
		// The step uses integer division, so any remainder is left at the right. Example: ScreenX
		// 720 with both side paddings 30 gives step 110 and x values 30, 140, up to 690; every
		// point gets the baseline y.
		List<Point> points = new ArrayList<Point>();

		for (int i = 0; i < numberOfX; i++) {

			Point point = new Point();
			point.y = ScreenY - paddingDown - paddingTop;
			point.x = paddingLeft + (temp * i);

			points.add(point);
		}

		return points;

	}

	/**
	 * 参考坐标系使用Android中的坐标系,见文档<br>
	 * numberOfY 以左侧绘图区域的左下角(从下-->上数)<br>
	 * 1.纵坐标距离必须均匀<br>
	 * 2.每个间隔为(ScreenY-paddingDown-paddingTop)/(numberOfY-1)<br>
	 * 
	 * @return
	 */
	private List<Point> initNumberOfY() {

		// 1~numberOfY
		// 将绘图区域纵向平均分成numberOfY份,取每个点坐标
		int temp = (ScreenY - paddingDown - paddingTop) / (numberOfY - 1);
		// Example: ScreenY 300, paddingDown 40, paddingTop 0 and three rows give step 130 and y
		// values 260, 130, 0. x holds the plot width, and onDraw adds paddingLeft to it to get the
		// end of each horizontal guide.
		List<Point> points = new ArrayList<Point>();

		for (int i = 0; i < numberOfY; i++) {

			Point point = new Point();

			point.x = ScreenX - paddingLeft - paddingRight;
			point.y = ScreenY - paddingDown - paddingTop - (temp * i);

			points.add(point);
		}

		return points;

	}

	/**
	 * 测量的高度如果不是EXACTLY或AT_MOST<br>
	 * 则默认为300
	 * 
	 * @param heightMeasureSpec
	 * @return
	 */
	private int measureHeight(int heightMeasureSpec) {

		int result = 0;
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specSize = MeasureSpec.getSize(heightMeasureSpec);

		if (specMode == MeasureSpec.EXACTLY
				|| specMode == MeasureSpec.AT_MOST) {

			result = specSize;

		} else {
			result = 300;
		}

		return result;
	}

	/**
	 * 测量的宽度如果不是EXACTLY或AT_MOST<br>
	 * 则默认为450
	 * 
	 * @param widthMeasureSpec
	 * @return
	 */
	private int measureWidth(int widthMeasureSpec) {

		int result = 0;
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);

		if (specMode == MeasureSpec.EXACTLY
				|| specMode == MeasureSpec.AT_MOST) {

			result = specSize;

		} else {
			result = 450;
		}

		return result;

	}

	/**
	 * 设置x轴的标题,未设置时使用默认值 title1、title2以此类推
	 * 
	 */
	private void setXTitle(List<Point> points, Canvas canvas) {

		Paint paint = new Paint();
		paint.setColor(xTitleTxtColor);
		paint.setTextSize(xTitleTxtSize);

		// The fallback array has WEEK entries, so this path only holds while numberOfX is at most
		// 7.
		if (titleXList == null) {
			titleXList = new String[WEEK];
			for (int i = 1; i <= numberOfX; i++) {
				titleXList[i - 1] = "title" + i;
			}
		}

		for (int i = 0; i < numberOfX; i++) {
			canvas.save();
			// Text starts one text size left of the grid x and sits paddingTop plus half of
			// paddingDown below the baseline.
			canvas.drawText(titleXList[i], points.get(i).x - xTitleTxtSize,
					(points.get(i).y + paddingTop + (paddingDown / 2)), paint);
			canvas.restore();

		}

	}

	private void setYTitle(List<Point> points, Canvas canvas) {

		Paint paint = new Paint();
		paint.setColor(Color.WHITE);

		if (pointList != null) {
			for (int i = 0; i < pointList.size(); i++) {
				int j = (int) pointList.get(i);
				if (j > maxNumber) {
					maxNumber = j;
				}
			}
			// Example: values peaking at 120 give maxNumber 160, and with three rows the labels 0,
			// 80 and 160. If every value is 0 or less, maxNumber stays 0.
			maxNumber = maxNumber + maxNumber/3;
			titleYList = new ArrayList<String>();
			for (int i = 0; i < numberOfY; i++) {
				titleYList.add(String.valueOf((int) (i * (maxNumber / (numberOfY - 1)))));
			}
			
		} else {
			// The defaults are 100 / i, giving 100, 50 and 33 for three rows.
			titleYList = new ArrayList<String>();
			// 默认值
			for (int i = 1; i <= numberOfY; i++) {
				titleYList.add(String.valueOf(100 / i));
			}
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// setYTitle only ever raises maxNumber, so it is cleared here to keep each frame from
		// starting at the previous maximum.
		maxNumber = 0;
		List<Point> points = initNumberOfX();
		List<Point> ypoints = initNumberOfY();

		// The whole canvas is filled first so every later shape is drawn over it. bgColor is
		// transparent unless it has been set.
		canvas.drawColor(bgColor);

		// 绘制指数点矩形-左侧六个
		drawLeftSquare(canvas, 380,
				getColor(R.color.pollute_6_color));
		
		drawLeftSquare(canvas, 290,
				getColor(R.color.pollute_5_color));
		drawLeftSquare(canvas, 200,
				getColor(R.color.pollute_4_color));
		drawLeftSquare(canvas, 150,
				getColor(R.color.pollute_3_color));
		drawLeftSquare(canvas, 100,
				getColor(R.color.pollute_2_color));
		drawLeftSquare(canvas, 50,
				getColor(R.color.pollute_1_color));

		Paint p = new Paint();
		p.setColor(xyLineColor); // 设置线的颜色

		// Draws the axis at the first grid x, from paddingTop down to ScreenY - 2 * paddingDown.
		if (isDrawY) {
			canvas.drawLine(points.get(0).x, // X1
					paddingTop, points.get(0).x, points.get(0).y + paddingTop
							- paddingDown, p);
		}

		// 绘制纵向辅助线
		if (isDrawInsedeY) {
			// Every grid point gets a line from y = 5 downward. The isDrawX check only decides
			// whether isDrawX gets switched on; it never skips a drawLine.
			for (Point point : points) {

				canvas.drawLine(point.x,
						5, point.x, point.y + paddingTop * 2 - paddingDown, p);
				if (isDrawX) {
					continue;
				}
				isDrawX = !isDrawX;

			}
		}

		// 绘制横向辅助线
		if (isDrawInsideX) {
			for (Point point : ypoints) {

				// When isDrawY is false, the first row is skipped and isDrawY is switched on, so
				// the later rows are drawn.
				if (!isDrawY) {
					isDrawY = !isDrawY;
					continue;
				}
				int tt = 0;
				if(isAppendX){
					tt = appendXLength;
				}
				// Each guide runs from paddingLeft, less appendXLength when isAppendX is set, to
				// ScreenX - paddingRight.
				canvas.drawLine(paddingLeft - tt, // x轴起始坐标
						paddingTop + point.y, point.x + paddingLeft, // x轴结束坐标
						point.y + paddingTop, p); // y轴坐标

			}
		}

		setYTitle(ypoints, canvas);

		// Values are converted to pixel positions only after the grid exists, because their x
		// comes from points.
		List<Point> lpoints = countListPosition(points);

		// ============================点连线========================================//
		drawChart(canvas, lpoints);
		setXTitle(points, canvas);
		// ============================点========================================//
		drawCicle(canvas, lpoints);
		// Text is drawn after the markers, so it is painted over them where they overlap.
		drawText(canvas, lpoints);
		

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int mHeight = measureHeight(heightMeasureSpec);
		int mWidth = measureWidth(widthMeasureSpec);

		setMeasuredDimension(mWidth, mHeight);

		// Cached for the drawing helpers. Values set through setScreenX and setScreenY are
		// replaced on the next measure.
		ScreenX = mWidth;
		ScreenY = mHeight;

	}


	public String[] getTitleXList() {
		return titleXList;
	}

	public void setTitleXList(String[] titleXList) {
		this.titleXList = titleXList;
	}

	public int getScreenX() {
		return ScreenX;
	}

	public void setScreenX(int screenX) {
		ScreenX = screenX;
	}

	public int getScreenY() {
		return ScreenY;
	}

	public void setScreenY(int screenY) {
		ScreenY = screenY;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public int getXyLineColor() {
		return xyLineColor;
	}

	public void setXyLineColor(int xyLineColor) {
		this.xyLineColor = xyLineColor;
	}


	public String getyUnit() {
		return yUnit;
	}

	public void setyUnit(String yUnit) {
		this.yUnit = yUnit;
	}

	public boolean isDrawY() {
		return isDrawY;
	}

	public void setDrawY(boolean isDrawY) {
		this.isDrawY = isDrawY;
	}

	public boolean isDrawX() {
		return isDrawX;
	}

	public void setDrawX(boolean isDrawX) {
		this.isDrawX = isDrawX;
	}

	public boolean isDrawInsideX() {
		return isDrawInsideX;
	}

	public void setDrawInsideX(boolean isDrawInsideX) {
		this.isDrawInsideX = isDrawInsideX;
	}

	public boolean isDrawInsedeY() {
		return isDrawInsedeY;
	}

	public void setDrawInsedeY(boolean isDrawInsedeY) {
		this.isDrawInsedeY = isDrawInsedeY;
	}

	public boolean isFillDown() {
		return isFillDown;
	}

	public void setFillDown(boolean isFillDown) {
		this.isFillDown = isFillDown;
	}

	public boolean isFillUp() {
		return isFillUp;
	}

	public void setFillUp(boolean isFillUp) {
		this.isFillUp = isFillUp;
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

	/**
	 * Overrides View.getPaddingTop to return this class's own field, so padding set through
	 * View.setPadding is not returned here. getPaddingLeft and getPaddingRight work the same way.
	 */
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

	public int getPaddingDown() {
		return paddingDown;
	}

	public void setPaddingDown(int paddingDown) {
		this.paddingDown = paddingDown;
	}

	public int getColor(int id) {
		return getResources().getColor(id);
	}

	public List<Integer> getPointList() {
		return pointList;
	}

	/**
	 * Stores the list as given. countListPosition and drawText read it on the next draw, and
	 * countListPosition replaces a null list with ones.
	 */
	public void setPointList(List<Integer> pointList) {
		this.pointList = pointList;
	}

	public int getAppendXLength() {
		return appendXLength;
	}

	public void setAppendXLength(int appendXLength) {
		this.appendXLength = appendXLength;
	}

	public boolean isAppendX() {
		return isAppendX;
	}

	public void setAppendX(boolean isAppendX) {
		this.isAppendX = isAppendX;
	}


	public float getMaxNumber() {
		return maxNumber;
	}

	public void setMaxNumber(float maxNumber) {
		this.maxNumber = maxNumber;
	}

	public List<String> getTitleYList() {
		return titleYList;
	}

	public void setTitleYList(List<String> titleYList) {
		this.titleYList = titleYList;
	}

	@Override
	public int getPaddingRight() {
		return paddingRight;
	}

	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	public Integer getBitmapList() {
		return bitmapList;
	}

	public void setBitmapList(Integer bitmapList) {
		this.bitmapList = bitmapList;
	}

	public int getChartLineColor() {
		return chartLineColor;
	}

	public void setChartLineColor(int chartLineColor) {
		this.chartLineColor = chartLineColor;
	}

	public Integer getLineColorList() {
		return lineColorList;
	}

	public void setLineColorList(Integer lineColorList) {
		this.lineColorList = lineColorList;
	}

	public void initValue() {

		// Replaces any earlier data, so calling this again rebuilds the week from the current
		// time.
		pointList = new ArrayList<Integer>();
		titleXList = new String[WEEK];
		// Field initializers have already run at this point, so chartLineColor already holds the
		// resource colour.
		lineColorList = chartLineColor;
		
		long l = new Date().getTime();
		
		xValues = new Date[WEEK];    
		List<Integer> yList = new ArrayList<Integer>();
		int temp = 1;
		
		String weekStr = null;
		for(int i = 0;i < WEEK;i++){  

			// Entry i is WEEK - i - 1 days before now, so index 0 is six days ago and index 6 is
			// now.
			xValues[i] = new Date(l-(WEEK-i - 1)*HOURS*HOUR);
			// When aqi7_list has entries, getAqi() of entries 0 to 6 is used, with a 0 stored as
			// 1. An empty list gives 1 for every day.
			if(AppInfo.aqi7_list.size() > 0){
				
				if(AppInfo.aqi7_list.get(i).getAqi() == 0){
					temp = AppInfo.aqi7_list.get(i).getAqi() + 1;
					yList.add(temp);
				}else{
					temp = AppInfo.aqi7_list.get(i).getAqi();
					yList.add(temp);
				}
				
			}else{
				temp = 1;
				yList.add(temp);
			}
			
			// Date.getDay() returns 0 for Sunday through 6 for Saturday in the local time zone,
			// and each case picks the matching Chinese weekday label.
			switch (xValues[i].getDay()) {
			case 0:
				weekStr = "周日";
				break;
			case 1:
				weekStr = "周一";
				break;
			case 2:
				weekStr = "周二";
				break;
			case 3:
				weekStr = "周三";
				break;
			case 4:
				weekStr = "周四";
				break;
			case 5:
				weekStr = "周五";
				break;
			case 6:
				weekStr = "周六";
				break;
			default:
				break;
			}
			
			titleXList[i] = weekStr;
				
		}
		
		// 最后一项标题为今天
		titleXList[6] = "今天";
		
		// The values are appended to the fresh pointList created above, so it ends up holding
		// exactly WEEK values.
		pointList.addAll(yList);

	}
}
