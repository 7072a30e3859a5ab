/*
 * Renders fitness charts into bitmaps the caller passes in: 270° dotted progress rings (steps,
 * calories, static time, sleep, intensity), day histograms, a three-part sleep strip, and week and
 * month line charts. The constructor reads portrait scale ratios from a MultiSizeEngine and builds
 * a set of shared Paint objects. Its last step is Draw_Percent_Dynamic, which fills the ring dot
 * lists that the ring methods reuse and the icon square used by the four goal rings. Drawing
 * methods wrap the given bitmap in a new Canvas and paint it white before drawing. Charts use a
 * design space about 748 units wide and rings one of 354 by 271, converted to pixels with ratio_w
 * and ratio_h, mostly through F_to_int. Paints, the x/y scratch fields and recticon are instance
 * state that each call overwrites, so two draws running at the same time on one instance would
 * interfere. Week and month charts turn a day/month/year array into axis labels with WeekBackward
 * and MonthBackward.
 */
package com.fenvomex.activitytracker.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ScreenShot 
{
	/**
	 * Source of the portrait scale ratios (SystemInfo_2) and of the text sizes
	 * (CalcTextSize_2.SetDrawTextSize) that the drawing methods read; it is created first in the
	 * constructor because the ratios below are read from it.
	 */
	MultiSizeEngine Engine;
	/**
	 * Used only to load drawable resources through getResources() for icons, bars and strips.
	 */
	Context context;
	
	/**
	 * Destination rectangle for a ring icon, rebuilt from xstart..yend on each ring draw; a null
	 * source rect means the whole icon bitmap is scaled into it.
	 */
	Rect recticon;
	/**
	 * Bounds of the ring icon square, computed once by Draw_Percent_Dynamic; frame is the radius,
	 * in design units, of the circle that square is inscribed in.
	 */
	int xstart,xend,ystart,yend,frame;	
	
	/**
	 * Ring and chart paints, each a fixed colour set in the constructor; paint_red is also
	 * recoloured dot by dot by the two intensity-ring methods, which set it back to its
	 * constructor colour when done.
	 */
	Paint paint_black,paint_gray,paint_red,paint_pink,
		paint_green,paint_purple,paint_blue,paint_origin,
		  paint_white;

	/**
	 * Centre-aligned text paints, so the x passed to drawText is the middle of the text; their
	 * text sizes are set just before each use because several methods share them.
	 */
	Paint paint_black_text,paint_black_text_bottom,paint_black_text_percent,
			paint_black_text_day_bottom;
	
	/**
	 * Parallel lists of ring dot coordinates, one entry per degree; the same index in both lists
	 * gives one dot, and index 0 is the dot at -225°.
	 */
	ArrayList<Float> graylist_x,graylist_y;
	/**
	 * Scratch coordinates, overwritten by every dot loop; they carry no meaning between calls.
	 */
	float x,y;
	/**
	 * Ring radius in design units; it is multiplied by ratio wherever it is used, and r-40 and r-5
	 * also place the two text lines below the centre.
	 */
	int r;
	/**
	 * ratio_w and ratio_h scale horizontal and vertical design units; ratio scales radii, dot
	 * sizes and text offsets on the rings.
	 */
	float ratio_w,ratio_h,ratio;
	/**
	 * Ring centre, half of a 354 by 271 design area; for example ratio_w 1.5 gives X_center
	 * (int)(354*1.5/2) = 265.
	 */
	int X_center,Y_center;
	
	/**
	 * The order in the body matters: the lists must exist and the ratios and centres must be set
	 * before the final call to Draw_Percent_Dynamic, which reads all of them.
	 */
	public ScreenShot(Context context)
	{		
		Engine = new MultiSizeEngine(context);
		graylist_x=new ArrayList<Float>();
		graylist_y=new ArrayList<Float>();
		
		x=0;
		y=0;
		r=100;
		
		// Portrait ratios are read once here; the chart methods read them again into locals of the
		// same names.
		ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;
		
		ratio=Engine.SystemInfo_2.RATIO_PORTRAIT;
		
		// The cast truncates, so the centre can sit up to one pixel left of or above the exact
		// half.
		X_center=(int) (354*ratio_w/2);
		Y_center=(int) (271*ratio_h/2);
		

		this.context = context;
		
		// Paints are antialiased; the stroke width affects drawLine calls, while drawCircle with a
		// new Paint's default fill style draws solid discs whatever the width.
		paint_black=new Paint();
		paint_black.setColor(Color.parseColor("#000000"));
		paint_black.setStrokeWidth(2);
		paint_black.setAntiAlias(true);		
		
		paint_gray=new Paint();
		paint_gray.setColor(Color.parseColor("#dddcdd"));
		paint_gray.setStrokeWidth(2);
		paint_gray.setAntiAlias(true);
		
		paint_red=new Paint();
		paint_red.setColor(Color.parseColor("#cc0212"));
		paint_red.setStrokeWidth(2);
		paint_red.setAntiAlias(true);
		
		paint_pink=new Paint();
		paint_pink.setColor(Color.parseColor("#fe757f"));
		paint_pink.setStrokeWidth(2);
		paint_pink.setAntiAlias(true);
		
		paint_green=new Paint();
		paint_green.setColor(Color.parseColor("#00bea7"));
		// The green, purple and blue paints draw both the filled ring dots and the one-unit-wide
		// lines joining points on the week and month charts.
		paint_green.setStrokeWidth(1);
		paint_green.setAntiAlias(true);
		
		paint_purple=new Paint();
		paint_purple.setColor(Color.parseColor("#7d00bf"));
		paint_purple.setStrokeWidth(1);
		paint_purple.setAntiAlias(true);
		
		paint_blue=new Paint();
		paint_blue.setColor(Color.parseColor("#005fbf"));
		paint_blue.setStrokeWidth(1);
		paint_blue.setAntiAlias(true);
		
		paint_origin=new Paint();
		// The widest stroke, 3, is used for the dashed goal line on the line charts and for the
		// third colour of some histogram bars' images.
		paint_origin.setColor(Color.parseColor("#fe9f29"));
		paint_origin.setStrokeWidth(3);
		paint_origin.setAntiAlias(true);
		
		paint_white=new Paint();
		paint_white.setColor(Color.parseColor("#FFFFFF"));
		paint_white.setStrokeWidth(1);
		paint_white.setAntiAlias(true);
		
		// paint_black_text labels the y axis of every chart and the two time texts of the sleep
		// strip.
		paint_black_text=new Paint();
		paint_black_text.setColor(Color.parseColor("#000000"));
		paint_black_text.setStrokeWidth(2);
		paint_black_text.setAntiAlias(true);
		paint_black_text.setTextAlign(Paint.Align.CENTER);
		
		// Used for the index numbers under the day histograms.
		paint_black_text_day_bottom=new Paint();
		paint_black_text_day_bottom.setColor(Color.parseColor("#000000"));
		paint_black_text_day_bottom.setStrokeWidth(2);
		paint_black_text_day_bottom.setAntiAlias(true);
		paint_black_text_day_bottom.setTextAlign(Paint.Align.CENTER);
		
		paint_black_text_bottom=new Paint();
		// This paint draws in white; it labels the x axis on top of the coloured strip that the
		// week and month charts draw at the bottom.
		paint_black_text_bottom.setColor(Color.parseColor("#FFFFFF"));
		paint_black_text_bottom.setStrokeWidth(2);
		paint_black_text_bottom.setAntiAlias(true);
		paint_black_text_bottom.setTextAlign(Paint.Align.CENTER);
		
		// Used for the percent, value and time texts in the middle of the rings.
		paint_black_text_percent=new Paint();
		paint_black_text_percent.setColor(Color.parseColor("#000000"));
		paint_black_text_percent.setStrokeWidth(2);
		paint_black_text_percent.setAntiAlias(true);
		paint_black_text_percent.setTextAlign(Paint.Align.CENTER);
		
		
		// Must stay last: it reads r, ratio, ratio_w, X_center and Y_center and appends to the two
		// lists created above.
		Draw_Percent_Dynamic();

	}

	// 計算270度圓弧上每一度的點座標與中央圖示的範圍
	public void Draw_Percent_Dynamic()
	{
		// j runs from -225 to 45 inclusive, giving 271 dots one degree apart. With screen y
		// growing downward, -225° is lower left, -90° is the top and 45° is lower right, so the
		// arc runs clockwise over the top and leaves a 90° gap at the bottom. Each call appends
		// another 271 dots to the lists.
		for(float j=-225;j<=45;j++)
		{
			// The angle is converted to radians; the dot lies r*ratio (100 units at ratio 1) from
			// the centre horizontally by cosine.
			x=(float) ((float) (r*ratio)*Math.cos(j*Math.PI/180)+X_center);
			// The arc centre is lifted 20*ratio_h above Y_center, which leaves the lower middle
			// free for the text lines drawn by the ring methods.
			y=(float) ((float) (r*ratio)*Math.sin(j*Math.PI/180)+Y_center-20*ratio_h);				
			graylist_x.add(x);
			graylist_y.add(y);			
		}					
		// A radius of 90 keeps the icon square inside the 100-unit dot ring.
		frame=90;
		// cos(-225°) and cos(-45°) are about -0.707 and +0.707, so the square spans X_center ±
		// 63.6*ratio; at ratio 1 with X_center 177 that is 113 to 240 after truncation.
		xstart  = (int) ((frame*ratio)*Math.cos(-225*Math.PI/180)+X_center);
		xend    = (int) ((frame*ratio)*Math.cos(-45*Math.PI/180)+X_center);
		// cos(-135°) and cos(45°) give the same ±0.707 offsets vertically around the lifted
		// centre, so recticon is a square of about 127*ratio on each side.
		ystart  = (int) ((frame*ratio)*Math.cos(-135*Math.PI/180)+Y_center-20*ratio_h);
		yend   = (int) ((frame*ratio)*Math.cos(45*Math.PI/180)+Y_center-20*ratio_h);
	}
	
	/**
	 * Draws one frame of the step ring into bitmap. count is how many dots, from the lower-left
	 * end, are painted green; goal and step_count give the percent shown. The frame is drawn only
	 * while count's share of 270 does not pass that percent, so a caller raising count frame by
	 * frame sees the ring stop at the goal share, as the bitmap then keeps its last frame.
	 */
	public void Draw_StepCircle_Dynamic(int count,int goal,int step_count,String display_step,Canvas canvas,Bitmap bitmap)
	{	
		// Integer percent, truncated: 7499 steps of a 10000 goal give 74. A goal of 0 throws
		// ArithmeticException, and a value above 100% is shown as is, such as 150%.
		int Percent=step_count*100/goal;
		Canvas drawCanvas;
		// Example with Percent 50: count 137 gives 13700/270 = 50, drawn; count 138 gives 51,
		// skipped. count must stay at or below 271, the list size, or get throws
		// IndexOutOfBoundsException in the green loop.
		if(count*100/270<=Percent)
		{
			// Canvas(Bitmap) needs a mutable bitmap; Android throws IllegalStateException for an
			// immutable one.
			drawCanvas=new Canvas(bitmap);
			// Filling white first erases the previous frame, since the same bitmap is redrawn on
			// each call.
			drawCanvas.drawColor(Color.WHITE);
			
			Paint paint_icon=new Paint();
			// The icon is loaded on each drawn frame; the cast requires the drawable resource to
			// be a BitmapDrawable.
			Bitmap step = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.homepage_step_icon)).getBitmap();
			recticon=new Rect(xstart, ystart, xend, yend);
			drawCanvas.drawBitmap(step,null,recticon,paint_icon);
			
			// Text size is set on the shared paint right before use because the intensity rings
			// set it to a larger size.
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			// The percent sits 60*ratio below the centre and the value 95*ratio below, in the gap
			// under the arc; display_step is appended directly after the number with no space
			// added.
			drawCanvas.drawText(Percent+"%", X_center,  Y_center+(r-40)*ratio, paint_black_text_percent);
			drawCanvas.drawText(step_count+display_step, X_center,  Y_center+(r-5)*ratio, paint_black_text_percent);
			
			// Grey dots for the whole arc go down first and green ones are drawn over them;
			// swapping the two loops would hide the progress.
			for(int k=0;k<graylist_x.size();k++)
			{
				x=graylist_x.get(k);
				y=graylist_y.get(k);
				// Neighbouring dots are about 1.75 units apart at radius 100, while each dot has
				// radius 15, so the dots merge into a continuous band.
				drawCanvas.drawCircle(x, y, 15*ratio, paint_gray);
			}
			// Dots are filled from index 0, so progress grows clockwise from the lower-left end.
			for(int i=0;i<count;i++)
			{
				x=graylist_x.get(i);
				y=graylist_y.get(i);
				drawCanvas.drawCircle(x, y, 15*ratio, paint_green);
			}
		}
		// Below 4% the bitmap is cleared again and redrawn with grey dots only, whatever count is.
		// Example: Percent 3 and count 5 pass the first test (500/270 = 1), draw 5 green dots,
		// then this block wipes them, so the ring shows no colour while the text still reads 3%.
		if(Percent<4)
		{
			
			
			drawCanvas=new Canvas(bitmap);
			drawCanvas.drawColor(Color.WHITE);
			
			Paint paint_icon=new Paint();
			Bitmap step = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.homepage_step_icon)).getBitmap();
			recticon=new Rect(xstart, ystart, xend, yend);
			drawCanvas.drawBitmap(step,null,recticon,paint_icon);
			
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			drawCanvas.drawText(Percent+"%", X_center,  Y_center+(r-40)*ratio, paint_black_text_percent);
			drawCanvas.drawText(step_count+display_step, X_center,  Y_center+(r-5)*ratio, paint_black_text_percent);
			
			for(int k=0;k<graylist_x.size();k++)
			{
				x=graylist_x.get(k);
				y=graylist_y.get(k);
				drawCanvas.drawCircle(x, y, 15*ratio, paint_gray);
			}			
		}
	}
	
	/**
	 * Calorie ring: same frame rule, text layout and below-4% reset as the step ring, with the
	 * calorie icon and red dots. It shares paint_red with the intensity rings, which set that
	 * paint back to this red after recolouring it.
	 */
	public void Draw_HotCircle_Dynamic(int count,int goal,int cal_count,String display_cal,Canvas canvas,Bitmap bitmap)
	{	
		// Example: 1500 of a 2000 goal gives 75, so frames draw up to count 202 (20200/270 = 74)
		// and 203 (75); count 205 gives 75 too, and 206 gives 76 and is skipped.
		int Percent=cal_count*100/goal;
		Canvas drawCanvas;
		if(count*100/270<=Percent)
		{
			drawCanvas=new Canvas(bitmap);
			drawCanvas.drawColor(Color.WHITE);
			// Logs tag "test" with message "1" on each drawn frame.
			Log.d("test", "1");
			Paint paint_icon=new Paint();
			// Loads the calorie icon; the same square recticon holds it, so a non-square image is
			// stretched.
			Bitmap cal = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.homepage_cal_icon)).getBitmap();
			recticon=new Rect(xstart, ystart, xend, yend);
			drawCanvas.drawBitmap(cal,null,recticon,paint_icon);
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			drawCanvas.drawText(Percent+"%", X_center,  Y_center+(r-40)*ratio, paint_black_text_percent);
			// cal_count and display_cal are joined with no separator, e.g. 1500 and a suffix
			// string give "1500" followed directly by that suffix.
			drawCanvas.drawText(cal_count+display_cal, X_center,  Y_center+(r-5)*ratio, paint_black_text_percent);
			
			for(int k=0;k<graylist_x.size();k++)
			{
				x=graylist_x.get(k);
				y=graylist_y.get(k);
				drawCanvas.drawCircle(x, y, 15*ratio, paint_gray);
			}
			// Red dots over the grey ones, count of them from the lower-left end.
			for(int i=0;i<count;i++)
			{
				x=graylist_x.get(i);
				y=graylist_y.get(i);
				drawCanvas.drawCircle(x, y, 15*ratio, paint_red);
			}
	
		}
		// Same below-4% reset as the step ring: any red dots drawn above are erased.
		if(Percent<4)
		{
			drawCanvas=new Canvas(bitmap);
			drawCanvas.drawColor(Color.WHITE);
			Paint paint_icon=new Paint();
			Bitmap cal = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.homepage_cal_icon)).getBitmap();
			recticon=new Rect(xstart, ystart, xend, yend);
			drawCanvas.drawBitmap(cal,null,recticon,paint_icon);
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			drawCanvas.drawText(Percent+"%", X_center,  Y_center+(r-40)*ratio, paint_black_text_percent);
			drawCanvas.drawText(cal_count+display_cal, X_center,  Y_center+(r-5)*ratio, paint_black_text_percent);
			
			for(int k=0;k<graylist_x.size();k++)
			{
				x=graylist_x.get(k);
				y=graylist_y.get(k);
				drawCanvas.drawCircle(x, y, 15*ratio, paint_gray);
			}
		}
	
	}
	
	/**
	 * Static-time ring: the value is in minutes, shown as hours and minutes, with purple dots;
	 * frame rule and below-4% reset match the step ring.
	 */
	public void Draw_StaticCircle_Dynamic(int count,int goal,int static_count,String display_hour,String display_minutes,Canvas canvas,Bitmap bitmap)
	{	
		// Example: 90 minutes of a 120 goal gives 75.
		int Percent=static_count*100/goal;
		Canvas drawCanvas;
		if(count*100/270<=Percent)
		{
			drawCanvas=new Canvas(bitmap);
			drawCanvas.drawColor(Color.WHITE);
			
			Paint paint_icon=new Paint();
			Bitmap cal = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.homepage_static_icon)).getBitmap();
			recticon=new Rect(xstart, ystart, xend, yend);
			drawCanvas.drawBitmap(cal,null,recticon,paint_icon);
			
			// Splits minutes for display: 135 gives 2 and 15, and 125 gives 2 and 5 since minutes
			// are not zero-padded.
			int hour=static_count/60;
			int minutes=static_count%60;
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			drawCanvas.drawText(Percent+"%", X_center,  Y_center+(r-40)*ratio, paint_black_text_percent);
			// Builds hour, display_hour, minutes, display_minutes in that order with no spaces.
			drawCanvas.drawText(hour+display_hour+minutes+display_minutes, X_center,  Y_center+(r-5)*ratio, paint_black_text_percent);
			
			for(int k=0;k<graylist_x.size();k++)
			{
				x=graylist_x.get(k);
				y=graylist_y.get(k);
				drawCanvas.drawCircle(x, y, 15*ratio, paint_gray);
			}
			// Purple dots over grey, count of them.
			for(int i=0;i<count;i++)
			{
				x=graylist_x.get(i);
				y=graylist_y.get(i);
				drawCanvas.drawCircle(x, y, 15*ratio, paint_purple);
			}
		}
		// Below 4% the purple dots are erased and only grey is left, with the hour and minute text
		// redrawn.
		if(Percent<4)
		{
			
			
			drawCanvas=new Canvas(bitmap);
			drawCanvas.drawColor(Color.WHITE);
			
			Paint paint_icon=new Paint();
			Bitmap cal = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.homepage_static_icon)).getBitmap();
			recticon=new Rect(xstart, ystart, xend, yend);
			drawCanvas.drawBitmap(cal,null,recticon,paint_icon);
			
			// Recomputed here because the variables in the first block are local to it.
			int hour=static_count/60;
			int minutes=static_count%60;
			
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			drawCanvas.drawText(Percent+"%", X_center,  Y_center+(r-40)*ratio, paint_black_text_percent);
			drawCanvas.drawText(hour+display_hour+minutes+display_minutes, X_center,  Y_center+(r-5)*ratio, paint_black_text_percent);
			
			for(int k=0;k<graylist_x.size();k++)
			{
				x=graylist_x.get(k);
				y=graylist_y.get(k);
				drawCanvas.drawCircle(x, y, 15*ratio, paint_gray);
			}		
		}
		
	}
	
	/**
	 * Sleep ring: like the static-time ring, with the sleep icon and blue dots; the value is in
	 * minutes.
	 */
	public void Draw_SleepCircle_Dynamic(int count,int goal,int sleep_count,String display_hour,String display_minutes,Canvas canvas,Bitmap bitmap)
	{	
		// Example: 420 minutes of a 480 goal gives 87.
		int Percent=sleep_count*100/goal;
		Canvas drawCanvas;
		if(count*100/270<=Percent)
		{
			drawCanvas=new Canvas(bitmap);
			drawCanvas.drawColor(Color.WHITE);
			
			Paint paint_icon=new Paint();
			Bitmap cal = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.homepage_sleep_icon)).getBitmap();
			recticon=new Rect(xstart, ystart, xend, yend);
			drawCanvas.drawBitmap(cal,null,recticon,paint_icon);
			
			// 420 minutes split into 7 and 0.
			int hour=sleep_count/60;
			int minutes=sleep_count%60;		
			
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			drawCanvas.drawText(Percent+"%", X_center,  Y_center+(r-40)*ratio, paint_black_text_percent);
			drawCanvas.drawText(hour+display_hour+minutes+display_minutes, X_center,  Y_center+(r-5)*ratio, paint_black_text_percent);
	
			for(int k=0;k<graylist_x.size();k++)
			{
				x=graylist_x.get(k);
				y=graylist_y.get(k);
				drawCanvas.drawCircle(x, y, 15*ratio, paint_gray);
			}
			// Blue dots over grey, count of them.
			for(int i=0;i<count;i++)
			{
				x=graylist_x.get(i);
				y=graylist_y.get(i);
				drawCanvas.drawCircle(x, y, 15*ratio, paint_blue);
			}
		}
		// Below 4% the ring is left grey only.
		if(Percent<4)
		{
			drawCanvas=new Canvas(bitmap);
			drawCanvas.drawColor(Color.WHITE);
			
			Paint paint_icon=new Paint();
			Bitmap cal = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.homepage_sleep_icon)).getBitmap();
			recticon=new Rect(xstart, ystart, xend, yend);
			drawCanvas.drawBitmap(cal,null,recticon,paint_icon);
			
			int hour=sleep_count/60;
			int minutes=sleep_count%60;		
			
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			
			paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30,"100%", 4,ratio_w,ratio_h));
			drawCanvas.drawText(Percent+"%", X_center,  Y_center+(r-40)*ratio, paint_black_text_percent);
			drawCanvas.drawText(hour+display_hour+minutes+display_minutes, X_center,  Y_center+(r-5)*ratio, paint_black_text_percent);
			
			for(int k=0;k<graylist_x.size();k++)
			{
				x=graylist_x.get(k);
				y=graylist_y.get(k);
				drawCanvas.drawCircle(x, y, 15*ratio, paint_gray);
			}
	
		}
		
	}
	
	/**
	 * Draws a bar histogram of list_value with a y axis from 0 to just above the largest value and
	 * five grey gridlines, colouring each bar by a step threshold and numbering every second bar
	 * by its index.
	 */
	public void Draw_Histogram_stepday(ArrayList<Float> list_value,int goal,Canvas canvas,Bitmap bitmap)
	{	
		int draw_textsize=25;		
		// Slots alternate gap and bar with an extra gap, 2n+1 in all; 24 values give 49 slots.
		int bar_num=(list_value.size()*2)+1;
		// Local copies of the portrait ratios shadow the fields of the same name.
		float ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		float ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;
		
		Canvas drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);
		
		// An empty list throws IndexOutOfBoundsException here.
		float Maxday_value=list_value.get(0);
		for(int i=0;i<list_value.size();i++)
		{
			if(list_value.get(i)>Maxday_value)
			{
				Maxday_value=list_value.get(i);
			}
		}
		
		// Maxday_value/100 is float division, so the top is the maximum plus 100, not rounded to
		// hundreds: 3456 gives (34.56+1)*100 = 3556.
		int DrawMaxday_value=(int)((float)(Maxday_value/100+1)*100);				
		int i;				
		// 648/bar_num is integer division before scaling: 49 slots give 648/49 = 13, times
		// ratio_w.
		int interval=(int) ((648/bar_num)*ratio_w);
		// Gridlines run from 80 to 748 design units; the first one sits at y 36 and later ones are
		// 64 apart down to the baseline at 356.
		int grayline_x_start=F_to_int(ratio_w,80);
		int grayline_x_end=F_to_int(ratio_w,748);
		int grayline_y_start=F_to_int(ratio_h,36);
		int grayline_y_end=F_to_int(ratio_h,36);		
	
		//5層
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		// Axis label centred at x 50, 6 units below its gridline so the text sits on the line.
		drawCanvas.drawText(""+DrawMaxday_value,F_to_int(ratio_w,50),F_to_int(ratio_h,42),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		
		
		//4層
		grayline_y_start=F_to_int(ratio_h,100);
		grayline_y_end=F_to_int(ratio_h,100);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		// Integer division truncates before multiplying: 3556/5*4 = 711*4 = 2844.
		drawCanvas.drawText(""+DrawMaxday_value/5*4,F_to_int(ratio_w,50),F_to_int(ratio_h,106),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);
		
		//3層
		grayline_y_start=F_to_int(ratio_h,164);
		grayline_y_end=F_to_int(ratio_h,164);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*3,F_to_int(ratio_w,50),F_to_int(ratio_h,170),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		
		
		//2層
		grayline_y_start=F_to_int(ratio_h,228);
		grayline_y_end=F_to_int(ratio_h,228);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*2,F_to_int(ratio_w,50),F_to_int(ratio_h,234),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);
		
		//1層
		grayline_y_start=F_to_int(ratio_h,292);
		grayline_y_end=F_to_int(ratio_h,292);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*1,F_to_int(ratio_w,50),F_to_int(ratio_h,298),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	
		
		//0層
		grayline_y_start=F_to_int(ratio_h,356);
		grayline_y_end=F_to_int(ratio_h,356);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		// The baseline label is the literal 0.
		drawCanvas.drawText("0",F_to_int(ratio_w,50),F_to_int(ratio_h,362),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	
		
		//畫bar
		Paint paintBar = new Paint();	
		// Three bar images, chosen per value by the thresholds below.
		Bitmap bar_green = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.histogram_green)).getBitmap();
		Bitmap bar_gray = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.histogram_gray)).getBitmap();
		Bitmap bar_origin = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.histogram_origin)).getBitmap();
		int bar_height;
		
		// Width the bars would take at plain spacing: at ratio 1 with 24 values, 80+13+23*26 =
		// 691.
		int bar_total_w=F_to_int(ratio_w,80)+interval+(list_value.size()-1)*2*interval;		
		// Leftover space to the right edge: 748-691 = 57.
		int modify_total=F_to_int(ratio_w,748)-bar_total_w;
		// Spread per gap: 57/46 = 1, making each step (13+1)*2 = 28 and the last bar start at
		// 80+23*28 = 724. A single value makes the divisor zero and throws ArithmeticException.
		int modify_single=modify_total/((list_value.size()-1)*2);
		
		int count=0;
		// Stops at the right edge or when every value has a bar, whichever comes first.
		for(i=F_to_int(ratio_w,80);i<grayline_x_end&&list_value.size()!=count;i+=(interval+modify_single)*2)
		{		
			// Height is value/top*320*ratio_h, so the top value reaches the gridline at 36
			// (356-320); e.g. 2844 of 3556 is 255 units high.
			bar_height=(int) (((float)list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h));					
			// Bars stand on the baseline at 356 and are one interval wide.
			Rect rectBar = new Rect(i, F_to_int(ratio_h,356)-bar_height,i+interval,F_to_int(ratio_h,356));			
			// Below 2000 grey, 2000 to 3999 green, 4000 and above the third image.
			if(list_value.get(count)<2000)
			{
				drawCanvas.drawBitmap(bar_gray,null,rectBar,paintBar);			
			}else if(list_value.get(count)>=2000&&list_value.get(count)<4000)
			{
				drawCanvas.drawBitmap(bar_green,null,rectBar,paintBar);	
			}else
			{
				drawCanvas.drawBitmap(bar_origin,null,rectBar,paintBar);	
			}
				
			// count is raised before the label test, so the label names the bar just drawn.
			count++;
			// After the increment count is at least 1, so labels land under bars 1, 3, 5 and so
			// on, e.g. 1 to 23 for 24 values.
			if(count%2==0&&count>0)
			{	
				paint_black_text_day_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"24",2,ratio_w,ratio_h));
				// Label centred under the bar, at x i plus half an interval.
				drawCanvas.drawText(""+(count-1),interval/2+i,F_to_int(ratio_h,395),paint_black_text_day_bottom);
			}
		}
		
		
		
	}
	
	/**
	 * Draws a seven-day line chart: gridlines from 0 to just above the larger of the goal and the
	 * top value, a dashed goal line, a marker per day joined by green lines, and weekday names on
	 * a green strip at the bottom.
	 */
	public void Draw_LineChart_stepweek(ArrayList<Float> list_value,int goal,int year
			, int month, int day_of_week, int day,Canvas canvas,Bitmap bitmap)
	{	
		// Packed in the order WeekBackward reads: day, month, year, weekday; the month is taken as
		// 0-based there.
		int[] arDate={day,month,year,day_of_week};
		String[] ss={"週一","週二","週三","週四","週五","週六","週日"};
		int draw_textsize=25;		
		int bar_num=(list_value.size()*2)+1;		
		float ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		float ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;


		Canvas drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);

		// Starting from the goal keeps the dashed goal line inside the chart even when every value
		// is lower.
		float Maxday_value=goal;
		for(int i=0;i<list_value.size();i++)
		{
			if(list_value.get(i)>Maxday_value)
			{
				Maxday_value=list_value.get(i);
			}
		}

		// Same top as the histograms: 8000 gives 8100.
		int DrawMaxday_value=(int)((float)(Maxday_value/100+1)*100);				
		int i;				
		// Seven values give 15 slots and 648/15 = 43, times ratio_w.
		int interval=(int) ((648/bar_num)*ratio_w);
		int grayline_x_start=F_to_int(ratio_w,80);
		// Here the gridlines end where the slots do: at ratio 1 that is 80+15*43 = 725, not 748.
		int grayline_x_end=grayline_x_start+bar_num*interval;
		int grayline_y_start=F_to_int(ratio_h,36);
		int grayline_y_end=F_to_int(ratio_h,36);

		//底下的綠色bar
		Paint paint_pinkBar = new Paint();	
		Bitmap bar = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.step_green_bar)).getBitmap();
		// Green strip behind the weekday labels, full width, 370 to 412 design units.
		Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370),F_to_int(ratio_w,748),F_to_int(ratio_h,412));
		drawCanvas.drawBitmap(bar,null,rect_pinkBar,paint_pinkBar);


		//5層
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		// Axis labels are centred at x 40 on this chart; the baseline 0 uses x 50.
		drawCanvas.drawText(""+DrawMaxday_value,F_to_int(ratio_w,40),F_to_int(ratio_h,42),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//4層
		grayline_y_start=F_to_int(ratio_h,100);
		grayline_y_end=F_to_int(ratio_h,100);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*4,F_to_int(ratio_w,40),F_to_int(ratio_h,106),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//3層
		grayline_y_start=F_to_int(ratio_h,164);
		grayline_y_end=F_to_int(ratio_h,164);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*3,F_to_int(ratio_w,40),F_to_int(ratio_h,170),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//2層
		grayline_y_start=F_to_int(ratio_h,228);
		grayline_y_end=F_to_int(ratio_h,228);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*2,F_to_int(ratio_w,40),F_to_int(ratio_h,234),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//1層
		grayline_y_start=F_to_int(ratio_h,292);
		grayline_y_end=F_to_int(ratio_h,292);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*1,F_to_int(ratio_w,40),F_to_int(ratio_h,298),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	

		//0層
		grayline_y_start=F_to_int(ratio_h,356);
		grayline_y_end=F_to_int(ratio_h,356);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("0",F_to_int(ratio_w,50),F_to_int(ratio_h,362),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//畫標準線
		int goal_height=(int) (((float)goal/(float)DrawMaxday_value)*(320*ratio_h));
		// Dashes 10 units long every 15 units, stepping in pixels from the gridline start to its
		// end inclusive.
		for(i=grayline_x_start;i<=grayline_x_end;i=i+15)
		{			
			drawCanvas.drawLine(i, F_to_int(ratio_h,356)-goal_height, i+10, F_to_int(ratio_h,356)-goal_height, paint_origin);
		}

		//畫圓形與線
		int bar_height;
		int count=0;
		// Markers start at 100 design units plus one interval and step two intervals: at ratio 1
		// with interval 43 they fall at 143, 229, ..., 659, and 745 ends the loop, giving seven
		// points. The count comes from this geometry, not from the list size, so the list must
		// hold at least as many values as points.
		for(i=F_to_int(ratio_w,100)+interval;i<grayline_x_end;i+=interval*2)
		{
			bar_height=(int) (((float)list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h));

			// (bar_num-1)/2-1 is n-1, so each point but the last gets a line to the next; the end
			// x is two intervals on, exactly where the next marker goes.
			if(count<(bar_num-1)/2-1)
			{
				int bar_height2=(int) (((float)list_value.get(count+1)/(float)DrawMaxday_value)*(320*ratio_h));
				drawCanvas.drawLine(interval/2+i,F_to_int(ratio_h,356)-bar_height,interval/2+i+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_green);
			}			
			// A green disc with a white disc on top looks like a ring; the white one must come
			// second.
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,10), paint_green);	//綠色圓		
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,5), paint_white);	//白色圓

			paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"週一",2,ratio_w,ratio_h));
			// 6-count makes the first point six days before the given day and the seventh the day
			// itself, so list_value is read oldest first.
			drawCanvas.drawText(WeekBackward(6-count,arDate),interval/2+i,F_to_int(ratio_h,402),paint_black_text_bottom);
			count++;
		}



	}
	
	/**
	 * Draws a month line chart of list_value: like the week chart, but the gridlines end at 748,
	 * the points are spread to fill that width, and every fifth point gets a M/d date label.
	 */
	public void Draw_LineChart_stepmonth(ArrayList<Float> list_value,int goal,int year
			, int month, int day_of_week, int day,Canvas canvas,Bitmap bitmap)
	{
		int[] arDate={day,month,year,day_of_week};		
		int draw_textsize=25;		
		int bar_num=(list_value.size()*2)+1;		
		float ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		float ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;


		Canvas drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);

		float Maxday_value=goal;
		for(int i=0;i<list_value.size();i++)
		{
			if(list_value.get(i)>Maxday_value)
			{
				Maxday_value=list_value.get(i);
			}
		}

		int DrawMaxday_value=(int)((float)(Maxday_value/100+1)*100);				
		int i;				
		int interval=(int) ((648/bar_num)*ratio_w);
		int grayline_x_start=F_to_int(ratio_w,80);
		// Fixed right edge, unlike the week chart, so the spacing below stretches the points to
		// reach it.
		int grayline_x_end=F_to_int(ratio_w,748);;
		int grayline_y_start=F_to_int(ratio_h,36);
		int grayline_y_end=F_to_int(ratio_h,36);

		//底下的綠色bar
		Paint paint_pinkBar = new Paint();	
		Bitmap bar = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.step_green_bar)).getBitmap();
		// The strip here is 370 to 422, taller than the week chart's.
		Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370),F_to_int(ratio_w,748),F_to_int(ratio_h,422));
		drawCanvas.drawBitmap(bar,null,rect_pinkBar,paint_pinkBar);


		//5層
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value,F_to_int(ratio_w,40),F_to_int(ratio_h,42),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//4層
		grayline_y_start=F_to_int(ratio_h,100);
		grayline_y_end=F_to_int(ratio_h,100);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*4,F_to_int(ratio_w,40),F_to_int(ratio_h,106),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//3層
		grayline_y_start=F_to_int(ratio_h,164);
		grayline_y_end=F_to_int(ratio_h,164);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*3,F_to_int(ratio_w,40),F_to_int(ratio_h,170),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//2層
		grayline_y_start=F_to_int(ratio_h,228);
		grayline_y_end=F_to_int(ratio_h,228);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*2,F_to_int(ratio_w,40),F_to_int(ratio_h,234),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//1層
		grayline_y_start=F_to_int(ratio_h,292);
		grayline_y_end=F_to_int(ratio_h,292);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*1,F_to_int(ratio_w,40),F_to_int(ratio_h,298),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	

		//0層
		grayline_y_start=F_to_int(ratio_h,356);
		grayline_y_end=F_to_int(ratio_h,356);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("0",F_to_int(ratio_w,50),F_to_int(ratio_h,362),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//畫標準線
		int goal_height=(int) (((float)goal/(float)DrawMaxday_value)*(320*ratio_h));
		for(i=grayline_x_start;i<=grayline_x_end;i=i+15)
		{			
			drawCanvas.drawLine(i, F_to_int(ratio_h,356)-goal_height, i+10, F_to_int(ratio_h,356)-goal_height, paint_origin);
		}

		//畫圓形與線
		int bar_height;
		
		// At ratio 1, 31 values give interval 10, a plain width 80+10+30*20 = 690 and 58 left
		// over.
		int bar_total_w=F_to_int(ratio_w,80)+interval+(list_value.size()-1)*2*interval;		
		int modify_total=F_to_int(ratio_w,748)-bar_total_w;
		// 58/60 = 0, so 31 values get no extra spread; 30 values give 78/58 = 1 and a step of 22.
		// Fewer than two values make the divisor zero and throw ArithmeticException.
		int modify_single=modify_total/((list_value.size()-1)*2);
		int count=0;
		// Starts one interval in from 80 and steps (interval+spread)*2.
		for(i=F_to_int(ratio_w,80)+interval;i<grayline_x_end;i+=(interval+modify_single)*2)
		{						
			// When count passes n-4 the spread is taken back out of the step, so the last values
			// are spaced at plain width. With 30 values at ratio 1 the step is 22 and count 26
			// sits at 662; counts 27 to 29 land at 682, 702 and 722, keeping the last marker
			// inside 748.
			if(count>list_value.size()-4)
				i=i-(modify_single*2);
			
			// The break comes after the adjustment, so the loop ends as soon as every value has a
			// point even if x is still short of the edge.
			if(list_value.size()==count)
			{
				break;
			}
			bar_height=(int) (((float)list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h));

			// Joins each point but the last to the next with a green line drawn two plain
			// intervals long.
			if(count<(bar_num-1)/2-1)
			{
				int bar_height2=(int) (((float)list_value.get(count+1)/(float)DrawMaxday_value)*(320*ratio_h));
				drawCanvas.drawLine(interval/2+i,F_to_int(ratio_h,356)-bar_height,interval/2+i+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_green);
			}			
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,10), paint_green);	//綠色圓		
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,5), paint_white);	//白色圓
			
			// Labels at counts 0, 5, ..., 30: MonthBackward(30-count) gives 30 days before the
			// given date down to the date itself, so 31 values end on that date.
			if(count%5==0)
			{	
				// The sample "2/4" with 3 characters sets the label size for M/d dates.
				paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"2/4",3,ratio_w,ratio_h));
				drawCanvas.drawText(""+MonthBackward(30-count,arDate),interval/2+i,F_to_int(ratio_h,402),paint_black_text_bottom);
		
			}
			count++;

		}
	}
	
	/**
	 * Calorie histogram: same axis, spacing and labelling as the step histogram, with calorie
	 * thresholds.
	 */
	public void Draw_Histogram_hotday(ArrayList<Float> list_value,int goal,Canvas canvas,Bitmap bitmap)
	{	
		int draw_textsize=25;		
		int bar_num=(list_value.size()*2)+1;
		float ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		float ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;
	
		Canvas drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);
		
		// An empty list throws here, as in the step histogram.
		float Maxday_value=list_value.get(0);
		for(int i=0;i<list_value.size();i++)
		{
			if(list_value.get(i)>Maxday_value)
			{
				Maxday_value=list_value.get(i);
			}
		}
		
		// e.g. a peak of 420 gives 520 at the top.
		int DrawMaxday_value=(int)((float)(Maxday_value/100+1)*100);				
		int i;				
		// 24 values give 49 slots and an interval of 13 design units.
		int interval=(int) ((648/bar_num)*ratio_w);
		int grayline_x_start=F_to_int(ratio_w,80);
		int grayline_x_end=F_to_int(ratio_w,748);;
		int grayline_y_start=F_to_int(ratio_h,36);
		int grayline_y_end=F_to_int(ratio_h,36);		
	
		//5層
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value,F_to_int(ratio_w,50),F_to_int(ratio_h,42),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		
		
		//4層
		grayline_y_start=F_to_int(ratio_h,100);
		grayline_y_end=F_to_int(ratio_h,100);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*4,F_to_int(ratio_w,50),F_to_int(ratio_h,106),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);
		
		//3層
		grayline_y_start=F_to_int(ratio_h,164);
		grayline_y_end=F_to_int(ratio_h,164);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*3,F_to_int(ratio_w,50),F_to_int(ratio_h,170),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		
		
		//2層
		grayline_y_start=F_to_int(ratio_h,228);
		grayline_y_end=F_to_int(ratio_h,228);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*2,F_to_int(ratio_w,50),F_to_int(ratio_h,234),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);
		
		//1層
		grayline_y_start=F_to_int(ratio_h,292);
		grayline_y_end=F_to_int(ratio_h,292);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*1,F_to_int(ratio_w,50),F_to_int(ratio_h,298),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	
		
		//0層
		grayline_y_start=F_to_int(ratio_h,356);
		grayline_y_end=F_to_int(ratio_h,356);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("0",F_to_int(ratio_w,50),F_to_int(ratio_h,362),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	
		
		//畫bar
		Paint paintBar = new Paint();	
		// Grey below 200, red from 200 to 299, the third image from 300.
		Bitmap bar_red = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.histogram_red)).getBitmap();
		Bitmap bar_gray = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.histogram_gray)).getBitmap();
		Bitmap bar_origin = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.histogram_origin)).getBitmap();
		int bar_height;
		
		
		int bar_total_w=F_to_int(ratio_w,80)+interval+(list_value.size()-1)*2*interval;	
		
		int modify_total=F_to_int(ratio_w,748)-bar_total_w;
		// Needs at least two values, or the divisor is zero and ArithmeticException is thrown.
		int modify_single=modify_total/((list_value.size()-1)*2);				
		int count=0;
		// Same walk as the step histogram: 28-unit steps at ratio 1 with 24 values.
		for(i=F_to_int(ratio_w,80);i<grayline_x_end&&list_value.size()!=count;i+=(interval+modify_single)*2)
		{		
			// Example: 300 of a 520 top is 184 units high.
			bar_height=(int) (((float)list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h));					
			Rect rectBar_red = new Rect(i, F_to_int(ratio_h,356)-bar_height,i+interval,F_to_int(ratio_h,356));			
						
			if(list_value.get(count)<200)
				{
					drawCanvas.drawBitmap(bar_gray,null,rectBar_red,paintBar);	
				}else if(list_value.get(count)>=200&&list_value.get(count)<300)
				{
					drawCanvas.drawBitmap(bar_red,null,rectBar_red,paintBar);
				}else
				{
					drawCanvas.drawBitmap(bar_origin,null,rectBar_red,paintBar);
				}

			count++;
			// After the increment the labels fall under bars 1, 3, 5 and so on.
			if(count%2==0&&count>0)
			{	
				paint_black_text_day_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"24",2,ratio_w,ratio_h));
				drawCanvas.drawText(""+(count-1),interval/2+i,F_to_int(ratio_h,395),paint_black_text_day_bottom);
			}	
		}
			
	}
	
	/**
	 * Calorie week chart: the step week chart's layout with pink lines and markers on a pink
	 * strip.
	 */
	public void Draw_LineChart_hotweek(ArrayList<Float> list_value,int goal,int year
			, int month, int day_of_week, int day,Canvas canvas,Bitmap bitmap)
	{	
		int[] arDate={day,month,year,day_of_week};
		String[] ss={"週一","週二","週三","週四","週五","週六","週日"};
		int draw_textsize=25;		
		int bar_num=(list_value.size()*2)+1;		
		float ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		float ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;


		Canvas drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);

		// Starts from the goal so the goal line fits the scale.
		float Maxday_value=goal;
		for(int i=0;i<list_value.size();i++)
		{
			if(list_value.get(i)>Maxday_value)
			{
				Maxday_value=list_value.get(i);
			}
		}

		int DrawMaxday_value=(int)((float)(Maxday_value/100+1)*100);				
		int i;				
		int interval=(int) ((648/bar_num)*ratio_w);
		int grayline_x_start=F_to_int(ratio_w,80);
		// Gridlines end where the slots do, 725 at ratio 1 with seven values.
		int grayline_x_end=grayline_x_start+bar_num*interval;
		int grayline_y_start=F_to_int(ratio_h,36);
		int grayline_y_end=F_to_int(ratio_h,36);

		//底下的粉紅色bar
		Paint paint_pinkBar = new Paint();	
		// Pink strip behind the weekday labels, 370 to 412.
		Bitmap bar = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.hot_pink_bar)).getBitmap();
		Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370),F_to_int(ratio_w,748),F_to_int(ratio_h,412));
		drawCanvas.drawBitmap(bar,null,rect_pinkBar,paint_pinkBar);


		//5層
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value,F_to_int(ratio_w,40),F_to_int(ratio_h,42),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//4層
		grayline_y_start=F_to_int(ratio_h,100);
		grayline_y_end=F_to_int(ratio_h,100);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*4,F_to_int(ratio_w,40),F_to_int(ratio_h,106),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//3層
		grayline_y_start=F_to_int(ratio_h,164);
		grayline_y_end=F_to_int(ratio_h,164);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*3,F_to_int(ratio_w,40),F_to_int(ratio_h,170),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//2層
		grayline_y_start=F_to_int(ratio_h,228);
		grayline_y_end=F_to_int(ratio_h,228);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*2,F_to_int(ratio_w,40),F_to_int(ratio_h,234),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//1層
		grayline_y_start=F_to_int(ratio_h,292);
		grayline_y_end=F_to_int(ratio_h,292);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*1,F_to_int(ratio_w,40),F_to_int(ratio_h,298),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	

		//0層
		grayline_y_start=F_to_int(ratio_h,356);
		grayline_y_end=F_to_int(ratio_h,356);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("0",F_to_int(ratio_w,50),F_to_int(ratio_h,362),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//畫標準線
		int goal_height=(int) (((float)goal/(float)DrawMaxday_value)*(320*ratio_h));
		for(i=grayline_x_start;i<=grayline_x_end;i=i+15)
		{			
			drawCanvas.drawLine(i, F_to_int(ratio_h,356)-goal_height, i+10, F_to_int(ratio_h,356)-goal_height, paint_origin);
		}

		//畫圓形與線
		int bar_height;
		int count=0;
		// Seven markers at ratio 1, at 143 to 659 in 86-unit steps; the list must have at least
		// that many values.
		for(i=F_to_int(ratio_w,100)+interval;i<grayline_x_end;i+=interval*2)
		{
			bar_height=(int) (((float)list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h));

			if(count<(bar_num-1)/2-1)
			{
				int bar_height2=(int) (((float)list_value.get(count+1)/(float)DrawMaxday_value)*(320*ratio_h));
				// Pink line to the next marker, for all but the last.
				drawCanvas.drawLine(interval/2+i,F_to_int(ratio_h,356)-bar_height,interval/2+i+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_pink);
			}			
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,10), paint_pink);	//粉紅色圓		
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,5), paint_white);	//白色圓

			paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"週一",2,ratio_w,ratio_h));
			// Weekday names from six days back to the given day.
			drawCanvas.drawText(""+WeekBackward(6-count,arDate),interval/2+i,F_to_int(ratio_h,402),paint_black_text_bottom);
			count++;
		}



	}
	
	/**
	 * Calorie month chart: like the step month chart in pink, but the first point starts at 80
	 * with no extra interval, and the strip is 370 to 415.
	 */
	public void Draw_LineChart_hotmonth(ArrayList<Float> list_value,int goal,int year
			, int month, int day_of_week, int day,Canvas canvas,Bitmap bitmap)
	{
		int[] arDate={day,month,year,day_of_week};		
		int draw_textsize=25;		
		int bar_num=(list_value.size()*2)+1;		
		float ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		float ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;


		Canvas drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);

		// The goal is the floor of the scale so the goal line stays visible.
		float Maxday_value=goal;
		for(int i=0;i<list_value.size();i++)
		{
			if(list_value.get(i)>Maxday_value)
			{
				Maxday_value=list_value.get(i);
			}
		}

		int DrawMaxday_value=(int)((float)(Maxday_value/100+1)*100);				
		int i;				
		int interval=(int) ((648/bar_num)*ratio_w);
		int grayline_x_start=F_to_int(ratio_w,80);
		int grayline_x_end=F_to_int(ratio_w,748);;
		int grayline_y_start=F_to_int(ratio_h,36);
		int grayline_y_end=F_to_int(ratio_h,36);

		//底下的粉紅色bar
		Paint paint_pinkBar = new Paint();	
		// Pink strip behind the date labels.
		Bitmap bar = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.hot_pink_bar)).getBitmap();
		Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370),F_to_int(ratio_w,748),F_to_int(ratio_h,415));
		drawCanvas.drawBitmap(bar,null,rect_pinkBar,paint_pinkBar);


		//5層
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value,F_to_int(ratio_w,40),F_to_int(ratio_h,42),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//4層
		grayline_y_start=F_to_int(ratio_h,100);
		grayline_y_end=F_to_int(ratio_h,100);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*4,F_to_int(ratio_w,40),F_to_int(ratio_h,106),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//3層
		grayline_y_start=F_to_int(ratio_h,164);
		grayline_y_end=F_to_int(ratio_h,164);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*3,F_to_int(ratio_w,40),F_to_int(ratio_h,170),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//2層
		grayline_y_start=F_to_int(ratio_h,228);
		grayline_y_end=F_to_int(ratio_h,228);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*2,F_to_int(ratio_w,40),F_to_int(ratio_h,234),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//1層
		grayline_y_start=F_to_int(ratio_h,292);
		grayline_y_end=F_to_int(ratio_h,292);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*1,F_to_int(ratio_w,40),F_to_int(ratio_h,298),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	

		//0層
		grayline_y_start=F_to_int(ratio_h,356);
		grayline_y_end=F_to_int(ratio_h,356);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("0",F_to_int(ratio_w,50),F_to_int(ratio_h,362),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//畫標準線
		int goal_height=(int) (((float)goal/(float)DrawMaxday_value)*(320*ratio_h));
		for(i=grayline_x_start;i<=grayline_x_end;i=i+15)
		{			
			drawCanvas.drawLine(i, F_to_int(ratio_h,356)-goal_height, i+10, F_to_int(ratio_h,356)-goal_height, paint_origin);
		}

		//畫圓形與線
		int bar_height;
		
		int bar_total_w=F_to_int(ratio_w,80)+interval+(list_value.size()-1)*2*interval;		
		int modify_total=F_to_int(ratio_w,748)-bar_total_w;
		// Needs at least two values; at ratio 1, 31 values give a spread of 0 and 30 values a
		// spread of 1.
		int modify_single=modify_total/((list_value.size()-1)*2);
		
		int count=0;
		// Starts at 80, one interval left of the step month chart's first point.
		for(i=F_to_int(ratio_w,80);i<grayline_x_end;i+=(interval+modify_single)*2)
		{						
			// Past count n-4 the spread is taken out of the step again, keeping the last points
			// inside the right edge.
			if(count>list_value.size()-4)
			{
				i=i-modify_single*2;
			}
			
			// Ends once every value has been plotted.
			if(list_value.size()==count)
			{
				break;
			}
			bar_height=(int) (((float)list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h));

			if(count<(bar_num-1)/2-1)
			{
				int bar_height2=(int) (((float)list_value.get(count+1)/(float)DrawMaxday_value)*(320*ratio_h));
				drawCanvas.drawLine(interval/2+i,F_to_int(ratio_h,356)-bar_height,interval/2+i+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_pink);
			}			
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,10), paint_pink);	//粉紅色圓		
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,5), paint_white);	//白色圓

			// Every fifth point gets a date from MonthBackward, from 30 days back to the given
			// date.
			if(count%5==0)
			{	
				paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"2/4",3,ratio_w,ratio_h));
				drawCanvas.drawText(""+MonthBackward(30-count,arDate),interval/2+i,F_to_int(ratio_h,402),paint_black_text_bottom);
			}
			count++;

		}
	
	}
	
	/**
	 * Static-time histogram on a fixed 0 to 60 scale with two bar colours.
	 */
	public void Draw_Histogram_staticday(ArrayList<Float> list_value,int goal,Canvas canvas,Bitmap bitmap)
	{	
		int draw_textsize=25;
		int bar_num=(list_value.size()*2)+1;
		float ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		float ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;
	
		Canvas drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);
		
		// Fixed top: labels read 60, 48, 36, 24, 12 and 0, and a value over 60 draws a bar taller
		// than the top gridline.
		int DrawMaxday_value=60;		
		int i;
		int interval=(int) ((648/bar_num)*ratio_w);
		int grayline_x_start=F_to_int(ratio_w,80);
		int grayline_x_end=F_to_int(ratio_w,748);
		int grayline_y_start=F_to_int(ratio_h,36);
		int grayline_y_end=F_to_int(ratio_h,36);		
	
		//5層
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"20",2,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value,F_to_int(ratio_w,50),F_to_int(ratio_h,42),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		
		
		//4層
		grayline_y_start=F_to_int(ratio_h,100);
		grayline_y_end=F_to_int(ratio_h,100);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"20",2,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*4,F_to_int(ratio_w,50),F_to_int(ratio_h,106),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);
		
		//3層
		grayline_y_start=F_to_int(ratio_h,164);
		grayline_y_end=F_to_int(ratio_h,164);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"20",2,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*3,F_to_int(ratio_w,50),F_to_int(ratio_h,170),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		
		
		//2層
		grayline_y_start=F_to_int(ratio_h,228);
		grayline_y_end=F_to_int(ratio_h,228);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"20",2,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*2,F_to_int(ratio_w,50),F_to_int(ratio_h,234),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);
		
		//1層
		grayline_y_start=F_to_int(ratio_h,292);
		grayline_y_end=F_to_int(ratio_h,292);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"20",2,ratio_w,ratio_h));
		drawCanvas.drawText(""+DrawMaxday_value/5*1,F_to_int(ratio_w,50),F_to_int(ratio_h,298),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	
		
		//0層
		grayline_y_start=F_to_int(ratio_h,356);
		grayline_y_end=F_to_int(ratio_h,356);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"20",2,ratio_w,ratio_h));
		drawCanvas.drawText("0",F_to_int(ratio_w,50),F_to_int(ratio_h,362),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	
		
		//畫bar
		Paint paintBar = new Paint();	
		Bitmap bar_origin = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.histogram_origin)).getBitmap();
		// Purple below 40, the third image from 40.
		Bitmap bar_purple = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.histogram_purple)).getBitmap();
		int bar_height;
		
		
		int bar_total_w=F_to_int(ratio_w,80)+interval+(list_value.size()-1)*2*interval;	
		
		int modify_total=F_to_int(ratio_w,748)-bar_total_w;
		// Needs at least two values, or the divisor is zero and ArithmeticException is thrown.
		int modify_single=modify_total/((list_value.size()-1)*2);				
		int count=0;
		for(i=F_to_int(ratio_w,80);i<grayline_x_end&&list_value.size()!=count;i+=(interval+modify_single)*2)
		{		
			// Example: 45 of 60 gives 45/60*320 = 240 units.
			bar_height=(int) (((float)list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h));					
			Rect rectBar = new Rect(i, F_to_int(ratio_h,356)-bar_height,i+interval,F_to_int(ratio_h,356));			
						
			if(list_value.get(count)<40)
				{
					drawCanvas.drawBitmap(bar_purple,null,rectBar,paintBar);	
				}else
				{
					drawCanvas.drawBitmap(bar_origin,null,rectBar,paintBar);	
				}

			count++;
			// Labels under bars 1, 3, 5 and so on, as in the other histograms.
			if(count%2==0&&count>0)
			{	
				paint_black_text_day_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"24",2,ratio_w,ratio_h));
				drawCanvas.drawText(""+(count-1),interval/2+i,F_to_int(ratio_h,395),paint_black_text_day_bottom);
			}	
		}
			
	}
	
	/**
	 * Static-time week chart on a fixed 0 to 24 hour axis with values in minutes, purple lines and
	 * markers, and weekday labels on a purple strip.
	 */
	public void Draw_LineChart_staticweek(ArrayList<Float> list_value,int goal,int year
			, int month, int day_of_week, int day,Canvas canvas,Bitmap bitmap)
	{
		int[] arDate={day,month,year,day_of_week};
		String[] ss={"週一","週二","週三","週四","週五","週六","週日"};
		int draw_textsize=25;		
		int bar_num=(list_value.size()*2)+1;		
		float ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		float ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;


		Canvas drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);

		float Maxday_value=list_value.get(0);
		for(int i=0;i<list_value.size();i++)
		{
			if(list_value.get(i)>Maxday_value)
			{
				Maxday_value=list_value.get(i);
			}
		}

		// 1440 is 24*60 minutes, the top of the fixed axis.
		int DrawMaxday_value=1440;				
		int i;				
		int interval=(int) ((648/bar_num)*ratio_w);
		int grayline_x_start=F_to_int(ratio_w,80);
		int grayline_x_end=grayline_x_start+bar_num*interval;
		// The axis has six steps of 53 units from 38 to 356, labelled 24 down to 0 in four-hour
		// steps.
		int grayline_y_start=F_to_int(ratio_h,38);
		int grayline_y_end=F_to_int(ratio_h,38);

		//底下的紫色bar
		Paint paint_pinkBar = new Paint();	
		// Purple strip behind the weekday labels.
		Bitmap bar = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.static_purple_bar)).getBitmap();
		Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370),F_to_int(ratio_w,748),F_to_int(ratio_h,412));
		drawCanvas.drawBitmap(bar,null,rect_pinkBar,paint_pinkBar);


		//6層
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("24",F_to_int(ratio_w,40),F_to_int(ratio_h,42),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//5層
		grayline_y_start=F_to_int(ratio_h,91);
		grayline_y_end=F_to_int(ratio_h,91);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("20",F_to_int(ratio_w,40),F_to_int(ratio_h,97),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//4層
		grayline_y_start=F_to_int(ratio_h,144);
		grayline_y_end=F_to_int(ratio_h,144);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("16",F_to_int(ratio_w,40),F_to_int(ratio_h,150),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//3層
		grayline_y_start=F_to_int(ratio_h,197);
		grayline_y_end=F_to_int(ratio_h,197);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("12",F_to_int(ratio_w,40),F_to_int(ratio_h,203),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//2層
		grayline_y_start=F_to_int(ratio_h,250);
		grayline_y_end=F_to_int(ratio_h,250);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("8",F_to_int(ratio_w,40),F_to_int(ratio_h,256),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//1層
		grayline_y_start=F_to_int(ratio_h,303);
		grayline_y_end=F_to_int(ratio_h,303);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("4",F_to_int(ratio_w,40),F_to_int(ratio_h,309),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	
		
		//0層
		grayline_y_start=F_to_int(ratio_h,356);
		grayline_y_end=F_to_int(ratio_h,356);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("0",F_to_int(ratio_w,40),F_to_int(ratio_h,362),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//畫標準線
		int goal_height=(int) (((float)goal/(float)DrawMaxday_value)*(320*ratio_h));
		for(i=grayline_x_start;i<=grayline_x_end;i=i+15)
		{			
			drawCanvas.drawLine(i, F_to_int(ratio_h,356)-goal_height, i+10, F_to_int(ratio_h,356)-goal_height, paint_origin);
		}

		//畫圓形與線
		int bar_height;
		int count=0;
		// Seven markers at ratio 1 with seven values, as in the other week charts.
		for(i=F_to_int(ratio_w,100)+interval;i<grayline_x_end;i+=interval*2)
		{
			// Points use 318, the height from 38 to 356: 720 minutes give 159 and sit at 197, the
			// 12-hour gridline.
			bar_height=(int) (((float)list_value.get(count)/(float)DrawMaxday_value)*(318*ratio_h));

			if(count<(bar_num-1)/2-1)
			{
				int bar_height2=(int) (((float)list_value.get(count+1)/(float)DrawMaxday_value)*(318*ratio_h));
				drawCanvas.drawLine(interval/2+i,F_to_int(ratio_h,356)-bar_height,interval/2+i+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_purple);
			}			
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,10), paint_purple);	//紫色圓		
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,5), paint_white);	//白色圓

			paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"週一",2,ratio_w,ratio_h));
			// Weekday labels from six days before the given date to the date itself.
			drawCanvas.drawText(""+WeekBackward(6-count,arDate),interval/2+i,F_to_int(ratio_h,402),paint_black_text_bottom);
			count++;
		}
	}
	
	/**
	 * Static-time month chart on the fixed 0 to 24 hour axis, spaced like the step month chart,
	 * with a date under every fifth point.
	 */
	public void Draw_LineChart_staticmonth(ArrayList<Float> list_value,int goal,int year
			, int month, int day_of_week, int day,Canvas canvas,Bitmap bitmap)
	{
		int[] arDate={day,month,year,day_of_week};		
		int draw_textsize=25;		
		int bar_num=(list_value.size()*2)+1;		
		float ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		float ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;


		Canvas drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);

		float Maxday_value=1440;
		for(int i=0;i<list_value.size();i++)
		{
			if(list_value.get(i)>Maxday_value)
			{
				Maxday_value=list_value.get(i);
			}
		}

		// Fixed 1440-minute top, the same as the week chart.
		int DrawMaxday_value=1440;				
		int i;				
		int interval=(int) ((648/bar_num)*ratio_w);
		int grayline_x_start=F_to_int(ratio_w,80);
		int grayline_x_end=F_to_int(ratio_w,748);;
		int grayline_y_start=F_to_int(ratio_h,36);
		int grayline_y_end=F_to_int(ratio_h,36);

		//底下的紫色bar
		Paint paint_pinkBar = new Paint();	
		Bitmap bar = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.static_purple_bar)).getBitmap();
		// Purple strip, 370 to 422.
		Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370),F_to_int(ratio_w,748),F_to_int(ratio_h,422));
		drawCanvas.drawBitmap(bar,null,rect_pinkBar,paint_pinkBar);


		//6層
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("24",F_to_int(ratio_w,40),F_to_int(ratio_h,42),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//5層
		grayline_y_start=F_to_int(ratio_h,91);
		grayline_y_end=F_to_int(ratio_h,91);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("20",F_to_int(ratio_w,40),F_to_int(ratio_h,97),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//4層
		grayline_y_start=F_to_int(ratio_h,144);
		grayline_y_end=F_to_int(ratio_h,144);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("16",F_to_int(ratio_w,40),F_to_int(ratio_h,150),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//3層
		grayline_y_start=F_to_int(ratio_h,197);
		grayline_y_end=F_to_int(ratio_h,197);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("12",F_to_int(ratio_w,40),F_to_int(ratio_h,203),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//2層
		grayline_y_start=F_to_int(ratio_h,250);
		grayline_y_end=F_to_int(ratio_h,250);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("8",F_to_int(ratio_w,40),F_to_int(ratio_h,256),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//1層
		grayline_y_start=F_to_int(ratio_h,303);
		grayline_y_end=F_to_int(ratio_h,303);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("4",F_to_int(ratio_w,40),F_to_int(ratio_h,309),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	
		
		//0層
		grayline_y_start=F_to_int(ratio_h,356);
		grayline_y_end=F_to_int(ratio_h,356);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("0",F_to_int(ratio_w,40),F_to_int(ratio_h,362),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//畫標準線
		int goal_height=(int) (((float)goal/(float)DrawMaxday_value)*(318*ratio_h));

		for(i=grayline_x_start;i<=grayline_x_end;i=i+15)
		{			
			drawCanvas.drawLine(i, F_to_int(ratio_h,356)-goal_height, i+10, F_to_int(ratio_h,356)-goal_height, paint_origin);
		}

		//畫圓形與線
		int bar_height;
		
		int bar_total_w=F_to_int(ratio_w,80)+interval+(list_value.size()-1)*2*interval;		
		int modify_total=F_to_int(ratio_w,748)-bar_total_w;
		// Needs at least two values, or the divisor is zero and ArithmeticException is thrown.
		int modify_single=modify_total/((list_value.size()-1)*2);
		
		int count=0;
		
		// Starts one interval in from 80, as in the step month chart.
		for(i=F_to_int(ratio_w,80)+interval;i<grayline_x_end;i+=(interval+modify_single)*2)
		{						
			// Past count n-4 the spread is removed from the step so the last points stay inside
			// 748.
			if(count>list_value.size()-4)
			{
				i=i-modify_single*2;
			}
			
			if(list_value.size()==count)
			{
				break;
			}
			// Example: 360 minutes give 360/1440*318 = 79 units, a point at 277.
			bar_height=(int) (((float)list_value.get(count)/(float)DrawMaxday_value)*(318*ratio_h));

			if(count<(bar_num-1)/2-1)
			{
				int bar_height2=(int) (((float)list_value.get(count+1)/(float)DrawMaxday_value)*(318*ratio_h));
				drawCanvas.drawLine(interval/2+i,F_to_int(ratio_h,356)-bar_height,interval/2+i+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_purple);
			}			
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,10), paint_purple);	//紫色圓		
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,5), paint_white);	//白色圓			
			// Every fifth point gets its M/d date, from 30 days before the given date to the date
			// itself.
			if(count%5==0)
			{	
				// The label size here is measured on "24" with 2 characters.
				paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"24",2,ratio_w,ratio_h));
				drawCanvas.drawText(""+MonthBackward(30-count,arDate),interval/2+i,F_to_int(ratio_h,402),paint_black_text_bottom);
			}
			count++;

		}
	
	}
	
	/**
	 * Draws one night as three coloured blocks whose widths share 700 design units in proportion
	 * to section1..section3, a divider line with a zzz icon after the first block, and a blue base
	 * band carrying the start and end time texts.
	 */
	public void Draw_Histogram_sleepday(String start_time,String end_time,int section1,int section2,int section3,Canvas canvas,Bitmap bitmap)
	{	
		int draw_textsize=25;		
		int base_position=0;
		float ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		float ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;
		
		
		// If all three sections are 0 the ratios below are 0/0, which is NaN in float arithmetic,
		// and casting NaN to int gives 0.
		int total_min=section1+section2+section3;
		
		// Example at ratio 1: sections 120, 300 and 60 make 480 minutes, giving bar1 0.25*700 =
		// 175 and bar2 0.625*700 = 437 after truncation.
		int bar1Width=(int)(((float)section1/(float)total_min)*ratio_w*(float)700);
		int bar2Width=(int)(((float)section2/(float)total_min)*ratio_w*(float)700);
		// The third block takes the remainder, 700-175-437 = 88, so the three always add up to the
		// full 700 despite truncation.
		int bar3Width=F_to_int(ratio_w,700)-bar1Width-bar2Width;
		// With no first or second section, the third is also dropped and the divider and zzz icon
		// move 150 units right of the left edge instead of sitting after a block.
		if(bar1Width==0&&bar2Width==0)
		{
			bar3Width=0;
			base_position=150;
		}
	
		Canvas drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);
		
		
			
	
		//第一部份色柱
		Paint paint_bar = new Paint();
		paint_bar.setAntiAlias(true);
	
		Bitmap bar = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.sleep_pink_bar)).getBitmap();
		// First block in pink, from x 24, 170 to 290 units high.
		Rect rectbar = new Rect(F_to_int(ratio_w,24), F_to_int(ratio_h,170),F_to_int(ratio_w,24)+bar1Width,F_to_int(ratio_h,290));
		drawCanvas.drawBitmap(bar,null,rectbar,paint_bar);		
		
		//直線
		drawCanvas.drawLine(F_to_int(ratio_w,24)+F_to_int(ratio_w,base_position)+bar1Width, F_to_int(ratio_h,50), F_to_int(ratio_w,25)+F_to_int(ratio_w,base_position)+bar1Width, F_to_int(ratio_h,290), paint_black);
		
		//zzz
		Bitmap zzz = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.sleep_zzz)).getBitmap();
		// The zzz icon is 53 units wide, from 20 left to 33 right of the divider, at the very top.
		Rect rectzzz = new Rect(F_to_int(ratio_w,4)+F_to_int(ratio_w,base_position)+bar1Width, F_to_int(ratio_h,0),F_to_int(ratio_w,57)+F_to_int(ratio_w,base_position)+bar1Width,F_to_int(ratio_h,30));
		drawCanvas.drawBitmap(zzz,null,rectzzz,paint_bar);
		
		//第二部份色柱
		bar = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.sleep_gray_bar)).getBitmap();
		// The second block is taller, from 70 down to 290, and starts one unit past the first
		// block's end.
		Rect rectbar1 = new Rect(F_to_int(ratio_w,25)+bar1Width, F_to_int(ratio_h,70),F_to_int(ratio_w,25)+bar1Width+bar2Width,F_to_int(ratio_h,290));
		drawCanvas.drawBitmap(bar,null,rectbar1,paint_bar);
		
		//第三部分色柱
		bar = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.sleep_origin_bar)).getBitmap();
		// The third block returns to the first block's height, 170 to 290.
		Rect rectbar2 = new Rect(F_to_int(ratio_w,25)+bar1Width+bar2Width, F_to_int(ratio_h,170),F_to_int(ratio_w,25)+bar1Width+bar2Width+bar3Width,F_to_int(ratio_h,290));
		drawCanvas.drawBitmap(bar,null,rectbar2,paint_bar);
		
		
		
		Paint paintTriangle = new Paint();
		paintTriangle.setAntiAlias(true);
		//三角形
		Bitmap triangle = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.sleep_blue_triangle)).getBitmap();
		// Triangles at both ends and the band between them are drawn after the blocks, so they
		// cover the blocks' lower parts.
		Rect rectTriangle = new Rect(0,F_to_int(ratio_h,225), F_to_int(ratio_w,48),F_to_int(ratio_h,290));
		drawCanvas.drawBitmap(triangle,null,rectTriangle,paintTriangle);
		
		//三角形
		Rect rectTriangle1 = new Rect(F_to_int(ratio_w,700),F_to_int(ratio_h,225), F_to_int(ratio_w,748),F_to_int(ratio_h,290));
		drawCanvas.drawBitmap(triangle,null,rectTriangle1,paintTriangle);
		
		//藍色bar
		triangle = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.sleep_blue_bar)).getBitmap();
		// Blue band from 48 to 700, 245 to 290, under the time texts.
		Rect rectTriangle2 = new Rect(F_to_int(ratio_w,48),F_to_int(ratio_h,245), F_to_int(ratio_w,700),F_to_int(ratio_h,290));
		drawCanvas.drawBitmap(triangle,null,rectTriangle2,paintTriangle);
	
		// One text size for both times, measured on the seven-character sample "00:00am".
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"00:00am",7,ratio_w,ratio_h));		
		// Start time centred at 60, end time at 688, both 278 units down, inside the blue band.
		drawCanvas.drawText(""+start_time,F_to_int(ratio_w,60),F_to_int(ratio_h,278),paint_black_text);
		drawCanvas.drawText(""+end_time,F_to_int(ratio_w,688),F_to_int(ratio_h,278),paint_black_text);
		
	}
	
	/**
	 * Sleep week chart: the same fixed 0 to 24 hour axis as the static-time week chart, with blue
	 * lines and markers on a blue strip.
	 */
	public void Draw_LineChart_sleepweek(ArrayList<Float> list_value,int goal,int year
			, int month, int day_of_week, int day,Canvas canvas,Bitmap bitmap)
	{
		int[] arDate={day,month,year,day_of_week};
		String[] ss={"週一","週二","週三","週四","週五","週六","週日"};
		int draw_textsize=25;		
		int bar_num=(list_value.size()*2)+1;		
		float ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		float ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;


		Canvas drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);

		float Maxday_value=1440;
		for(int i=0;i<list_value.size();i++)
		{
			if(list_value.get(i)>Maxday_value)
			{
				Maxday_value=list_value.get(i);
			}
		}

		// Fixed 1440-minute top; here the top gridline is at 36 rather than 38.
		int DrawMaxday_value=1440;				
		int i;				
		int interval=(int) ((648/bar_num)*ratio_w);
		int grayline_x_start=F_to_int(ratio_w,80);
		int grayline_x_end=grayline_x_start+bar_num*interval;
		int grayline_y_start=F_to_int(ratio_h,36);
		int grayline_y_end=F_to_int(ratio_h,36);

		//底下的藍色bar
		Paint paint_pinkBar = new Paint();	
		// Blue strip behind the weekday labels, 370 to 412.
		Bitmap bar = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.sleep_blue_bar2)).getBitmap();
		Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370),F_to_int(ratio_w,748),F_to_int(ratio_h,412));
		drawCanvas.drawBitmap(bar,null,rect_pinkBar,paint_pinkBar);


		//6層
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("24",F_to_int(ratio_w,40),F_to_int(ratio_h,42),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//5層
		grayline_y_start=F_to_int(ratio_h,91);
		grayline_y_end=F_to_int(ratio_h,91);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("20",F_to_int(ratio_w,40),F_to_int(ratio_h,97),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//4層
		grayline_y_start=F_to_int(ratio_h,144);
		grayline_y_end=F_to_int(ratio_h,144);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("16",F_to_int(ratio_w,40),F_to_int(ratio_h,150),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//3層
		grayline_y_start=F_to_int(ratio_h,197);
		grayline_y_end=F_to_int(ratio_h,197);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("12",F_to_int(ratio_w,40),F_to_int(ratio_h,203),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//2層
		grayline_y_start=F_to_int(ratio_h,250);
		grayline_y_end=F_to_int(ratio_h,250);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("8",F_to_int(ratio_w,40),F_to_int(ratio_h,256),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//1層
		grayline_y_start=F_to_int(ratio_h,303);
		grayline_y_end=F_to_int(ratio_h,303);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("4",F_to_int(ratio_w,40),F_to_int(ratio_h,309),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	
		
		//0層
		grayline_y_start=F_to_int(ratio_h,356);
		grayline_y_end=F_to_int(ratio_h,356);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("0",F_to_int(ratio_w,40),F_to_int(ratio_h,362),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//畫標準線
		int goal_height=(int) (((float)goal/(float)DrawMaxday_value)*(320*ratio_h));
		for(i=grayline_x_start;i<=grayline_x_end;i=i+15)
		{			
			drawCanvas.drawLine(i, F_to_int(ratio_h,356)-goal_height, i+10, F_to_int(ratio_h,356)-goal_height, paint_origin);
		}

		//畫圓形與線
		int bar_height;
		int count=0;
		// Seven markers at ratio 1 with seven values, in 86-unit steps from 143.
		for(i=F_to_int(ratio_w,100)+interval;i<grayline_x_end;i+=interval*2)
		{
			// Points use the 320 scale here: 1440 minutes reach 36, the top gridline.
			bar_height=(int) (((float)list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h));

			if(count<(bar_num-1)/2-1)
			{
				int bar_height2=(int) (((float)list_value.get(count+1)/(float)DrawMaxday_value)*(320*ratio_h));
				drawCanvas.drawLine(interval/2+i,F_to_int(ratio_h,356)-bar_height,interval/2+i+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_blue);
			}			
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,10), paint_blue);	//藍色圓		
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,5), paint_white);	//白色圓

			paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"週一",2,ratio_w,ratio_h));
			// Weekday names from six days back to the given date.
			drawCanvas.drawText(""+WeekBackward(6-count,arDate),interval/2+i,F_to_int(ratio_h,402),paint_black_text_bottom);
			count++;
		}
	
	}
	
	/**
	 * Sleep month chart: the fixed hour axis and blue colours, with the spread spacing and M/d
	 * labels of the other month charts.
	 */
	public void Draw_LineChart_sleepmonth(ArrayList<Float> list_value,int goal,int year
			, int month, int day_of_week, int day,Canvas canvas,Bitmap bitmap)
	{
		int[] arDate={day,month,year,day_of_week};		
		int draw_textsize=25;		
		int bar_num=(list_value.size()*2)+1;		
		float ratio_w=Engine.SystemInfo_2.RATIO_W_PORTRAIT;
		float ratio_h=Engine.SystemInfo_2.RATIO_H_PORTRAIT;


		Canvas drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);

		float Maxday_value=1440;
		for(int i=0;i<list_value.size();i++)
		{
			if(list_value.get(i)>Maxday_value)
			{
				Maxday_value=list_value.get(i);
			}
		}

		int DrawMaxday_value=1440;				
		int i;				
		int interval=(int) ((648/bar_num)*ratio_w);
		int grayline_x_start=F_to_int(ratio_w,80);
		int grayline_x_end=F_to_int(ratio_w,748);;
		int grayline_y_start=F_to_int(ratio_h,36);
		int grayline_y_end=F_to_int(ratio_h,36);

		//底下的藍色bar
		Paint paint_pinkBar = new Paint();	
		// Blue strip, 370 to 422.
		Bitmap bar = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.sleep_blue_bar2)).getBitmap();
		Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370),F_to_int(ratio_w,748),F_to_int(ratio_h,422));
		drawCanvas.drawBitmap(bar,null,rect_pinkBar,paint_pinkBar);


		//6層
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("24",F_to_int(ratio_w,40),F_to_int(ratio_h,42),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//5層
		grayline_y_start=F_to_int(ratio_h,91);
		grayline_y_end=F_to_int(ratio_h,91);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("20",F_to_int(ratio_w,40),F_to_int(ratio_h,97),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//4層
		grayline_y_start=F_to_int(ratio_h,144);
		grayline_y_end=F_to_int(ratio_h,144);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("16",F_to_int(ratio_w,40),F_to_int(ratio_h,150),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);		

		//3層
		grayline_y_start=F_to_int(ratio_h,197);
		grayline_y_end=F_to_int(ratio_h,197);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("12",F_to_int(ratio_w,40),F_to_int(ratio_h,203),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//2層
		grayline_y_start=F_to_int(ratio_h,250);
		grayline_y_end=F_to_int(ratio_h,250);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("8",F_to_int(ratio_w,40),F_to_int(ratio_h,256),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//1層
		grayline_y_start=F_to_int(ratio_h,303);
		grayline_y_end=F_to_int(ratio_h,303);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("4",F_to_int(ratio_w,40),F_to_int(ratio_h,309),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);	
		
		//0層
		grayline_y_start=F_to_int(ratio_h,356);
		grayline_y_end=F_to_int(ratio_h,356);
		paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"0",1,ratio_w,ratio_h));
		drawCanvas.drawText("0",F_to_int(ratio_w,40),F_to_int(ratio_h,362),paint_black_text);
		drawCanvas.drawLine(grayline_x_start, grayline_y_start, grayline_x_end, grayline_y_end, paint_gray);

		//畫標準線
		int goal_height=(int) (((float)goal/(float)DrawMaxday_value)*(320*ratio_h));

		for(i=grayline_x_start;i<=grayline_x_end;i=i+15)
		{			
			drawCanvas.drawLine(i, F_to_int(ratio_h,356)-goal_height, i+10, F_to_int(ratio_h,356)-goal_height, paint_origin);
		}

		//畫圓形與線
		int bar_height;
		
		int bar_total_w=F_to_int(ratio_w,80)+interval+(list_value.size()-1)*2*interval;		
		int modify_total=F_to_int(ratio_w,748)-bar_total_w;
		// Needs at least two values, or the divisor is zero and ArithmeticException is thrown.
		int modify_single=modify_total/((list_value.size()-1)*2);
		int count=0;
		// Starts one interval in from 80 and steps (interval+spread)*2.
		for(i=F_to_int(ratio_w,80)+interval;i<grayline_x_end;i+=(interval+modify_single)*2)
		{						
			// Past count n-4 the spread is taken back out of the step to keep the last points
			// inside the right edge.
			if(count>list_value.size()-4)
			{
				i=i-modify_single*2;
			}
			
			if(list_value.size()==count)
			{
				break;
			}
			// Example: 480 minutes give 480/1440*318 = 106 units.
			bar_height=(int) (((float)list_value.get(count)/(float)DrawMaxday_value)*(318*ratio_h));

			if(count<(bar_num-1)/2-1)
			{
				int bar_height2=(int) (((float)list_value.get(count+1)/(float)DrawMaxday_value)*(318*ratio_h));
				drawCanvas.drawLine(interval/2+i,F_to_int(ratio_h,356)-bar_height,interval/2+i+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_blue);
			}			
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,10), paint_blue);	//藍色圓		
			drawCanvas.drawCircle(interval/2+i,F_to_int(ratio_h,356)-bar_height, F_to_int(ratio_w,5), paint_white);	//白色圓			

			// Every fifth point labelled, from 30 days back to the given date.
			if(count%5==0)
			{	
				paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize,"24",2,ratio_w,ratio_h));
				drawCanvas.drawText(""+MonthBackward(30-count,arDate),interval/2+i,F_to_int(ratio_h,402),paint_black_text_bottom);
			}
			count++;

		}
	
	}
	
	/**
	 * Scales a design coordinate y by ratio x and truncates toward zero: ratio 1.33 and 748 give
	 * 994.
	 */
	int F_to_int(float x, int y)
  	{
	  return (int)(x*y);
  	}
	
	// 往回推nDay天, 回傳M/d格式的日期
	public String MonthBackward(int nDay, int[] arDate)
	{
		// Reads the same array layout the week and month charts build: day, month, year, weekday.
		String date_str="";
		int iDay = arDate[0];
        int iMonth = arDate[1];
        int iYear = arDate[2];
        int iDay_of_week = arDate[3];
       
		// The day can go to zero or below here; a zero day is resolved by hand below, and a
		// negative one is left to Calendar.
		iDay -= nDay;
        // Adding one and later passing iMonth-1 to Calendar.set means arDate[1] is taken as a
        // 0-based month, Calendar.MONTH style.
        iMonth += 1;
        // A zero day becomes the last day of the previous month. iMonth-1 is the current 0-based
        // month, so the checks pick the length of the month before it: 0 (January) gets 31 for
        // December, and 2 (March) gets February's length.
        if (iDay == 0) {
            if (iMonth-1 == 1 || iMonth-1 == 3 || iMonth-1 == 5 || iMonth-1 == 7 ||
            		iMonth-1 == 8 || iMonth-1 == 10 || iMonth-1 == 0) {
                iDay = 31;
            }
            if (iMonth-1 == 4 || iMonth-1 == 6 || iMonth-1 == 9 || iMonth-1 == 11) {
                iDay = 30;
            }
            // For March, February gets 29 in years divisible by 4 and 28 in the rest.
            if (iMonth-1 == 2) {
                if (iYear % 4 == 1 || iYear % 4 == 2  || iYear % 4 == 3) {
                    iDay = 28;
                }
                if (iYear % 4 == 0) {
                    iDay = 29;
                }
            }
            // Back to arDate[1], which as a 1-based value now names the previous month; January
            // becomes December of the year before.
            iMonth -= 1;
            if (iMonth == 0) {
                iMonth = 12;
                iYear -= 1;
            }
        }
        // M/d format in the default locale, e.g. 1/31.
        SimpleDateFormat sdf2 = new SimpleDateFormat("M/d");
        Calendar calendar2 = Calendar.getInstance();
        // Calendar is lenient by default, so a negative day rolls back into the previous month:
        // day 3 of February (month 1) with nDay 5 gives day -2, which is January 29.
        calendar2.set(iYear, iMonth - 1, iDay);
        String dateString2 = sdf2.format(calendar2.getTime());
        
        date_str=dateString2;
		return date_str;
		
	}
	
	// 往回推nDay天, 回傳星期名稱
	public String WeekBackward(int nDay, int[] arDate)
	{
		// Same date arithmetic as MonthBackward; only the output format differs.
		String date_str="";
		int iDay = arDate[0];
        int iMonth = arDate[1];
        int iYear = arDate[2];
        int iDay_of_week = arDate[3];
       
		// Example: day 3, month 1, nDay 3 gives day 0, which resolves below to January 31.
		iDay -= nDay;
        iMonth += 1;
        // A zero day is turned into the last day of the previous month, with the same month-length
        // checks as MonthBackward.
        if (iDay == 0) {
            if (iMonth-1 == 1 || iMonth-1 == 3 || iMonth-1 == 5 || iMonth-1 == 7 ||
            		iMonth-1 == 8 || iMonth-1 == 10 || iMonth-1 == 0) {
                iDay = 31;
            }
            if (iMonth-1 == 4 || iMonth-1 == 6 || iMonth-1 == 9 || iMonth-1 == 11) {
                iDay = 30;
            }
            if (iMonth-1 == 2) {
                if (iYear % 4 == 1 || iYear % 4 == 2  || iYear % 4 == 3) {
                    iDay = 28;
                }
                if (iYear % 4 == 0) {
                    iDay = 29;
                }
            }
            iMonth -= 1;
            if (iMonth == 0) {
                iMonth = 12;
                iYear -= 1;
            }
        }
        // "E" gives the short weekday name in the default locale.
        SimpleDateFormat sdf2 = new SimpleDateFormat("E");
        Calendar calendar2 = Calendar.getInstance();
        // Lenient Calendar handles a negative day by rolling into the previous month.
        calendar2.set(iYear, iMonth - 1, iDay);
        String dateString2 = sdf2.format(calendar2.getTime());
        
        date_str=dateString2;
		return date_str;
		
	}
	
	/**
	 * Draws the intensity ring: no goal test and no icon, just hour and minutes texts and count
	 * dots coloured along a gradient, on every call.
	 */
	public void Draw_IntensityCircle_Dynamic(int count,String hour,String minutes,Canvas canvas,Bitmap bitmap)
	{	
		Canvas drawCanvas;
		
		drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);


		
		// A larger base size (45) than the goal rings, for the two-line time text.
		paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(45,"100%", 4,ratio_w,ratio_h));
		
		paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(45,"100%", 4,ratio_w,ratio_h));
		// Hour text 20*ratio above the centre and minutes 20*ratio below.
		drawCanvas.drawText(""+hour, X_center, Y_center-20*ratio, paint_black_text_percent);
		drawCanvas.drawText(""+minutes, X_center, Y_center+20*ratio, paint_black_text_percent);
		
		// Grey arc first, then the coloured dots over it.
		for(int k=0;k<graylist_x.size();k++)
		{
			x=graylist_x.get(k);
			y=graylist_y.get(k);
			drawCanvas.drawCircle(x, y, 15*ratio, paint_gray);
		}
		
		// count must not exceed 271, the number of stored dots.
		for(int i=0;i<count;i++)
		{
			x=graylist_x.get(i);
			y=graylist_y.get(i);
			// Red to yellow for the first 127 dots: green rises 2 per dot, so dot 0 is (255,0,0),
			// dot 63 is (255,126,0) and dot 126 is (255,252,0).
			if(i<127)
			{
				// paint_red is shared with Draw_HotCircle_Dynamic, so its colour is put back
				// after the loop.
				paint_red.setColor(Color.rgb(255, i*2, 0));
			}
			else if(i<250&&i>=127)
			{
				// Yellow to green for dots 127 to 249: red falls from 255 at 127 to 133 at 249.
				// Dots 250 and up match neither branch and keep the colour of dot 249.
				paint_red.setColor(Color.rgb(382-i, 255, 0));
			}
			
			drawCanvas.drawCircle(x, y, 15*ratio, paint_red);
		}
		paint_red.setColor(Color.parseColor("#cc0212"));
		
	}
	
	/**
	 * A second intensity ring with the same layout as the one above but a green-to-orange
	 * gradient.
	 */
	public void Draw_IntensityCircle_Static_Dynamic(int count,String hour,String minutes,Canvas canvas,Bitmap bitmap)
	{	
		Canvas drawCanvas;
		
		drawCanvas=new Canvas(bitmap);
		drawCanvas.drawColor(Color.WHITE);


		
		paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(45,"100%", 4,ratio_w,ratio_h));
		
		paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(45,"100%", 4,ratio_w,ratio_h));
		drawCanvas.drawText(""+hour, X_center, Y_center-20*ratio, paint_black_text_percent);
		drawCanvas.drawText(""+minutes, X_center, Y_center+20*ratio, paint_black_text_percent);
		
		for(int k=0;k<graylist_x.size();k++)
		{
			x=graylist_x.get(k);
			y=graylist_y.get(k);
			drawCanvas.drawCircle(x, y, 15*ratio, paint_gray);
		}
		// Declared outside the loop so the colour carries over to dots that match no branch: from
		// dot 255 on, (255, 67) from dot 254 stays.
		int red=0,green=0;
		for(int i=0;i<count;i++)
		{
			x=graylist_x.get(i);
			y=graylist_y.get(i);
			// Green to yellow: red rises 3 per dot and is capped at 255 from dot 85, e.g. dot 50
			// gives (150,255,0).
			if(i>=0&&i<=127)
			{	
				green=255;
				if(i*3<255)
					red=i*3;
				else red=255;
			}else
			if(i>=128&&i<=191)
			{	
				// Dots 128 to 191: green = 383-i, from 255 down to 192.
				green=255-i+128;				
				red=255;
				
			}else if(i>=192&&i<=254)
			{
				// Dots 192 to 254: green = 575-2i falls twice as fast, from 191 down to 67.
				green=255-i+128-(i-192);			
				red=255;
				
			}
			
			// The shared red paint is recoloured for each dot before it is drawn.
			paint_red.setColor(Color.rgb(red, green, 0));
			drawCanvas.drawCircle(x, y, 15*ratio, paint_red);
		}
		paint_red.setColor(Color.parseColor("#cc0212"));
		
	}
	

}
