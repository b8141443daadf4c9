/*
 * Custom view that plots a weight series as a polyline over a shaded plot area, with a horizontal
 * target line and a labelled Y axis. Colours and margins come from XML styled attributes read once
 * in the constructor. Data arrives through setChartInfo (series plus target weight) or setLineData
 * (series only). On each onDraw, calMetaData derives the origin, area, step sizes and Y range from
 * the measured size, then drawAxis, drawAimLine and drawProgressLine draw in that order, all
 * converting weights through getYAxisPos. Nothing is drawn while the series is null or empty.
 */
package de.braneren.android.weightlooser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import de.braneren.android.weightlooser.R;
import de.braneren.android.weightlooser.common.ChartInfo;

import java.util.ArrayList;

/**
 * Chart view that draws weight data as a line chart.
 **/
public class LineChartView extends View
{
	/**
	 * The Y axis is always divided into this many equal steps.
	 */
	private static final int SYAXIS_STEPS = 10;
	/**
	 * Pixel length of tick marks, also used as the gap between the Y labels and the axis.
	 */
	private static final int SOFFSET_LABEL = 3;

	private Paint mAxisPainter;
	private Paint mTextPainter;
	private Paint mAimPainter;
	private Paint mLinePainter;
	private Paint mGraphBkPainter;
	private Paint mGraphLinePainter;
	
	private int mContentWidth;
	private int mContentHeight;
	
	private int mMarginLeft;
	private int mMarginRight;
	private int mMarginTop;
	private int mMarginBottom;

	/**
	 * Pixel position of the plot area's bottom-left corner, recomputed on every draw.
	 */
	private float mOrgPointX;
	private float mOrgPointY;
	private float mGraphAreaWidth;
	private float mGraphAreaHeight;
	private float mXAxisStepWidth;
	private float mYAxisStepHeight;
	private int mXAxisSteps;
	private int mYAxisSteps;
	/**
	 * Weight at the origin and weight per Y step. Both are integers, so axis labels print without
	 * decimals.
	 */
	private int mYAxisMinValue;
	private int mYAxisStepWeight;
	
	private ArrayList<Float> mYLineData;
	private float mInitialWeight;
	private float mAimWeight;
	
	private ChartInfo chartInfo;

	public LineChartView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
		String strColor;
		
		strColor = a.getString(R.styleable.LineChartView_backgColor);		
        // The colour attributes have no fallback, so each must be set in the layout to a string
        // Color.parseColor accepts.
        this.setBackgroundColor(Color.parseColor(strColor));

        // Margins are read as plain ints, default to 10 and are used directly as pixels.
        mMarginLeft = a.getInt(R.styleable.LineChartView_marginLeft, 10);
        mMarginRight = a.getInt(R.styleable.LineChartView_marginRight, 10);
        mMarginTop = a.getInt(R.styleable.LineChartView_marginTop, 10);
        mMarginBottom = a.getInt(R.styleable.LineChartView_marginBottom, 10);
   
		mAxisPainter = new Paint();
		mAxisPainter.setFlags(Paint.ANTI_ALIAS_FLAG);
		strColor = a.getString(R.styleable.LineChartView_axisColor);
		mAxisPainter.setColor(Color.parseColor(strColor));
		mAxisPainter.setStrokeWidth(2);
		
		mTextPainter = new Paint();
		mTextPainter.setFlags(Paint.ANTI_ALIAS_FLAG);
		strColor = a.getString(R.styleable.LineChartView_aixsTextColor);
		mTextPainter.setColor(Color.parseColor(strColor));
		mTextPainter.setStrokeWidth(2);
		
		mAimPainter = new Paint();
		mAimPainter.setFlags(Paint.ANTI_ALIAS_FLAG);
		strColor = a.getString(R.styleable.LineChartView_aimLineColor);
		mAimPainter.setColor(Color.parseColor(strColor));
		mAimPainter.setStrokeWidth(2);
		
		mLinePainter = new Paint();
		mLinePainter.setFlags(Paint.ANTI_ALIAS_FLAG);
		strColor = a.getString(R.styleable.LineChartView_graphLineColor);
		mLinePainter.setColor(Color.parseColor(strColor));
		mLinePainter.setStrokeWidth(2);
		
		mGraphBkPainter = new Paint();
		mGraphBkPainter.setFlags(Paint.ANTI_ALIAS_FLAG);
		mGraphBkPainter.setStyle(Paint.Style.FILL);
		strColor = a.getString(R.styleable.LineChartView_graphBackgColor);
		mGraphBkPainter.setColor(Color.parseColor(strColor));
		
		mGraphLinePainter = new Paint();
		mGraphLinePainter.setFlags(Paint.ANTI_ALIAS_FLAG);
		strColor = a.getString(R.styleable.LineChartView_graphBackgLineColor);
		mGraphLinePainter.setColor(Color.parseColor(strColor));
		mGraphLinePainter.setStrokeWidth(2);
		// Returns the TypedArray to the system, so it must come after the last attribute read.
		a.recycle();
	}
	
	public ChartInfo getChartInfo() {
		return chartInfo;
	}
	
	/**
	 * Takes both the series and the target weight from chartInfo, whereas setLineData replaces
	 * only the series. Neither method calls invalidate, so new data shows on the next redraw.
	 */
	public void setChartInfo(ChartInfo chartInfo) {
		this.chartInfo = chartInfo;
		mYLineData = chartInfo.getMWeightData();
		mAimWeight = chartInfo.getMAimWeight();		
	}

	public void setLineData(ArrayList<Float> lineData)
	{
		mYLineData = lineData;
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		// Size is read on every draw, so layout changes are picked up.
		mContentWidth = super.getMeasuredWidth();
		mContentHeight = super.getMeasuredHeight();
		
		// Returning here keeps calMetaData and the drawing code away from an empty series.
		if ( null == mYLineData || 0 == mYLineData.size())
	       return;
		
		calMetaData();
		
		drawAxis(canvas);
		
		drawAimLine(canvas);
		
		drawProgressLine(canvas);
	}

	private void drawAxis(Canvas canvas) {
		int idx;
		float x;
		float y;
		
		//画底图
		x = mOrgPointX;
		y = mOrgPointY - mGraphAreaHeight;
		canvas.drawRect(x, y, mOrgPointX + mGraphAreaWidth, mOrgPointY, mGraphBkPainter);
		canvas.drawLine(x, y, mOrgPointX + mGraphAreaWidth, y, mGraphLinePainter);
		canvas.drawLine(mOrgPointX + mGraphAreaWidth, y, mOrgPointX + mGraphAreaWidth, mOrgPointY, mGraphLinePainter);
		
		x = mOrgPointX;
		y = mOrgPointY;
		//画轴线		
		canvas.drawLine(x, y, x + mGraphAreaWidth, y, mAxisPainter);
		//	画轴分隔标记
		for (idx = 0; idx < mXAxisSteps; idx++) {
			// Ticks sit at steps 1..n, leaving the first slot empty so the first point does not
			// lie on the Y axis.
			canvas.drawLine(x + mXAxisStepWidth * (idx+1), y, x + mXAxisStepWidth * (idx+1), y - SOFFSET_LABEL, mAxisPainter);
		}
		
		y = mOrgPointY;
		//画轴线
		canvas.drawLine(x, y, x, y - mGraphAreaHeight, mAxisPainter);	
		//画最低点标记
		String mark = String.valueOf(mYAxisMinValue);
		float width = mTextPainter.measureText(mark);
		// Each label is right-aligned to end SOFFSET_LABEL pixels left of the axis. The +4 lowers
		// the baseline so the text sits roughly level with its tick.
		canvas.drawText(mark, x - SOFFSET_LABEL - width, y + 4, mTextPainter);
		//	画轴分隔标记
		for (idx = 1; idx <= mYAxisSteps; idx++) {
			canvas.drawLine(x, y - mYAxisStepHeight * idx, x + SOFFSET_LABEL + 1, y - mYAxisStepHeight * idx, mAxisPainter);
			
			mark = String.valueOf(mYAxisMinValue + mYAxisStepWeight * idx);
			width = mTextPainter.measureText(mark);
			canvas.drawText(mark, x - SOFFSET_LABEL - width, y - mYAxisStepHeight * idx + 4, mTextPainter);
		}
	}

	private void drawAimLine(Canvas canvas) {
		float x, y;
		
		x = mOrgPointX;
		y = getYAxisPos(mAimWeight);
		canvas.drawLine(x, y, x + mGraphAreaWidth, y, mAimPainter);
	}
	
	private void drawProgressLine(Canvas canvas)
	{
		float[] pts;
		int idx;
		float x;
		float y;
		
		if (1 == mYLineData.size()) {
			// A single value cannot form a segment, so it is drawn as a point in the first X slot.
			x = mOrgPointX + mXAxisStepWidth;
			y = getYAxisPos(mYLineData.get(0));
			
			canvas.drawPoint(x, y, mLinePainter);			
		} else {
			// drawLines reads 4 floats per segment, so n values give n-1 segments, each starting
			// where the previous one ended. For 3 values the array is x1,y1,x2,y2, x2,y2,x3,y3.
			pts = new float[(mYLineData.size() - 1) * 4];
			pts[0] = mOrgPointX + mXAxisStepWidth;
			pts[1] = getYAxisPos(mYLineData.get(0));

			for ( idx = 1; idx < mYLineData.size(); idx++) {
				pts[(idx - 1) * 4 + 2] = mOrgPointX + mXAxisStepWidth * (idx + 1);
				pts[(idx - 1) * 4 + 3] = getYAxisPos(mYLineData.get(idx));
				
				if (idx < mYLineData.size() - 1) {
					//change the start of the line the same as the ending point of previous line
					pts[(idx - 1) * 4 + 4] = pts[(idx - 1) * 4 + 2];
					pts[(idx - 1) * 4 + 5] = pts[(idx - 1) * 4 + 3];
				}
			}
			
			canvas.drawLines(pts, mLinePainter);
		}
	}

	/**
	 * 计算数据<BR>
	 */
	private void calMetaData()
	{
		int maxValAlignTo10;
		 
		// Max rounds up to the next multiple of 10 and min rounds down one more. For max 83.4 and
		// min 71.2 the range is 60..90. An exact 80 still becomes 90, so there is always headroom.
		maxValAlignTo10 = ((int)(getYAxisMaxValue(mYLineData) / 10) + 1) * 10;
		
		mYAxisMinValue = ((int)(getYAxisMinValue(mYLineData) / 10) - 1) * 10;
		
		// The origin is offset by the width of the largest label so that Y labels fit inside the
		// left margin.
		mOrgPointX = mMarginLeft + mAxisPainter.measureText(String.valueOf(maxValAlignTo10)) + SOFFSET_LABEL;
		mOrgPointY = mContentHeight - mMarginBottom;
		
		mGraphAreaWidth = mContentWidth - mOrgPointX - mMarginRight;
		mGraphAreaHeight = mContentHeight - mMarginTop - mMarginBottom;
		
		if (null == mYLineData)
		{
			mXAxisSteps = 0;
		}
		else
		{
			mXAxisSteps = mYLineData.size();
		}
		
		// Dividing by steps+1 places n points at slots 1..n, with the last one a step short of the
		// right edge. For 4 values the step is width/5.
		mXAxisStepWidth = mGraphAreaWidth / (mXAxisSteps + 1);
		
		mYAxisSteps = SYAXIS_STEPS;
		// Both bounds are multiples of 10 at least 20 apart, so this divides exactly and is never
		// zero. For 60..90 each step is 3.
		mYAxisStepWeight = (maxValAlignTo10 - mYAxisMinValue) / mYAxisSteps;
		mYAxisStepHeight = mGraphAreaHeight / mYAxisSteps;
	}

	/**
	 * 获取数据最大值<BR>
	 */
	private float getYAxisMaxValue(ArrayList<Float> dataSource)
	{
		// Both the target and mInitialWeight are included, so the target line stays within the
		// axis range.
		float retValue = 0;

		if (null != dataSource)
		{
			for (int idx = 0; idx < dataSource.size(); idx++)
			{
				if (dataSource.get(idx) > retValue)
				{
					retValue = dataSource.get(idx);
				}
			}
			
			if (mInitialWeight > retValue) {
				retValue = mInitialWeight;
			}

			if (mAimWeight > retValue) {
				retValue = mAimWeight;
			}
		}

		return retValue;
	}
	
	private float getYAxisMinValue(ArrayList<Float> dataSource)
	{
		// Starting from the target weight includes it in the minimum, mirroring the max side.
		float retValue = mAimWeight;

		if (null != dataSource)
		{
			for (int idx = 0; idx < dataSource.size(); idx++)
			{
				if (dataSource.get(idx) < retValue)
				{
					retValue = dataSource.get(idx);
				}
			}
		}

		return retValue;
	}
	
	/**
	 * calculate the position of weight on chart
	 */
	private float getYAxisPos(float weight) {
		float retValue;
		
		retValue = weight - mYAxisMinValue;
		// retValue is a float, so the division keeps fractions. For weight 75, min 60, step weight
		// 3 and step height 40, the point sits 200 px above the origin.
		retValue = mOrgPointY - (retValue / mYAxisStepWeight) * mYAxisStepHeight;
		
		return retValue;
	}
}
