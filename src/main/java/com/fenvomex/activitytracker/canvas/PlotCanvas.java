/*
 * Renders the tracker's graphics directly onto a SurfaceView: dotted and solid progress rings,
 * hourly bar charts, weekly and monthly dot-and-line charts, and a segmented sleep bar. The
 * constructor reads portrait screen ratios from MultiSizeEngine and builds the paints. It then
 * precomputes the 271 ring dot positions and the centre icon box, which the dotted ring methods
 * read from shared fields. Each drawing method locks the view's holder canvas, clears it to white,
 * draws in reference-pixel coordinates scaled by ratio_w, ratio_h or ratio, and posts the frame,
 * so any call that draws replaces what was shown. Chart x-axis labels come from MonthBackward and
 * WeekBackward.
 */
package com.fenvomex.activitytracker.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Purpose: 畫圖
 *
 * Details:
 * 1. 在 SurfaceView 上畫出圓環進度、日長條圖與週/月折線圖
 * 2. 座標以 MultiSizeEngine 提供的螢幕比例 (ratio_w, ratio_h, ratio) 換算
 */

public class PlotCanvas {

    /**
     * Radius in reference pixels, set to 90 by Draw_Percent_Dynamic. The corners of the centre
     * icon box are placed on a circle of this radius, so changing it resizes the icon in every
     * progress ring.
     */
    int frame;
    /**
     * Screen x of each ring dot, stored as boxed Float values. Draw_Percent_Dynamic appends one
     * entry per degree, so after the constructor the list holds 271 entries. The ring methods read
     * index 0 (lower left) through count-1, so count must not exceed the list size. A further call
     * to Draw_Percent_Dynamic appends another 271 points instead of replacing them.
     */
    ArrayList graylist_x;
    /**
     * Screen y of each ring dot, kept index-aligned with graylist_x; the two lists are only ever
     * appended together in the same loop.
     */
    ArrayList graylist_y;
    /**
     * Scratch coordinates shared by every ring loop and by Draw_Percent_Dynamic; each loop assigns
     * them before reading, so no value carries over between calls.
     */
    float x = 0;
    float y = 0;
    /**
     * Ring radius in reference pixels, multiplied by ratio wherever it is used. The progress rings
     * also place their two text lines at r-40 and r-5 below Y_center, which is 60 and 95 scaled
     * pixels. Draw_IntensityCircle_Static_Dynamic declares a local r that hides this field inside
     * that method.
     */
    int r = 100;
    /**
     * Ring centre in screen pixels, computed once in the constructor as half of a 354 by 271
     * reference area scaled by ratio_w and ratio_h. The dotted ring and the icon box sit a further
     * 20*ratio_h above Y_center, while Draw_IntensityCircle_Dynamic2 draws its arcs around
     * Y_center itself.
     */
    int X_center;
    int Y_center;
    /**
     * Corners of the square centre icon box in screen pixels, set by Draw_Percent_Dynamic. They
     * stay zero until that call runs, which the constructor does as its last step.
     */
    int xstart;
    int xend;
    int ystart;
    int yend;
    /**
     * Rebuilt from xstart, ystart, xend and yend on every ring frame, just before the icon bitmap
     * is scaled into it.
     */
    Rect recticon;

    /**
     * Source of the portrait screen ratios and of CalcTextSize_2.SetDrawTextSize, whose result
     * sets every text paint's size before text is drawn.
     */
    MultiSizeEngine Engine;

    /**
     * Portrait scale factors copied once from Engine.SystemInfo_2: ratio_w scales x values,
     * ratio_h scales y values, and ratio scales radii and offsets that must stay round. The chart
     * methods declare locals of the same names, re-read from the same source, which hide these
     * fields inside those methods.
     */
    float ratio_w;
    float ratio_h;
    float ratio;
    /**
     * Used to load drawable resources on every frame. Each getDrawable result is cast to
     * BitmapDrawable, so every icon, bar and strip resource must be a bitmap drawable or the cast
     * throws ClassCastException.
     */
    Context context;
    /**
     * Each paint is created once in the constructor and shared by all drawing methods. Any colour
     * or size a method sets stays in effect for later calls.
     */
    Paint paint_black;
    Paint paint_gray;
    /**
     * Every intensity ring call overwrites this paint's colour and nothing restores it.
     * Draw_HotCircle_Dynamic therefore draws its progress dots in whatever colour was set last, or
     * in the constructor's red if no intensity ring has been drawn yet.
     */
    Paint paint_red;
    Paint paint_pink;
    Paint paint_green;
    Paint paint_purple;
    Paint paint_blue;
    Paint paint_origin;
    Paint paint_white;
    /**
     * The text paints are centre-aligned, so every drawText x coordinate is the middle of the
     * label. Several methods share them with different sizes, which is why each method sets the
     * text size again before drawing.
     */
    Paint paint_black_text;
    Paint paint_black_text_day_bottom;
    Paint paint_black_text_bottom;
    Paint paint_black_text_percent;


    /***************************************************************************************************/
    /**** Initiation - Only Executed Once Time ******/
    /***** Contains Paint Objects and the ring coordinates *****/
    /***************************************************************************************************/
    public PlotCanvas (Context context)
    {
        // The engine must exist before the ratios below can be read. The ratios in turn must be
        // set before X_center, Y_center and the ring points are computed, so this order cannot be
        // changed.
        Engine = new MultiSizeEngine(context);
        graylist_x = new ArrayList();
        graylist_y = new ArrayList();
        // Only the portrait ratios are read. They are copied into fields once, so nothing here
        // follows a later orientation change.
        ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;
        ratio = Engine.SystemInfo_2.RATIO_PORTRAIT;
        // Worked example: with ratio_w 2.0 the centre x is 354*2/2 = 354 pixels. With ratio_h 1.5,
        // Y_center is 271*1.5/2 = 203.25, which the int cast truncates to 203.
        X_center = (int) ((float) (354*ratio_w/2));
        Y_center = (int) ((float) (271*ratio_h/2));
        this.context = context;


        // black color paint for line drawing
        paint_black = new Paint();
        // Used in this class only for the one-pixel marker line in the sleep bar.
        paint_black.setColor(Color.parseColor("#000000"));
        paint_black.setStrokeWidth(2);
        paint_black.setAntiAlias(true);

        // gray color paint for gray ring and grid line drawing
        paint_gray = new Paint();
        // Shared by the dotted ring track and by every chart grid line.
        paint_gray.setColor(Color.parseColor("#dddcdd"));
        paint_gray.setStrokeWidth(2);
        paint_gray.setAntiAlias(true);

        // red color paint for red ring drawing
        paint_red = new Paint();
        paint_red.setColor(Color.parseColor("#cc0212"));
        paint_red.setStrokeWidth(2);
        paint_red.setAntiAlias(true);

        // pink color paint for line chart line or data drawing
        paint_pink = new Paint();
        // The calorie week and month charts draw both their connecting segments and their marker
        // discs with this paint.
        paint_pink.setColor(Color.parseColor("#fe757f"));
        paint_pink.setStrokeWidth(2);
        paint_pink.setAntiAlias(true);

        // green color paint for green ring and line chart drawing
        paint_green = new Paint();
        paint_green.setColor(Color.parseColor("#00bea7"));
        // Green, purple and blue have stroke width 1 against 2 for pink, so the step, stationary
        // and sleep chart segments are thinner than the calorie ones. drawCircle fills by default,
        // so stroke width does not change the ring dots.
        paint_green.setStrokeWidth(1);
        paint_green.setAntiAlias(true);

        // purple color paint for purple ring and line chart drawing
        paint_purple = new Paint();
        paint_purple.setColor(Color.parseColor("#7d00bf"));
        paint_purple.setStrokeWidth(1);
        paint_purple.setAntiAlias(true);

        // blue color paint for blue ring and line chart drawing
        paint_blue = new Paint();
        paint_blue.setColor(Color.parseColor("#005fbf"));
        paint_blue.setStrokeWidth(1);
        paint_blue.setAntiAlias(true);

        // orange color paint for goal line drawing
        paint_origin = new Paint();
        paint_origin.setColor(Color.parseColor("#fe9f29"));
        // A width of 3 makes the dashed goal line heavier than the width-2 gray grid lines it
        // crosses.
        paint_origin.setStrokeWidth(3);
        paint_origin.setAntiAlias(true);

        // white color paint for inner fill drawing
        paint_white = new Paint();
        // Forms the hollow centre of every chart marker and the disc that cuts the solid intensity
        // ring down to a band.
        paint_white.setColor(Color.parseColor("#FFFFFF"));
        paint_white.setStrokeWidth(1);
        paint_white.setAntiAlias(true);

        // black color paint for text drawing
        paint_black_text = new Paint();
        paint_black_text.setColor(Color.parseColor("#000000"));
        paint_black_text.setStrokeWidth(2);
        paint_black_text.setAntiAlias(true);
        // Centre alignment lets callers pass a label's midpoint, such as X_center for ring text or
        // a bar's middle for axis labels.
        paint_black_text.setTextAlign(Paint.Align.CENTER);

        // black color paint for text drawing
        paint_black_text_day_bottom = new Paint();
        // Labels the hours under the daily bar charts. Its size is set from the sample "24" before
        // each label.
        paint_black_text_day_bottom.setColor(Color.parseColor("#000000"));
        paint_black_text_day_bottom.setStrokeWidth(2);
        paint_black_text_day_bottom.setAntiAlias(true);
        paint_black_text_day_bottom.setTextAlign(Paint.Align.CENTER);

        // white color paint for bottom label text drawing
        paint_black_text_bottom = new Paint();
        // Despite its name this paint is white. It writes the week and month labels on top of the
        // coloured strip drawn at the bottom of each line chart.
        paint_black_text_bottom.setColor(Color.parseColor("#FFFFFF"));
        paint_black_text_bottom.setStrokeWidth(2);
        paint_black_text_bottom.setAntiAlias(true);
        paint_black_text_bottom.setTextAlign(Paint.Align.CENTER);

        // black color paint for text drawing
        paint_black_text_percent = new Paint();
        // Carries all text inside the rings. It is sized from 45 in the intensity rings and from
        // 30 in the progress rings, so every ring method resets its size.
        paint_black_text_percent.setColor(Color.parseColor("#000000"));
        paint_black_text_percent.setStrokeWidth(2);
        paint_black_text_percent.setAntiAlias(true);
        paint_black_text_percent.setTextAlign(Paint.Align.CENTER);

        // Must run last in the constructor. It reads X_center, Y_center, ratio and ratio_h,
        // appends to the two lists created above, and sets the icon box used by every progress
        // ring.
        Draw_Percent_Dynamic();
    }



    /**
     * Draws the dotted intensity ring. The full gray track comes first, then the first count dots
     * are coloured by index: green through yellow to orange-red as the ring fills. Hour and
     * minutes text sits in the centre. count must be between 0 and the number of stored points,
     * because dot count-1 is read from the lists. The view's surface must already exist, since the
     * locked canvas is used without a null check.
     */
    public void Draw_IntensityCircle_Static_Dynamic (int count, String hour, String minutes, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        SurfaceHolder holder = histogram.getHolder();
        // The buffer handed back by lockCanvas is not guaranteed to be blank, so the white fill is
        // what clears the previous frame.
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);


        int draw_textsize = 45; //Reference Screen Width

        // 中央位置兩行時間
        paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "100%", 4, ratio_w, ratio_h));
        paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "100%", 4, ratio_w, ratio_h));
        // The two strings sit 20*ratio above and below Y_center, so with ratio 1.5 they are 30
        // pixels each way from the centre.
        lockedCanvas.drawText("" + hour, X_center, Y_center-20*ratio, paint_black_text_percent);
        lockedCanvas.drawText("" + minutes, X_center, Y_center+20*ratio, paint_black_text_percent);

        // 灰色圓環
        for (int e=0; e<graylist_x.size(); e++)
        {
            // The gray track covers all stored points. The coloured dots drawn next lie on the
            // same positions and hide the first count of them. Every dot has radius 15*ratio.
            x = (float) graylist_x.get(e);
            y = (float) graylist_y.get(e);
            lockedCanvas.drawCircle(x, y, 15*ratio, paint_gray);
        }

        // g and r are declared outside the loop, so an index that matches no branch (255 and
        // above) reuses the previous dot's colour. With 271 points, dots 255 to 270 all repeat dot
        // 254's colour: red 255, green 67.
        int g = 0;
        int r = 0;
        // 強度圓環
        for (int a=0; a<count; a++)
        {
            x = (float) graylist_x.get(a);
            y = (float) graylist_y.get(a);
            // Worked colours: dot 40 gives red 120 and green 255; dot 100 gives red 255, because
            // 300 is capped. Dot 150 gives green 255-150+128 = 233, dot 200 gives 255-200+128-8 =
            // 175, and dot 254 gives 67. The bands join without a jump: green is 255 on both sides
            // of 127/128 and goes from 192 to 191 across 191/192.
            if ((a >=0) && (a <= 127))
            {
                // 0~127 => g=255 / r => 0~255
                g = 255;
                if (a*3 < 255)
                {
                    r = a*3;
                }
                else
                {
                    r = 255;
                }
            }
            else if ((a >= 128) && (a <= 191))
            {
                // 128~191 => g => 255~192 / r = 255
                g = 255 - a + 128;
                r = 255;
            }
            else if ((a >= 192) && (a <= 254))
            {
                // 192~254 => g => 191~67 / r = 255
                g = 255 - a + 128 - (a - 192);
                r = 255;
            }
            // The shared paint_red is recoloured for each dot, so after the loop it holds the
            // colour of the last dot drawn.
            paint_red.setColor(Color.rgb(r, g, 0));
            lockedCanvas.drawCircle(x, y, 15*ratio, paint_red);
        }


        // Posting releases the lock. Every lockCanvas in this class is paired with exactly one
        // unlockCanvasAndPost in the same block.
        holder.unlockCanvasAndPost(lockedCanvas); //Canvas drawing finish
    }

    /**
     * Same layout as Draw_IntensityCircle_Static_Dynamic but with a two-band colour rule. Dots 0
     * to 126 run from pure red toward yellow, green rising by 2 per dot. Dots 127 to 249 hold
     * green at 255 and lower red by 1 per dot. Dots from 250 on match neither branch and keep dot
     * 249's colour: red 133, green 255.
     */
    public void Draw_IntensityCircle_Dynamic (int count, String hour, String minutes, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);


        int draw_textsize = 45; //Reference Screen Width

        // 中央位置兩行時間
        paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "100%", 4, ratio_w, ratio_h));
        paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "100%", 4, ratio_w, ratio_h));
        lockedCanvas.drawText("" + hour, X_center, Y_center-20*ratio, paint_black_text_percent);
        lockedCanvas.drawText("" + minutes, X_center, Y_center+20*ratio, paint_black_text_percent);

        // 灰色圓環
        for (int e=0; e<graylist_x.size(); e++)
        {
            x = (float) graylist_x.get(e);
            y = (float) graylist_y.get(e);
            lockedCanvas.drawCircle(x, y, 15*ratio, paint_gray);
        }

        // 強度圓環
        for (int a=0; a<count; a++)
        {
            x = (float) graylist_x.get(a);
            y = (float) graylist_y.get(a);
            // Examples: dot 60 is (255, 120, 0), dot 126 is (255, 252, 0), dot 127 is (255, 255,
            // 0) and dot 200 is (182, 255, 0).
            if (a < 127)
            {
                paint_red.setColor(Color.rgb(255, 2*a, 0));
            }
            else if ((a < 250) && (a >= 127))
            {
                paint_red.setColor(Color.rgb(382-a, 255, 0));
            }
            lockedCanvas.drawCircle(x, y, 15*ratio, paint_red);
        }


        holder.unlockCanvasAndPost(lockedCanvas); //Canvas drawing finish
    }

    /**
     * Draws the intensity as a solid ring instead of dots. A wedge of count degrees on a 120-pixel
     * radius is covered by a white 95-pixel disc, leaving a 25-pixel band; all radii are scaled by
     * ratio. count is both the sweep angle and the colour index, with the red-to-green rule of
     * Draw_IntensityCircle_Dynamic. No gray track is drawn and the point lists are not read.
     */
    public void Draw_IntensityCircle_Dynamic2 (int count, String hour, String minutes, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int Ridus = 120; // outer radius, scaled by ratio
        int ridus = 95; // inner radius, scaled by ratio
        int draw_textsize = 45;

        // Clearing first is needed because a smaller sweep drawn over an uncleared buffer would
        // leave an earlier, longer wedge visible.
        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

// 強度圓環
        if (count < 127)
        {
            // Colour by sweep: count 90 gives (255, 180, 0) and count 180 gives (202, 255, 0). For
            // count 250 or more neither branch runs, and the wedge keeps whatever colour paint_red
            // last held.
            paint_red.setColor(Color.rgb(255, 2*count, 0));
        }
        else if ((count < 250) && (count >= 127))
        {
            paint_red.setColor(Color.rgb(382-count, 255, 0));
        }

        // outer arc of "count" degrees, then a white disc on top leaves only the ring
        lockedCanvas.drawArc(new RectF(X_center-Ridus*ratio, Y_center-Ridus*ratio, X_center+Ridus*ratio, Y_center+Ridus*ratio), 120, count, true, paint_red);
        // Order matters here. This disc hides the centre of the wedge, and the time text is drawn
        // after it so it is not covered. Canvas angles run clockwise from 3 o'clock, so the wedge
        // starts at 120 degrees, lower left of the centre. A sweep of 360 or more fills the whole
        // circle.
        lockedCanvas.drawArc(new RectF(X_center-ridus*ratio, Y_center-ridus*ratio, X_center+ridus*ratio, Y_center+ridus*ratio), 120, 360, true, paint_white);

// 中央位置兩行時間
        paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "100%", 4, ratio_w, ratio_h));
        paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "100%", 4, ratio_w, ratio_h));
        // The offsets here are -10 and +30 times ratio, against ±20 in the dotted rings, because
        // this ring is centred on Y_center itself rather than 20*ratio_h above it.
        lockedCanvas.drawText("" + hour, X_center, Y_center-10*ratio, paint_black_text_percent);
        lockedCanvas.drawText("" + minutes, X_center, Y_center+30*ratio, paint_black_text_percent);


        holder.unlockCanvasAndPost(lockedCanvas); //Canvas drawing finish
    }



    /**
     * Draws one animation frame of the step ring. Percent is the integer step_count*100/goal, so
     * goal 0 throws ArithmeticException and fractions are dropped: 4999 of 10000 gives 49. If
     * count rises from call to call, the ring grows until its dots, read as a share of the
     * 270-degree arc, pass Percent. After that no frame is posted and the last one stays. count
     * must stay within the 271 stored points.
     */
    public void Draw_StepCircle_Dynamic (int count, int goal, int step_count, String display_step, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int Percent = step_count*100/goal;

        // the ring animates until it reaches the percentage (270 dots = 100%)
        if (( count*100/270) <= Percent) {
            // Worked gate: at 50 percent, count 137 gives 13700/270 = 50 and is drawn, while 138
            // gives 51 and is skipped, so the last visible frame shows 137 dots. At Percent 0 only
            // counts 0, 1 and 2 pass, since 200/270 = 0.
            SurfaceHolder holder = histogram.getHolder();
            Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
            lockedCanvas.drawColor(Color.WHITE);

            // A new Paint and a bitmap lookup are made on every frame. The icon is stretched into
            // the box that Draw_Percent_Dynamic computed.
            Paint paint_icon = new Paint();
            final Bitmap step = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.homepage_step_icon)).getBitmap();

            recticon = new Rect(xstart, ystart, xend, yend);
            lockedCanvas.drawBitmap(step, null, recticon, paint_icon);

// 中央位置百分比與數值
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            lockedCanvas.drawText("" + Percent + "%", X_center, Y_center + (r - 40) * ratio, paint_black_text_percent);
            lockedCanvas.drawText("" + step_count + display_step, X_center, Y_center + (r - 5) * ratio, paint_black_text_percent);

            // 灰色圓環
            for (int e = 0; e < graylist_x.size(); e++) {
                x = (float) graylist_x.get(e);
                y = (float) graylist_y.get(e);
                lockedCanvas.drawCircle(x, y, 15 * ratio, paint_gray);
            }


            // 進度圓環
            for (int a = 0; a < count; a++) {
                // Progress dots reuse the track positions, starting at index 0 at the lower left
                // and running clockwise over the top.
                x = (float) graylist_x.get(a);
                y = (float) graylist_y.get(a);
                lockedCanvas.drawCircle(x, y, 15 * ratio, paint_green);
            }


            holder.unlockCanvasAndPost(lockedCanvas); //Canvas drawing finish
        }

        // Below 4 percent this second frame is always posted after any frame from the block above.
        // It shows the icon, texts and gray track only, and because it is posted last it is what
        // stays on screen. For example, at Percent 2, count 5 passes the first gate (500/270 = 1),
        // but its five dots are replaced at once.
        if (Percent < 4)
        {
            SurfaceHolder holder = histogram.getHolder();
            // This block locks the canvas a second time in the same call, so the surface must
            // accept two lock and post cycles in a row.
            Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
            lockedCanvas.drawColor(Color.WHITE);

            Paint paint_icon = new Paint();
            final Bitmap step = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.homepage_step_icon)).getBitmap();

            recticon = new Rect(xstart, ystart, xend, yend);
            lockedCanvas.drawBitmap(step, null, recticon, paint_icon);

// 中央位置百分比與數值
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            lockedCanvas.drawText("" + Percent + "%", X_center, Y_center + (r - 40) * ratio, paint_black_text_percent);
            lockedCanvas.drawText("" + step_count + display_step, X_center, Y_center + (r - 5) * ratio, paint_black_text_percent);

            // 灰色圓環
            for (int e = 0; e < graylist_x.size(); e++) {
                x = (float) graylist_x.get(e);
                y = (float) graylist_y.get(e);
                lockedCanvas.drawCircle(x, y, 15 * ratio, paint_gray);
            }


            holder.unlockCanvasAndPost(lockedCanvas); //Canvas drawing finish
        }
    }



    /**
     * Calorie version of Draw_StepCircle_Dynamic. It uses the same percent gate, the same
     * under-4-percent gray-only frame and the same text layout, but shows the calorie icon and
     * draws its dots with the shared paint_red.
     */
    public void Draw_HotCircle_Dynamic (int count, int goal, int cal_count, String display_cal, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        // Integer percent: 350 of 500 gives 70 and 600 of 500 gives 120. Above 100 percent the
        // gate also admits counts past 270, so the caller must still keep count within the 271
        // stored points.
        int Percent = cal_count*100/goal;

        // the ring animates until it reaches the percentage (270 dots = 100%)
        if (( count*100/270) <= Percent) {
            SurfaceHolder holder = histogram.getHolder();
            Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
            lockedCanvas.drawColor(Color.WHITE);

            Paint paint_icon = new Paint();
            final Bitmap step = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.homepage_cal_icon)).getBitmap();

            recticon = new Rect(xstart, ystart, xend, yend);
            lockedCanvas.drawBitmap(step, null, recticon, paint_icon);

// 中央位置百分比與數值
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            lockedCanvas.drawText("" + Percent + "%", X_center, Y_center + (r - 40) * ratio, paint_black_text_percent);
            // cal_count and display_cal are joined with no separator, so the unit string must
            // carry any spacing it needs.
            lockedCanvas.drawText("" + cal_count + display_cal, X_center, Y_center + (r - 5) * ratio, paint_black_text_percent);

            // 灰色圓環
            for (int e = 0; e < graylist_x.size(); e++) {
                x = (float) graylist_x.get(e);
                y = (float) graylist_y.get(e);
                lockedCanvas.drawCircle(x, y, 15 * ratio, paint_gray);
            }


            // 進度圓環
            for (int a = 0; a < count; a++) {
                // These dots use paint_red's current colour, which is only the constructor's red
                // until an intensity ring changes it.
                x = (float) graylist_x.get(a);
                y = (float) graylist_y.get(a);
                lockedCanvas.drawCircle(x, y, 15 * ratio, paint_red);
            }


            holder.unlockCanvasAndPost(lockedCanvas); //Canvas drawing finish
        }

        // Same small-value override as in the step ring: the gray-only frame posted here replaces
        // any frame just posted above.
        if (Percent < 4)
        {
            SurfaceHolder holder = histogram.getHolder();
            Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
            lockedCanvas.drawColor(Color.WHITE);

            Paint paint_icon = new Paint();
            final Bitmap step = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.homepage_cal_icon)).getBitmap();

            recticon = new Rect(xstart, ystart, xend, yend);
            lockedCanvas.drawBitmap(step, null, recticon, paint_icon);

// 中央位置百分比與數值
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            lockedCanvas.drawText("" + Percent + "%", X_center, Y_center + (r - 40) * ratio, paint_black_text_percent);
            lockedCanvas.drawText("" + cal_count + display_cal, X_center, Y_center + (r - 5) * ratio, paint_black_text_percent);

            // 灰色圓環
            for (int e = 0; e < graylist_x.size(); e++) {
                x = (float) graylist_x.get(e);
                y = (float) graylist_y.get(e);
                lockedCanvas.drawCircle(x, y, 15 * ratio, paint_gray);
            }


            holder.unlockCanvasAndPost(lockedCanvas); //Canvas drawing finish
        }
    }


    /**
     * Stationary-time ring with the stationary icon and purple progress dots. static_count is read
     * as minutes and shown as hours plus minutes. The gate and the under-4-percent override follow
     * Draw_StepCircle_Dynamic.
     */
    public void Draw_StaticCircle_Dynamic (int count, int goal, int static_count, String display_hour, String display_minutes, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int Percent = static_count*100/goal;

        // the ring animates until it reaches the percentage (270 dots = 100%)
        if (( count*100/270) <= Percent) {
            SurfaceHolder holder = histogram.getHolder();
            Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
            lockedCanvas.drawColor(Color.WHITE);

            Paint paint_icon = new Paint();
            final Bitmap step = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.homepage_static_icon)).getBitmap();

            recticon = new Rect(xstart, ystart, xend, yend);
            lockedCanvas.drawBitmap(step, null, recticon, paint_icon);

            // Splits minutes into whole hours and a remainder: 135 gives 2 and 15. The text below
            // joins them as 2, display_hour, 15, display_minutes with no padding, so 5 minutes
            // shows as 5, not 05.
            int hour = static_count / 60;
            int minutes = static_count % 60;


// 中央位置百分比與時間
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            lockedCanvas.drawText("" + Percent + "%", X_center, Y_center + (r - 40) * ratio, paint_black_text_percent);
            // Percent is computed from static_count, not from the ring count, so the text shows
            // the final value on every frame of the animation.
            lockedCanvas.drawText("" + hour+ display_hour + minutes + display_minutes, X_center, Y_center + (r - 5) * ratio, paint_black_text_percent);

            // 灰色圓環
            for (int e = 0; e < graylist_x.size(); e++) {
                x = (float) graylist_x.get(e);
                y = (float) graylist_y.get(e);
                lockedCanvas.drawCircle(x, y, 15 * ratio, paint_gray);
            }


            // 進度圓環
            for (int a = 0; a < count; a++) {
                x = (float) graylist_x.get(a);
                y = (float) graylist_y.get(a);
                lockedCanvas.drawCircle(x, y, 15 * ratio, paint_purple);
            }


            holder.unlockCanvasAndPost(lockedCanvas); //Canvas drawing finish
        }

        if (Percent < 4)
        {
            SurfaceHolder holder = histogram.getHolder();
            Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
            lockedCanvas.drawColor(Color.WHITE);

            Paint paint_icon = new Paint();
            final Bitmap step = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.homepage_static_icon)).getBitmap();

            recticon = new Rect(xstart, ystart, xend, yend);
            lockedCanvas.drawBitmap(step, null, recticon, paint_icon);

            // The split is repeated because this frame is built independently of the one above and
            // may be the only one posted.
            int hour = static_count / 60;
            int minutes = static_count % 60;

// 中央位置百分比與時間
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            lockedCanvas.drawText("" + Percent + "%", X_center, Y_center + (r - 40) * ratio, paint_black_text_percent);
            lockedCanvas.drawText("" + hour+ display_hour + minutes + display_minutes, X_center, Y_center + (r - 5) * ratio, paint_black_text_percent);

            // 灰色圓環
            for (int e = 0; e < graylist_x.size(); e++) {
                x = (float) graylist_x.get(e);
                y = (float) graylist_y.get(e);
                lockedCanvas.drawCircle(x, y, 15 * ratio, paint_gray);
            }


            holder.unlockCanvasAndPost(lockedCanvas); //Canvas drawing finish
        }
    }


    /**
     * Sleep ring, identical in flow to Draw_StaticCircle_Dynamic but with the sleep icon and blue
     * dots. sleep_count is read as minutes.
     */
    public void Draw_SleepCircle_Dynamic (int count, int goal, int sleep_count, String display_hour, String display_minutes, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int Percent = sleep_count*100/goal;

        // the ring animates until it reaches the percentage (270 dots = 100%)
        if (( count*100/270) <= Percent) {
            SurfaceHolder holder = histogram.getHolder();
            Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
            lockedCanvas.drawColor(Color.WHITE);

            Paint paint_icon = new Paint();
            final Bitmap step = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.homepage_sleep_icon)).getBitmap();

            recticon = new Rect(xstart, ystart, xend, yend);
            lockedCanvas.drawBitmap(step, null, recticon, paint_icon);

            // Example: sleep_count 450 with goal 480 gives Percent 93 and a time text of 7 and 30.
            // Count 253 still passes, since 25300/270 = 93, but 254 gives 94, so the last frame
            // drawn has 253 dots.
            int hour = sleep_count / 60;
            int minutes = sleep_count % 60;

// 中央位置百分比與時間
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            lockedCanvas.drawText("" + Percent + "%", X_center, Y_center + (r - 40) * ratio, paint_black_text_percent);
            lockedCanvas.drawText("" + hour+ display_hour + minutes + display_minutes, X_center, Y_center + (r - 5) * ratio, paint_black_text_percent);

            // 灰色圓環
            for (int e = 0; e < graylist_x.size(); e++) {
                x = (float) graylist_x.get(e);
                y = (float) graylist_y.get(e);
                lockedCanvas.drawCircle(x, y, 15 * ratio, paint_gray);
            }


            // 進度圓環
            for (int a = 0; a < count; a++) {
                x = (float) graylist_x.get(a);
                y = (float) graylist_y.get(a);
                // Blue comes from paint_blue, whose colour no method changes, unlike the red used
                // by the calorie ring.
                lockedCanvas.drawCircle(x, y, 15 * ratio, paint_blue);
            }


            holder.unlockCanvasAndPost(lockedCanvas); //Canvas drawing finish
        }

        if (Percent < 4)
        {
            // Under 4 percent this frame replaces the one above, leaving only the gray track, as
            // in the other progress rings.
            SurfaceHolder holder = histogram.getHolder();
            Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
            lockedCanvas.drawColor(Color.WHITE);

            Paint paint_icon = new Paint();
            final Bitmap step = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.homepage_sleep_icon)).getBitmap();

            recticon = new Rect(xstart, ystart, xend, yend);
            lockedCanvas.drawBitmap(step, null, recticon, paint_icon);

            int hour = sleep_count / 60;
            int minutes = sleep_count % 60;

// 中央位置百分比與時間
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
            lockedCanvas.drawText("" + Percent + "%", X_center, Y_center + (r - 40) * ratio, paint_black_text_percent);
            lockedCanvas.drawText("" + hour+ display_hour + minutes + display_minutes, X_center, Y_center + (r - 5) * ratio, paint_black_text_percent);

            // 灰色圓環
            for (int e = 0; e < graylist_x.size(); e++) {
                x = (float) graylist_x.get(e);
                y = (float) graylist_y.get(e);
                lockedCanvas.drawCircle(x, y, 15 * ratio, paint_gray);
            }


            holder.unlockCanvasAndPost(lockedCanvas); //Canvas drawing finish
        }
    }



    /**
     * Ungated step ring. It always posts one frame with the step icon, Percent, and the step total
     * followed by the fixed suffix 步, plus green dots for indices 0 to count-1. goal must be
     * non-zero and count at most the number of stored points.
     */
    public void Draw_Circle_Dynamic (int count, int goal, int step_count, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        // Here Percent only feeds the label. The number of dots comes from count alone, so the
        // dots can exceed the percentage shown.
        int Percent = step_count*100/goal;

        Paint paint_icon = new Paint();
        final Bitmap step = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.homepage_step_icon)).getBitmap();

        recticon = new Rect(xstart, ystart, xend, yend);
        lockedCanvas.drawBitmap(step, null, recticon, paint_icon);

// 中央位置百分比與步數
        paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
        paint_black_text_percent.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(30, "100%", 4, ratio_w, ratio_h));
        lockedCanvas.drawText(""+Percent+"%", X_center, Y_center + (r-40)*ratio, paint_black_text_percent);
        // The unit is the literal 步 rather than a caller-supplied string as in
        // Draw_StepCircle_Dynamic.
        lockedCanvas.drawText(""+step_count+"步", X_center, Y_center + (r-5)*ratio, paint_black_text_percent);

// 灰色圓環
        for (int e=0; e<graylist_x.size(); e++)
        {
            x = (float) graylist_x.get(e);
            y = (float) graylist_y.get(e);
            // As in the other rings, the gray track is drawn before the coloured dots, so the
            // coloured dots sit on top of it.
            lockedCanvas.drawCircle(x, y, 15*ratio, paint_gray);
        }

// 綠色圓環
        for (int a=0; a<count; a++)
        {
            x = (float) graylist_x.get(a);
            y = (float) graylist_y.get(a);
            lockedCanvas.drawCircle(x, y, 15*ratio, paint_green);
        }


        holder.unlockCanvasAndPost(lockedCanvas); //Canvas drawing finish
    }

    /**
     * Precomputes the ring. It appends 271 points, one per degree from -225 to 45 inclusive, on a
     * circle of radius r*ratio around (X_center, Y_center - 20*ratio_h), to graylist_x and
     * graylist_y. It then sets the corners of the icon box. The constructor calls it once; each
     * further call appends another 271 points, and the gray track loops would then draw every
     * position twice.
     */
    public void Draw_Percent_Dynamic ()
    {
        // 以 1 度為間距算出圓環上每個點 (-225 度到 45 度)
        for (float e=-225;e<=45;e=e+1) {

            // Screen y grows downward. The sweep therefore starts lower left at e = -225, passes
            // the top at e = -90 (index 135) and ends lower right at e = 45, leaving a 90-degree
            // gap at the bottom. With r 100 and ratio 1 the top point is 120 pixels above
            // Y_center.
            x = (float) (r * ratio * Math.cos(e * Math.PI / 180) + X_center);
            y = (float) (r * ratio * Math.sin(e * Math.PI / 180) + Y_center - 20*ratio_h);
            // Values go into raw ArrayLists as boxed Float. Readers cast each entry back with
            // (float), which unboxes it.
            graylist_x.add(x);
            graylist_y.add(y);
        }

        // 中央圖示的範圍
        frame = 90;
        // The corners are points on a 90*ratio circle at the ±45-degree diagonals. cos(-225°) =
        // -0.707 gives the left edge and cos(-45°) = 0.707 the right. ystart and yend use
        // cos(-135°) and cos(45°) for the same offsets up and down. The result is a square about
        // 127 pixels wide at ratio 1, centred on the ring centre.
        xstart = (int) (frame * ratio * Math.cos(-(225) * Math.PI / 180) + X_center);
        xend = (int) (frame * ratio * Math.cos(-(45) * Math.PI / 180) + X_center);
        ystart = (int) (frame * ratio * Math.cos(-(135) * Math.PI / 180) + Y_center - 20*ratio_h);
        yend = (int) (frame * ratio * Math.cos((45) * Math.PI / 180) + Y_center - 20*ratio_h );
    }

    /**
     * Draws the hourly calorie bar chart: six gray grid lines with y labels from DrawMaxday_value
     * down to 0, then one bitmap bar per list entry, chosen by value band. list_value must hold at
     * least two entries, because entry 0 seeds the maximum and the spacing divides by (size-1)*2.
     */
    public void Draw_Histogram_hotday (ArrayList<Float> list_value, int goal, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int draw_textsize = 25;
        // bar_num counts alternating bar and gap slots, 2n+1 for n values: 24 values give 49
        // slots.
        int bar_num = (2*list_value.size())+1; // total bar (2*valuelist_size+1)
        float ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        float ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;
        int gap = 64; // distance between two gray lines

        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        //********************************** Decide Maxvalue **********************************************//
        float Maxday_value = list_value.get(0); //initiate Max
        // An empty list has already thrown IndexOutOfBoundsException at get(0) above, before this
        // scan runs.
        for(int a=0;a<list_value.size();a++){
            if(list_value.get(a) > Maxday_value){
                Maxday_value = list_value.get(a);
            }
        }
        // The axis top is the maximum plus 100, computed in float: a maximum of 250 gives
        // (2.5+1)*100 = 350. The tallest bar then reaches 250/350 of the plot height and never
        // touches the top line.
        int DrawMaxday_value = (int)((1.0f*Maxday_value/100+1)*100);
        // 648/bar_num is integer division done before scaling: 648/49 = 13 for 24 values, and
        // times ratio_w 1.5 that gives 19 pixels per bar.
        int interval = (int)(648/bar_num*ratio_w); // width of one bar

        //******************************* Draw six gray lines + y axis text *******************************************//

        int grayline_x_start = F_to_int(ratio_w,80);
        // The grid spans reference x 80 to 748. The lines are horizontal, so start and end y are
        // always equal.
        int grayline_x_end = F_to_int(ratio_w,748);
        int grayline_y_start = F_to_int(ratio_h, 36);
        int grayline_y_end = F_to_int(ratio_h, 36);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        // Grid lines sit at reference y 36 + 64k for k from 0 to 5 (36, 100, 164, 228, 292, 356).
        // Each label baseline is 6 reference pixels lower and centred at x 50.
        lockedCanvas.drawText(""+DrawMaxday_value, F_to_int(ratio_w,50), F_to_int(ratio_h,42), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*1);
        grayline_y_end = F_to_int(ratio_h, 36+gap*1);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        // The intermediate labels use integer steps: a top of 350 gives 280, 210, 140 and 70. A
        // top of 353 gives the same 280, because /5 truncates before *4.
        lockedCanvas.drawText(""+ DrawMaxday_value/5*4, F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*1), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*2);
        grayline_y_end = F_to_int(ratio_h, 36+gap*2);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*3, F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*2), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*3);
        grayline_y_end = F_to_int(ratio_h, 36+gap*3);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*2, F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*3), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*4);
        grayline_y_end = F_to_int(ratio_h, 36+gap*4);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*1, F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*4), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*5);
        grayline_y_end = F_to_int(ratio_h, 36+gap*5);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        // 356 is the baseline every bar height is measured up from. 356 - 36 = 320 is the full
        // plot height used in the height formulas.
        lockedCanvas.drawText("0", F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*5), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);


        //*******************************  Draw bar object ***************************************************//

        Paint paintBar = new Paint(); // color paints initialize
        // Three bar bitmaps are stretched into each bar's rectangle. Which one is used depends on
        // the bar's value, not its position.
        final Bitmap bar_red = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.histogram_red)).getBitmap();
        final Bitmap bar_gray = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.histogram_gray)).getBitmap();
        final Bitmap bar_origin = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.histogram_origin)).getBitmap();
        Paint paintBarHead = new Paint();
        final Bitmap histogram_red_head = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.histogram_red_head)).getBitmap();

        // spread the remaining width evenly between the bars
        int bar_total_w = F_to_int(ratio_w,80) + interval + (list_value.size()-1)*2*interval;
        // Spreads the leftover width. With 24 values at ratio 1, bars would end at 80 + 13 + 23*26
        // = 691, leaving 748 - 691 = 57. 57/46 = 1 extra pixel is added to each slot, so each bar
        // starts 28 pixels after the previous one. A single value makes the divisor zero and
        // throws ArithmeticException.
        int modify_total = F_to_int(ratio_w,748)-bar_total_w;
        int modify_single = modify_total/((list_value.size()-1)*2);
        int count = 0;

        // The loop ends at whichever comes first: all values drawn or the grid's right end. In the
        // 24-value example the last bar starts at 80 + 23*28 = 724 and ends at 737.
        for (int a=F_to_int(ratio_w,80); a<grayline_x_end && list_value.size() != count; a+=(interval+modify_single)*2 ){
            // Height is the value over the axis top, times 320*ratio_h, measured up from the
            // baseline at 356. A value of 175 against a top of 350 is 160 reference pixels tall.
            int bar_height = (int) ((list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h));
            // Rect takes left, top, right, bottom: the bar spans a to a+interval across and runs
            // from the baseline up by bar_height.
            Rect rectBar_red = new Rect(a, F_to_int(ratio_h,356)-bar_height, a+interval, F_to_int(ratio_h,356));
            // Value bands: below 200 uses histogram_gray, 200 up to 300 uses histogram_red, and
            // 300 or more uses histogram_origin.
            if (list_value.get(count) < 200)
            {
                lockedCanvas.drawBitmap(bar_gray, null, rectBar_red, paintBar);
            }
            else if ((list_value.get(count) >= 200) && (list_value.get(count) < 300))
            {
                lockedCanvas.drawBitmap(bar_red, null, rectBar_red, paintBar);
            }
            else
            {
                lockedCanvas.drawBitmap(bar_origin, null, rectBar_red, paintBar);
            }

            count = count + 1;
            // label every second bar with its hour
            if ( count%2 == 0 && count > 0)
            {
                paint_black_text_day_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "24", 2, ratio_w, ratio_h));
                // count has just been incremented, so count-1 is the index of the bar just drawn.
                // Bars 1, 3, 5 up to 23 are labelled with those numbers, centred under the bar at
                // reference y 395.
                lockedCanvas.drawText(""+(count-1), interval/2+a, F_to_int(ratio_h,395), paint_black_text_day_bottom);
            }
        }

        holder.unlockCanvasAndPost(lockedCanvas);
    }

    /**
     * Draws the weekly calorie line chart: a coloured strip for the day labels, six gray grid
     * lines with y labels, a dashed goal line, then a pink point per value joined to the next. The
     * x positions, not the list size, decide how many points are drawn. The list must therefore
     * hold an entry for every position that fits before grayline_x_end; seven values yield seven
     * positions.
     */
    public void Draw_LineChart_hotweek (ArrayList<Float> list_value, int goal, int year, int month, int day_of_week, int day, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        // arDate packs day, month, year and day of week for WeekBackward and MonthBackward. The
        // month is 0-based, since those methods add 1 and subtract it again before Calendar.set.
        int arDate[] = new int[4];
        arDate[0] =  day; // day
        arDate[1] = month;  // month
        arDate[2] = year; // year
        arDate[3] = day_of_week; // day of week

        // Only week[0] is read, as the sample string for sizing labels. The displayed day names
        // come from WeekBackward.
        String week[] = { "週一", "週二", "週三", "週四", "週五", "週六", "週日" };

        int draw_textsize = 25;
        int bar_num = (2*list_value.size())+1; // total bar (2*valuelist_size+1)
        float ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        float ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;
        int gap = 64; // distance between two gray lines

        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        // Starting the maximum at goal keeps the dashed goal line inside the plot even when every
        // value is below it.
        float Maxday_value = goal; //initiate Max with goal
        for(int a=0;a<list_value.size();a++){
            if(list_value.get(a) > Maxday_value){
                Maxday_value = list_value.get(a);
            }
        }
        int DrawMaxday_value = (int)((1.0f*Maxday_value/100+1)*100);
        // For seven values, bar_num is 15 and 648/15 = 43. At ratio 1 the points are therefore 86
        // pixels apart and the grid runs from 80 to 80 + 15*43 = 725.
        int interval = (int)(648/bar_num*ratio_w);

        int grayline_x_start = F_to_int(ratio_w,80);
        int grayline_x_end = grayline_x_start+(bar_num*interval);
        int grayline_y_start = F_to_int(ratio_h, 36);
        int grayline_y_end = F_to_int(ratio_h, 36);

        Paint paint_pinkBar = new Paint(); // color paint_basic_background initialize
        final Bitmap bar = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.hot_pink_bar)).getBitmap();
        // The strip spans the full width from reference y 370 to 412, below the baseline at 356.
        // The white day labels are drawn onto it at y 402.
        Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370), F_to_int(ratio_w,748), F_to_int(ratio_h,412));
        lockedCanvas.drawBitmap(bar, null, rect_pinkBar, paint_pinkBar);


        //******************************* Draw six gray lines + y axis text *******************************************//

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        // The line charts move the y labels to x 40, except the 0 label, which stays at 50.
        lockedCanvas.drawText(""+DrawMaxday_value, F_to_int(ratio_w,40), F_to_int(ratio_h,42), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*1);
        grayline_y_end = F_to_int(ratio_h, 36+gap*1);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*4, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*1), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*2);
        grayline_y_end = F_to_int(ratio_h, 36+gap*2);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*3, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*2), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*3);
        grayline_y_end = F_to_int(ratio_h, 36+gap*3);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*2, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*3), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*4);
        grayline_y_end = F_to_int(ratio_h, 36+gap*4);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*1, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*4), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*5);
        grayline_y_end = F_to_int(ratio_h, 36+gap*5);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("0", F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*5), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        ///////// 畫目標標線 ////////
        int goal_height = (int) (((float)goal/(float)DrawMaxday_value) * (320*ratio_h));
        // Dashes are 10 pixels long every 15, in raw pixels not scaled by ratio_w. goal_height
        // uses the same 320*ratio_h scale as the points: a goal of 300 against a top of 400 sits
        // 240 reference pixels above the baseline.
        for (int a=grayline_x_start; a<=grayline_x_end; a+=15)
        {
            lockedCanvas.drawLine(a,F_to_int(ratio_h,356)-goal_height,a+10,F_to_int(ratio_h,356)-goal_height,paint_origin);
        }

        // count indexes list_value and is also the position number used for the day label.
        int count = 0;

        // 畫出每個圓點與連到下一點的線
        for (int a=F_to_int(ratio_w,100)+interval; a<grayline_x_end; a+=interval*2){
            // Positions at ratio 1 are a = 143, 229, 315, 401, 487, 573 and 659. Each point is
            // drawn at a + interval/2 (164, 250, and so on). The next a, 745, is past 725 and ends
            // the loop.
            int bar_height = (int) ( (list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h) );
            // (bar_num-1)/2 - 1 equals n - 1, so every point except the last draws a segment to
            // the next centre, 2*interval to the right. The segment is drawn before the discs so
            // the markers cover its ends.
            if (count < ((bar_num-1)/2)-1)
            {
                int bar_height2 = (int) ( (list_value.get(count+1)/(float)DrawMaxday_value)*(320*ratio_h) );
                lockedCanvas.drawLine(interval/2+a,F_to_int(ratio_h,356)-bar_height,interval/2+a+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_pink);
            }
            // A coloured disc of radius 10 with a white disc of radius 5 on top makes a hollow
            // ring marker; both radii scale with ratio_w.
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 10), paint_pink);
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 5), paint_white);

            paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, week[0], 2, ratio_w, ratio_h));
            // count 0 is labelled with the day six days before arDate and count 6 with arDate's
            // own day, so the rightmost point is the given day.
            lockedCanvas.drawText(""+ WeekBackward(6-count,arDate), interval/2+a, F_to_int(ratio_h,402), paint_black_text_bottom);

            count = count + 1;
        }

        holder.unlockCanvasAndPost(lockedCanvas);
    }

    /**
     * Monthly calorie line chart. The grid spans reference x 80 to 748 and points start at x 80.
     * Points step by 2*(interval+modify_single), so the list stretches across the full width, and
     * only every fifth point gets a date label from MonthBackward. list_value needs at least two
     * entries because of the spacing divisor.
     */
    public void Draw_LineChart_hotmonth (ArrayList<Float> list_value, int goal, int year, int month, int day_of_week, int day, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int arDate[] = new int[4];
        arDate[0] =  day; // day
        arDate[1] = month;  // month
        arDate[2] = year; // year
        arDate[3] = day_of_week; // day of week

        int draw_textsize = 25;
        int bar_num = (2*list_value.size())+1; // total bar (2*valuelist_size+1)
        float ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        float ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;
        int gap = 64; // distance between two gray lines

        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        // As in the weekly chart, seeding with goal keeps the goal line on the plot.
        float Maxday_value = goal; //initiate Max with goal
        for(int a=0;a<list_value.size();a++){
            if(list_value.get(a) > Maxday_value){
                Maxday_value = list_value.get(a);
            }
        }

        int DrawMaxday_value = (int)((1.0f*Maxday_value/100+1)*100);
        int interval = (int)(648/bar_num*ratio_w);

        int grayline_x_start = F_to_int(ratio_w,80);
        int grayline_x_end = F_to_int(ratio_w,748);
        int grayline_y_start = F_to_int(ratio_h, 36);
        int grayline_y_end = F_to_int(ratio_h, 36);

        Paint paint_pinkBar = new Paint(); // color paint_basic_background initialize
        final Bitmap bar = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.hot_pink_bar)).getBitmap();
        // This strip is taller than the weekly one, ending at 422 instead of 412.
        Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370), F_to_int(ratio_w,748), F_to_int(ratio_h,422));
        lockedCanvas.drawBitmap(bar, null, rect_pinkBar, paint_pinkBar);


        //******************************* Draw six gray lines + y axis text *******************************************//

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+DrawMaxday_value, F_to_int(ratio_w,40), F_to_int(ratio_h,42), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*1);
        grayline_y_end = F_to_int(ratio_h, 36+gap*1);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*4, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*1), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*2);
        grayline_y_end = F_to_int(ratio_h, 36+gap*2);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*3, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*2), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*3);
        grayline_y_end = F_to_int(ratio_h, 36+gap*3);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*2, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*3), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*4);
        grayline_y_end = F_to_int(ratio_h, 36+gap*4);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*1, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*4), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*5);
        grayline_y_end = F_to_int(ratio_h, 36+gap*5);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("0", F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*5), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        ///////// 畫目標標線 ////////
        int goal_height = (int) (((float)goal/(float)DrawMaxday_value) * (320*ratio_h));
        for (int a=grayline_x_start; a<=grayline_x_end; a+=15)
        {
            lockedCanvas.drawLine(a,F_to_int(ratio_h,356)-goal_height,a+10,F_to_int(ratio_h,356)-goal_height,paint_origin);
        }

        int count = 0;

        // spread the remaining width evenly between the points
        int bar_total_w = F_to_int(ratio_w,80) + interval + (list_value.size()-1)*2*interval;
        // Example with 30 values at ratio 1: bar_num is 61 and interval 648/61 = 10. bar_total_w
        // is 80 + 10 + 29*20 = 670 and modify_total 78, so modify_single is 78/58 = 1 and points
        // advance 22 pixels.
        int modify_total = F_to_int(ratio_w,748)-bar_total_w;
        int modify_single = modify_total/((list_value.size()-1)*2);

        // 畫出每個圓點與連到下一點的線
        for (int a=F_to_int(ratio_w,80); a<grayline_x_end; a+=(interval+modify_single)*2){

            // For the last three points and the terminating pass (count above size - 4), the extra
            // spacing just added by the loop step is taken back, leaving those points 2*interval
            // apart. With 30 values at ratio 1, counts 0 to 26 sit at 80 + 22k up to 652, then at
            // 672, 692 and 712. The count-30 pass lands at 732 and breaks.
            if (count > list_value.size()-4) // 最後幾點不加修正間距
            {
                a -= modify_single*2;
            }
            // The size check comes after the adjustment but before any get, so the pass that finds
            // count equal to the list size reads nothing.
            if (list_value.size() == count)
            {
                break;
            }

            // Same height scale as the weekly chart: the value over the axis top, times
            // 320*ratio_h, measured up from reference y 356.
            int bar_height = (int) ( (list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h) );
            if (count < ((bar_num-1)/2)-1)
            {
                int bar_height2 = (int) ( (list_value.get(count+1)/(float)DrawMaxday_value)*(320*ratio_h) );
                lockedCanvas.drawLine(interval/2+a,F_to_int(ratio_h,356)-bar_height,interval/2+a+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_pink);
            }
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 10), paint_pink);
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 5), paint_white);

            // Labels go on counts 0, 5, 10, 15, 20 and 25. Count 0 shows the date 30 days before
            // arDate and count 25 the date 5 days before.
            if (count % 5 ==0) {
                paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "2/4", 3, ratio_w, ratio_h));
                lockedCanvas.drawText("" + MonthBackward(30 - count, arDate), interval / 2 + a, F_to_int(ratio_h, 402), paint_black_text_bottom);
            }

            count = count + 1;
        }

        holder.unlockCanvasAndPost(lockedCanvas);
    }



    /**
     * Hourly step bar chart, laid out exactly like Draw_Histogram_hotday but with step bands:
     * below 2000 uses histogram_gray, 2000 up to 4000 uses histogram_green, and 4000 or more uses
     * histogram_origin. list_value needs at least two entries, and entry 0 seeds the maximum.
     */
    public void Draw_Histogram_stepday (ArrayList<Float> list_value, int goal, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int draw_textsize = 25;
        int bar_num = (2*list_value.size())+1; // total bar (2*valuelist_size+1)
        float ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        float ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;
        int gap = 64; // distance between two gray lines

        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        //********************************** Decide Maxvalue **********************************************//
        float Maxday_value = list_value.get(0); //initiate Max
        for(int a=0;a<list_value.size();a++){
            if(list_value.get(a) > Maxday_value){
                Maxday_value = list_value.get(a);
            }
        }
        // The axis top is the maximum plus 100: a busiest hour of 5200 steps gives 5300, labelled
        // 5300, 4240, 3180, 2120, 1060 and 0.
        int DrawMaxday_value = (int)((1.0f*Maxday_value/100.0f+1)*100);
        int interval = (int)(648/bar_num*ratio_w); // width of one bar

        //******************************* Draw six gray lines + y axis text *******************************************//

        int grayline_x_start = F_to_int(ratio_w,80);
        int grayline_x_end = F_to_int(ratio_w,748);
        int grayline_y_start = F_to_int(ratio_h, 36);
        int grayline_y_end = F_to_int(ratio_h, 36);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+DrawMaxday_value, F_to_int(ratio_w,50), F_to_int(ratio_h,42), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*1);
        grayline_y_end = F_to_int(ratio_h, 36+gap*1);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*4, F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*1), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*2);
        grayline_y_end = F_to_int(ratio_h, 36+gap*2);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*3, F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*2), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*3);
        grayline_y_end = F_to_int(ratio_h, 36+gap*3);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*2, F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*3), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*4);
        grayline_y_end = F_to_int(ratio_h, 36+gap*4);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*1, F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*4), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*5);
        grayline_y_end = F_to_int(ratio_h, 36+gap*5);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("0", F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*5), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        //*******************************  Draw Green bar object ***************************************************//

        Paint paintBar = new Paint(); // color paints initialize
        final Bitmap bar_green = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.histogram_green)).getBitmap();
        final Bitmap bar_gray = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.histogram_gray)).getBitmap();
        final Bitmap bar_origin = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.histogram_origin)).getBitmap();
        Paint paintBarHead = new Paint();
        final Bitmap histogram_red_head = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.histogram_red_head)).getBitmap();

        // spread the remaining width evenly between the bars
        int bar_total_w = F_to_int(ratio_w,80) + interval + (list_value.size()-1)*2*interval;
        int modify_total = F_to_int(ratio_w,748)-bar_total_w;
        // Same spacing rule as the calorie day chart; a one-entry list divides by zero here.
        int modify_single = modify_total/((list_value.size()-1)*2);

        int count = 0;

        for(int a=F_to_int(ratio_w,80); a<grayline_x_end && list_value.size() != count; a+=(interval+modify_single)*2) {
            // floatValue() over the int axis top is float division, so 2650 against 5300 gives
            // half of 320*ratio_h.
            int bar_height = (int)((list_value.get(count).floatValue() / DrawMaxday_value) * (320 * ratio_h));
            /**********************Draw Bar**************************/
            Rect rectBar = new Rect(a, F_to_int(ratio_h, 356) - bar_height, a + interval, F_to_int(ratio_h, 356));

            // Band edges: exactly 2000 falls in the green band and exactly 4000 in the origin
            // band.
            if(list_value.get(count) < 2000){
                lockedCanvas.drawBitmap(bar_gray, null, rectBar, paintBar);
            }else if((list_value.get(count) >= 2000) && (list_value.get(count) < 4000)){
                lockedCanvas.drawBitmap(bar_green, null, rectBar, paintBar);
            }else{
                lockedCanvas.drawBitmap(bar_origin, null, rectBar, paintBar);
            }

            count = count + 1;
            // label every second bar with its hour
            if ( count%2 == 0 && count > 0)
            {
                paint_black_text_day_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "24", 2, ratio_w, ratio_h));
                // Same odd-index hour labels as the calorie day chart: bars 1, 3 up to 23.
                lockedCanvas.drawText(""+(count-1), interval/2+a, F_to_int(ratio_h,395), paint_black_text_day_bottom);
            }
        }


        holder.unlockCanvasAndPost(lockedCanvas);
    }

    /**
     * Weekly step line chart, the same as Draw_LineChart_hotweek except for the step_green_bar
     * strip and the green points and segments, which are thinner because paint_green has stroke
     * width 1.
     */
    public void Draw_LineChart_stepweek (ArrayList<Float> list_value, int goal, int year, int month, int day_of_week, int day, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int arDate[] = new int[4];
        arDate[0] =  day; // day
        arDate[1] = month;  // month
        arDate[2] = year; // year
        arDate[3] = day_of_week; // day of week

        String week[] = { "週一", "週二", "週三", "週四", "週五", "週六", "週日" };

        int draw_textsize = 25;
        int bar_num = (2*list_value.size())+1; // total bar (2*valuelist_size+1)
        float ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        float ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;
        int gap = 64; // distance between two gray lines

        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        // With goal 8000 and a best day of 6500, the top is 8100 and the goal line sits at
        // 8000/8100 of the plot height.
        float Maxday_value = goal; //initiate Max with goal
        for(int a=0;a<list_value.size();a++){
            if(list_value.get(a) > Maxday_value){
                Maxday_value = list_value.get(a);
            }
        }
        int DrawMaxday_value = (int)((1.0f*Maxday_value/100+1)*100);
        int interval = (int)(648/bar_num*ratio_w);

        int grayline_x_start = F_to_int(ratio_w,80);
        // The grid end depends on the list size: 80 plus bar_num*interval, which is 725 at ratio 1
        // for seven values, rather than the fixed 748 of the daily and monthly charts.
        int grayline_x_end = grayline_x_start+(bar_num*interval);
        int grayline_y_start = F_to_int(ratio_h, 36);
        int grayline_y_end = F_to_int(ratio_h, 36);

        Paint paint_pinkBar = new Paint(); // color paint_basic_background initialize
        final Bitmap bar = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.step_green_bar)).getBitmap();
        Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370), F_to_int(ratio_w,748), F_to_int(ratio_h,412));
        lockedCanvas.drawBitmap(bar, null, rect_pinkBar, paint_pinkBar);


        //******************************* Draw six gray lines + y axis text *******************************************//

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+DrawMaxday_value, F_to_int(ratio_w,40), F_to_int(ratio_h,42), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*1);
        grayline_y_end = F_to_int(ratio_h, 36+gap*1);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*4, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*1), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*2);
        grayline_y_end = F_to_int(ratio_h, 36+gap*2);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*3, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*2), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*3);
        grayline_y_end = F_to_int(ratio_h, 36+gap*3);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*2, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*3), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*4);
        grayline_y_end = F_to_int(ratio_h, 36+gap*4);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*1, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*4), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*5);
        grayline_y_end = F_to_int(ratio_h, 36+gap*5);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("0", F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*5), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        ///////// 畫目標標線 ////////
        int goal_height = (int) (((float)goal/(float)DrawMaxday_value) * (320*ratio_h));
        for (int a=grayline_x_start; a<=grayline_x_end; a+=15)
        {
            lockedCanvas.drawLine(a,F_to_int(ratio_h,356)-goal_height,a+10,F_to_int(ratio_h,356)-goal_height,paint_origin);
        }

        int count = 0;

        // 畫出每個圓點與連到下一點的線
        for (int a=F_to_int(ratio_w,100)+interval; a<grayline_x_end; a+=interval*2){
            // count is bounded only by the x range, so the list must hold an entry for each
            // position that fits. Seven values at ratio 1 give point centres 164, 250 and so on up
            // to 680.
            int bar_height = (int) ( (list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h) );
            if (count < ((bar_num-1)/2)-1)
            {
                int bar_height2 = (int) ( (list_value.get(count+1)/(float)DrawMaxday_value)*(320*ratio_h) );
                lockedCanvas.drawLine(interval/2+a,F_to_int(ratio_h,356)-bar_height,interval/2+a+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_green);
            }
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 10), paint_green);
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 5), paint_white);

            paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, week[0], 2, ratio_w, ratio_h));
            // Labels run from six days before arDate on the left to arDate's own day on the right.
            lockedCanvas.drawText(""+ WeekBackward(6-count,arDate), interval/2+a, F_to_int(ratio_h,402), paint_black_text_bottom);

            count = count + 1;
        }

        holder.unlockCanvasAndPost(lockedCanvas);
    }

    /**
     * Monthly step line chart. Unlike the calorie monthly chart, the first point starts one
     * interval further right, at reference x 80 + interval, and the strip is step_green_bar.
     */
    public void Draw_LineChart_stepmonth (ArrayList<Float> list_value, int goal, int year, int month, int day_of_week, int day, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {

        int arDate[] = new int[4];
        arDate[0] =  day; // day
        arDate[1] = month;  // month
        arDate[2] = year; // year
        arDate[3] = day_of_week; // day of week

        int draw_textsize = 25;
        int bar_num = (2*list_value.size())+1; // total bar (2*valuelist_size+1)
        float ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        float ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;
        int gap = 64; // distance between two gray lines

        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        float Maxday_value = goal; //initiate Max with goal
        for(int a=0;a<list_value.size();a++){
            if(list_value.get(a) > Maxday_value){
                Maxday_value = list_value.get(a);
            }
        }
        int DrawMaxday_value = (int)((1.0f*Maxday_value/100+1)*100);
        int interval = (int)(648/bar_num*ratio_w);

        int grayline_x_start = F_to_int(ratio_w,80);
        int grayline_x_end = F_to_int(ratio_w,748);
        int grayline_y_start = F_to_int(ratio_h, 36);
        int grayline_y_end = F_to_int(ratio_h, 36);

        //Draw Paint Bar

        Paint paint_pinkBar = new Paint(); // color paint_basic_background initialize
        final Bitmap bar = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.step_green_bar)).getBitmap();
        Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370), F_to_int(ratio_w,748), F_to_int(ratio_h,422));
        lockedCanvas.drawBitmap(bar, null, rect_pinkBar, paint_pinkBar);


        //******************************* Draw six gray lines + y axis text *******************************************//

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+DrawMaxday_value, F_to_int(ratio_w,40), F_to_int(ratio_h,42), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*1);
        grayline_y_end = F_to_int(ratio_h, 36+gap*1);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*4, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*1), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*2);
        grayline_y_end = F_to_int(ratio_h, 36+gap*2);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*3, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*2), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*3);
        grayline_y_end = F_to_int(ratio_h, 36+gap*3);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*2, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*3), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*4);
        grayline_y_end = F_to_int(ratio_h, 36+gap*4);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ DrawMaxday_value/5*1, F_to_int(ratio_w,40), F_to_int(ratio_h,42+gap*4), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*5);
        grayline_y_end = F_to_int(ratio_h, 36+gap*5);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("0", F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*5), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        ///////// 畫目標標線 ////////
        int goal_height = (int) (((float)goal/(float)DrawMaxday_value) * (320*ratio_h));
        for (int a=grayline_x_start; a<=grayline_x_end; a+=15)
        {
            lockedCanvas.drawLine(a,F_to_int(ratio_h,356)-goal_height,a+10,F_to_int(ratio_h,356)-goal_height,paint_origin);
        }

        int count = 0;

        // spread the remaining width evenly between the points
        int bar_total_w = F_to_int(ratio_w,80) + interval + (list_value.size()-1)*2*interval;
        int modify_total = F_to_int(ratio_w,748)-bar_total_w;
        // Same spreading as the calorie month chart: 30 values at ratio 1 give modify_single 1 and
        // a 22-pixel step.
        int modify_single = modify_total/((list_value.size()-1)*2);

        // 畫出每個圓點與連到下一點的線
        for (int a=F_to_int(ratio_w,80)+interval; a<grayline_x_end; a+=(interval+modify_single)*2){

            // With 30 values at ratio 1, positions are 90 + 22k up to count 26 at 662, then 682,
            // 702 and 722. The count-30 pass reaches 742 and breaks. If the start shift pushed a
            // past 748 first, the remaining values would not be drawn.
            if (count > list_value.size()-4) // 最後幾點不加修正間距
            {
                a -= modify_single*2;
            }
            if (list_value.size() == count)
            {
                break;
            }

            int bar_height = (int) ( (list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h) );
            if (count < ((bar_num-1)/2)-1)
            {
                int bar_height2 = (int) ( (list_value.get(count+1)/(float)DrawMaxday_value)*(320*ratio_h) );
                // Segments and discs use paint_green, so their colour matches the weekly step
                // chart.
                lockedCanvas.drawLine(interval/2+a,F_to_int(ratio_h,356)-bar_height,interval/2+a+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_green);
            }
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 10), paint_green);
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 5), paint_white);

            if (count % 5 ==0) {
                paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "2/4", 3, ratio_w, ratio_h));
                // Labels at counts 0, 5 up to 25 show dates 30 down to 5 days before arDate.
                lockedCanvas.drawText("" + MonthBackward(30 - count, arDate), interval / 2 + a, F_to_int(ratio_h, 402), paint_black_text_bottom);
            }

            count = count + 1;
        }

        holder.unlockCanvasAndPost(lockedCanvas);
    }


    /**
     * Hourly stationary-minutes bar chart on a fixed 0 to 60 scale. Bars below 40 use
     * histogram_purple and 40 or more histogram_origin. list_value is not searched for a maximum,
     * so a value above 60 gives a bar taller than the grid. At least two entries are needed for
     * the spacing divisor.
     */
    public void Draw_Histogram_staticday (ArrayList<Float> list_value, int goal, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int draw_textsize = 25;
        int bar_num = (2*list_value.size())+1; // total bar (2*valuelist_size+1)
        float ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        float ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;
        int gap = 64; // distance between two gray lines

        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        // Example: 30 minutes is 30/60 of 320*ratio_h, half the plot, so the bar top is at
        // reference y 196, midway between the 36 and 24 lines.
        int DrawMaxday_value = 60; // fixed scale: 60 minutes
        int interval = (int)(648/bar_num*ratio_w); // width of one bar

        //******************************* Draw six gray lines + y axis text *******************************************//

        int grayline_x_start = F_to_int(ratio_w,80);
        int grayline_x_end = F_to_int(ratio_w,748);
        int grayline_y_start = F_to_int(ratio_h, 36);
        int grayline_y_end = F_to_int(ratio_h, 36);

        // These labels are sized against the two-character sample "20"; every label on this fixed
        // scale has at most two digits.
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "20", 2, ratio_w, ratio_h));
        lockedCanvas.drawText(""+DrawMaxday_value, F_to_int(ratio_w,50), F_to_int(ratio_h,42), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*1);
        grayline_y_end = F_to_int(ratio_h, 36+gap*1);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "20", 2, ratio_w, ratio_h));
        // The hard-coded labels split 60 into fifths (48, 36, 24, 12), matching the five equal
        // gaps between grid lines.
        lockedCanvas.drawText(""+ 48, F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*1), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*2);
        grayline_y_end = F_to_int(ratio_h, 36+gap*2);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "20", 2, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ 36, F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*2), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*3);
        grayline_y_end = F_to_int(ratio_h, 36+gap*3);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "20", 2, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ 24, F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*3), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*4);
        grayline_y_end = F_to_int(ratio_h, 36+gap*4);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "20", 2, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ 12, F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*4), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 36+gap*5);
        grayline_y_end = F_to_int(ratio_h, 36+gap*5);
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "20", 2, ratio_w, ratio_h));
        lockedCanvas.drawText("0", F_to_int(ratio_w,50), F_to_int(ratio_h,42+gap*5), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        //*******************************  Draw bar object ***************************************************//

        Paint paintBar = new Paint(); // color paints initialize
        final Bitmap bar_origin = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.histogram_origin)).getBitmap();
        final Bitmap bar_purple = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.histogram_purple)).getBitmap();
        final Bitmap bar_gray = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.histogram_gray)).getBitmap();
        Paint paintBarHead = new Paint();
        final Bitmap histogram_red_head = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.histogram_red_head)).getBitmap();

        // spread the remaining width evenly between the bars
        int bar_total_w = F_to_int(ratio_w,80) + interval + (list_value.size()-1)*2*interval;
        int modify_total = F_to_int(ratio_w,748)-bar_total_w;
        // Same spacing rule as the other day charts; 24 values at ratio 1 give one extra pixel per
        // slot.
        int modify_single = modify_total/((list_value.size()-1)*2);
        int count = 0;

        for (int a=F_to_int(ratio_w,80);a<grayline_x_end && list_value.size()!=count;a+=(interval+modify_single)*2 ){

            int bar_height = (int) ((list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h));
            Rect rectBar = new Rect(a, F_to_int(ratio_h,356)-bar_height, a+interval, F_to_int(ratio_h,356));
            // The bands have one edge: exactly 40 falls in the origin band.
            if(list_value.get(count) < 40){
                lockedCanvas.drawBitmap(bar_purple, null, rectBar, paintBar);
            }else{
                lockedCanvas.drawBitmap(bar_origin, null, rectBar, paintBar);
            }

            count = count + 1;
            // label every second bar with its hour
            if ( count%2 == 0 && count > 0)
            {
                paint_black_text_day_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "24", 2, ratio_w, ratio_h));
                // Hour labels on bars 1, 3 up to 23, as in the other day charts.
                lockedCanvas.drawText(""+(count-1), interval/2+a, F_to_int(ratio_h,395), paint_black_text_day_bottom);
            }
        }



        holder.unlockCanvasAndPost(lockedCanvas);
    }


    public void Draw_LineChart_staticweek (ArrayList<Float> list_value, int goal, int year, int month, int day_of_week, int day, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int arDate[] = new int[4];
        arDate[0] =  day; // day
        arDate[1] = month;  // month
        arDate[2] = year; // year
        arDate[3] = day_of_week; // day of week

        String week[] = { "週一", "週二", "週三", "週四", "週五", "週六", "週日" };

        int draw_textsize = 25;
        int bar_num = (2*list_value.size())+1; // total bar (2*valuelist_size+1)
        float ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        float ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;
        int gap = 53; // distance between two gray lines

        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        float Maxday_value = list_value.get(0); //initiate Max
        for(int a=0;a<list_value.size();a++){
            if(list_value.get(a) > Maxday_value){
                Maxday_value = list_value.get(a);
            }
        }
        int DrawMaxday_value = 1440; // fixed scale: 24 hours in minutes
        int interval = (int)(648/bar_num*ratio_w);

        int grayline_x_start = F_to_int(ratio_w,80);
        int grayline_x_end = grayline_x_start+(bar_num*interval);
        // With the top line at 38, 38 + 6*53 = 356 puts the bottom line on the baseline that the
        // points are measured from.
        int grayline_y_start = F_to_int(ratio_h, 38);
        int grayline_y_end = F_to_int(ratio_h, 38);

        // 畫底色
        Paint paint_purpleBar = new Paint(); // color paint_basic_background initialize
        final Bitmap bar = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.static_purple_bar)).getBitmap();
        Rect rect_purpleBar = new Rect(0, F_to_int(ratio_h,370), F_to_int(ratio_w,748), F_to_int(ratio_h,412));
        lockedCanvas.drawBitmap(bar, null, rect_purpleBar, paint_purpleBar);

        // 畫24:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        // The hour labels are literal strings and do not depend on the data. The top label's
        // baseline is 4 reference pixels below its line and the others are 6 below (44 + 53k).
        lockedCanvas.drawText("24", F_to_int(ratio_w,40), F_to_int(ratio_h,42), paint_black_text);

        // 畫線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*1);
        grayline_y_end = F_to_int(ratio_h, 38+gap*1);

        // 畫20:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("20", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*1), paint_black_text);

        // 畫線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*2);
        grayline_y_end = F_to_int(ratio_h, 38+gap*2);

        // 畫16:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("16", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*2), paint_black_text);

        // 畫線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*3);
        grayline_y_end = F_to_int(ratio_h, 38+gap*3);

        // 畫12:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("12", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*3), paint_black_text);

        // 畫線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*4);
        grayline_y_end = F_to_int(ratio_h, 38+gap*4);

        // 畫08:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("8", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*4), paint_black_text);

        // 畫線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*5);
        grayline_y_end = F_to_int(ratio_h, 38+gap*5);

        // 畫04:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("4", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*5), paint_black_text);

        // 畫線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*6);
        grayline_y_end = F_to_int(ratio_h, 38+gap*6);
        // 畫00:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("0", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*6), paint_black_text);

        // 畫最底線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        ///////// 畫目標標線 ////////
        int goal_height = (int) (((float)goal/(float)DrawMaxday_value) * (320*ratio_h));
        // A goal of 480 minutes sits 480/1440*320 = 106 reference pixels above the baseline.
        for (int a=grayline_x_start; a<=grayline_x_end; a+=15)
        {
            lockedCanvas.drawLine(a,F_to_int(ratio_h,356)-goal_height,a+10,F_to_int(ratio_h,356)-goal_height,paint_origin);
        }

        int count = 0;

        // 畫出每個圓點與連到下一點的線
        for (int a=F_to_int(ratio_w,100)+interval; a<grayline_x_end; a+=interval*2){
            // 318 is the span from the top line at 38 to the baseline at 356: 720 minutes gives
            // 159 pixels and lands on the 12 line at y 197, and 1440 reaches the 24 line.
            int bar_height = (int) ( (list_value.get(count)/(float)DrawMaxday_value)*(318*ratio_h) );
            if (count < ((bar_num-1)/2)-1)
            {
                int bar_height2 = (int) ( (list_value.get(count+1)/(float)DrawMaxday_value)*(318*ratio_h) );
                lockedCanvas.drawLine(interval/2+a,F_to_int(ratio_h,356)-bar_height,interval/2+a+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_purple);
            }
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 10), paint_purple);
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 5), paint_white);

            paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, week[0], 2, ratio_w, ratio_h));
            // Day names run oldest to newest from left to right, ending on arDate's own day.
            lockedCanvas.drawText(""+ WeekBackward(6-count,arDate), interval/2+a, F_to_int(ratio_h,402), paint_black_text_bottom);

            count = count + 1;
        }
        holder.unlockCanvasAndPost(lockedCanvas);
    }


    /**
     * Monthly stationary-time chart. It has the weekly version's fixed 1440-minute scale and hour
     * grid, a full-width grid from 80 to 748, and month spacing and every-fifth-point date labels
     * as in Draw_LineChart_stepmonth, including the start at 80 + interval.
     */
    public void Draw_LineChart_staticmonth (ArrayList<Float> list_value, int goal, int year, int month, int day_of_week, int day, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int arDate[] = new int[4];
        arDate[0] =  day; // day
        arDate[1] = month;  // month
        arDate[2] = year; // year
        arDate[3] = day_of_week; // day of week

        int draw_textsize = 25;
        int bar_num = (2*list_value.size())+1; // total bar (2*valuelist_size+1)
        float ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        float ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;
        int gap = 53; // distance between two gray lines

        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        float Maxday_value = 1440f; //initiate Max
        for(int a=0;a<list_value.size();a++){
            if(list_value.get(a) > Maxday_value){
                Maxday_value = list_value.get(a);
            }
        }
        int DrawMaxday_value = 1440; // fixed scale: 24 hours in minutes
        int interval = (int)(648/bar_num*ratio_w);

        int grayline_x_start = F_to_int(ratio_w,80);
        int grayline_x_end = F_to_int(ratio_w,748);
        int grayline_y_start = F_to_int(ratio_h, 36);
        int grayline_y_end = F_to_int(ratio_h, 36);

        //Draw Paint Bar

        Paint paint_purpleBar = new Paint(); // color paint_basic_background initialize
        final Bitmap bar = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.static_purple_bar)).getBitmap();
        // Same taller strip as the other monthly charts, from reference y 370 to 422.
        Rect rect_purpleBar = new Rect(0, F_to_int(ratio_h,370), F_to_int(ratio_w,748), F_to_int(ratio_h,422));
        lockedCanvas.drawBitmap(bar, null, rect_purpleBar, paint_purpleBar);


        // 畫24:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("24", F_to_int(ratio_w,40), F_to_int(ratio_h,42), paint_black_text);

        // 畫線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*1);
        grayline_y_end = F_to_int(ratio_h, 38+gap*1);

        // 畫20:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("20", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*1), paint_black_text);


        // 畫線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*2);
        grayline_y_end = F_to_int(ratio_h, 38+gap*2);

        // 畫16:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("16", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*2), paint_black_text);

        // 畫線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*3);
        grayline_y_end = F_to_int(ratio_h, 38+gap*3);

        // 畫12:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("12", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*3), paint_black_text);

        // 畫線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*4);
        grayline_y_end = F_to_int(ratio_h, 38+gap*4);

        // 畫08:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("8", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*4), paint_black_text);

        // 畫線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*5);
        grayline_y_end = F_to_int(ratio_h, 38+gap*5);

        // 畫04:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("4", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*5), paint_black_text);

        // 畫線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*6);
        grayline_y_end = F_to_int(ratio_h, 38+gap*6);
        // 畫00:00
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("0", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*6), paint_black_text);

        // 畫最底線
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);


        ///////// 畫目標標線 ////////
        int goal_height = (int) (((float)goal/(float)DrawMaxday_value) * (318*ratio_h));
        // Points and goal line both use the 318*ratio_h scale here, so a goal of 720 lies on the
        // 12 line.
        for (int a=grayline_x_start; a<=grayline_x_end; a+=15)
        {
            lockedCanvas.drawLine(a,F_to_int(ratio_h,356)-goal_height,a+10,F_to_int(ratio_h,356)-goal_height,paint_origin);
        }

        int count = 0;

        // spread the remaining width evenly between the points
        int bar_total_w = F_to_int(ratio_w,80) + interval + (list_value.size()-1)*2*interval;
        int modify_total = F_to_int(ratio_w,748)-bar_total_w;
        int modify_single = modify_total/((list_value.size()-1)*2);

        // 畫出每個圓點與連到下一點的線
        for (int a=F_to_int(ratio_w,80)+interval; a<grayline_x_end; a+=(interval+modify_single)*2){

            // The same end-of-row correction as the other monthly charts: the last points are
            // 2*interval apart.
            if (count > list_value.size()-4) // 最後幾點不加修正間距
            {
                a -= modify_single*2;
            }
            if (list_value.size() == count)
            {
                break;
            }

            // A value above 1440 is not clamped and rises above the top grid line.
            int bar_height = (int) ( (list_value.get(count)/(float)DrawMaxday_value)*(318*ratio_h) );
            if (count < ((bar_num-1)/2)-1)
            {
                int bar_height2 = (int) ( (list_value.get(count+1)/(float)DrawMaxday_value)*(318*ratio_h) );
                lockedCanvas.drawLine(interval/2+a,F_to_int(ratio_h,356)-bar_height,interval/2+a+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_purple);
            }
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 10), paint_purple);
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 5), paint_white);

            if (count % 5 ==0) {
                paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "24", 2, ratio_w, ratio_h));
                // Day labels here are sized against the two-character sample "24".
                lockedCanvas.drawText("" + MonthBackward(30 - count, arDate), interval / 2 + a, F_to_int(ratio_h, 402), paint_black_text_bottom);
            }

            count = count + 1;
        }

        holder.unlockCanvasAndPost(lockedCanvas);
    }




    /**
     * Draws one night's sleep as a horizontal bar in three sections, with widths proportional to
     * section1, section2 and section3 over 700 reference pixels. A marker line with the zzz icon
     * follows at the end of the first section. A blue strip with a triangle at each end carries
     * start_time and end_time. Later draws cover earlier ones, so the strip and times overlay the
     * bottom of the section bars.
     */
    public void Draw_Histogram_sleepday (String start_time, String end_time, int section1, int section2, int section3, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int draw_textsize = 25;
        int base_position = 0;
        float ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        float ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;

        //********************************* Section widths (700 px in total) *****************************************************//
        int total_min = section1+section2+section3;
        // Example: sections of 60, 300 and 60 at ratio 1 give widths 60/420*700 = 100 and 500. The
        // third takes the rest, 700 - 600 = 100, so the three always add up to 700*ratio_w. If all
        // three are 0, 0/0 is NaN and the int cast makes the first two widths 0.
        int section1Width = (int)((float)section1/total_min*ratio_w*700);
        int section2Width = (int)((float)section2/total_min*ratio_w*700);
        int section3Width = F_to_int(ratio_w,700)-section1Width-section2Width;
        // When both truncated widths are 0, which includes the case where only section3 has
        // minutes, the third bar collapses to width 0. base_position then moves the marker line
        // and zzz icon 150 reference pixels right.
        if(section1Width == 0 && section2Width == 0)
        {
            section3Width = 0;
            base_position = 150;
        }

        /************************************* Get SurfaceView *****************************************/
        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        /************************************ Draw Sleep Bar *************************************/
        Paint paint_bar = new Paint();
        paint_bar.setAntiAlias(true);
        Bitmap bar = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.sleep_pink_bar)).getBitmap();
        // The first section starts at reference x 24 and is 120 reference pixels tall, from y 170
        // to 290.
        Rect rectbar = new Rect(F_to_int(ratio_w,24), F_to_int(ratio_h,170), F_to_int(ratio_w,24)+section1Width, F_to_int(ratio_h,290));
        lockedCanvas.drawBitmap(bar, null, rectbar, paint_bar);
        // A one-pixel-wide black line from y 50 to 290 marks the end of the first section, shifted
        // by base_position. The zzz icon is drawn just above it in a box 53 wide and 30 tall.
        lockedCanvas.drawLine(F_to_int(ratio_w,24)+F_to_int(ratio_w,base_position)+section1Width, F_to_int(ratio_h,50), F_to_int(ratio_w,25)+F_to_int(ratio_w,base_position)+section1Width, F_to_int(ratio_h,290), paint_black);
        final Bitmap zzz = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.sleep_zzz)).getBitmap();
        Rect rectzzz = new Rect(F_to_int(ratio_w,4)+F_to_int(ratio_w,base_position)+section1Width, F_to_int(ratio_h,0), F_to_int(ratio_w,57)+F_to_int(ratio_w,base_position)+section1Width, F_to_int(ratio_h,30));
        lockedCanvas.drawBitmap(zzz, null, rectzzz, paint_bar);

        // bar is reassigned for each section, so one local serves all three bitmaps.
        bar = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.sleep_gray_bar)).getBitmap();
        // The second section starts at x 25, one pixel right of the first section's origin, and
        // rises from y 70, higher than the other two sections.
        Rect rectbar1 = new Rect(F_to_int(ratio_w,25)+section1Width, F_to_int(ratio_h,70), F_to_int(ratio_w,25)+section1Width+section2Width, F_to_int(ratio_h,290));
        lockedCanvas.drawBitmap(bar, null, rectbar1, paint_bar);

        bar = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.sleep_origin_bar)).getBitmap();
        // The third section follows directly after the second and has the same 120-pixel height as
        // the first.
        Rect rectbar2 = new Rect(F_to_int(ratio_w,25)+section1Width+section2Width, F_to_int(ratio_h,170), F_to_int(ratio_w,25)+section1Width+section2Width+section3Width, F_to_int(ratio_h,290));
        lockedCanvas.drawBitmap(bar, null, rectbar2, paint_bar);

        Paint paintTriangle = new Paint();
        paintTriangle.setAntiAlias(true);
        final Bitmap triangle = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.sleep_blue_triangle)).getBitmap();
        // Triangles sit at both ends, from 0 to 48 and from 700 to 748. The blue strip between
        // them, drawn next at y 245 to 290, covers the lower part of every section.
        Rect rectTriangle = new Rect(0, F_to_int(ratio_h,225), F_to_int(ratio_w,48), F_to_int(ratio_h,290));
        lockedCanvas.drawBitmap(triangle, null, rectTriangle, paintTriangle);
        Rect rectTriangle1 = new Rect(F_to_int(ratio_w,700), F_to_int(ratio_h,225), F_to_int(ratio_w,748), F_to_int(ratio_h,290));
        lockedCanvas.drawBitmap(triangle, null, rectTriangle1, paintTriangle);

        final Bitmap trianglebar = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.sleep_blue_bar)).getBitmap();
        Rect trianglebarrect = new Rect(F_to_int(ratio_w,48), F_to_int(ratio_h,245), F_to_int(ratio_w,700), F_to_int(ratio_h,290));
        lockedCanvas.drawBitmap(trianglebar, null, trianglebarrect, paintTriangle);

        // Both times are sized against the seven-character sample and drawn centred at x 60 and
        // 688, on top of the strip.
        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "00:00am", 7, ratio_w, ratio_h));
        lockedCanvas.drawText(""+ start_time, F_to_int(ratio_w,60), F_to_int(ratio_h,278), paint_black_text);
        lockedCanvas.drawText(""+ end_time, F_to_int(ratio_w,688), F_to_int(ratio_h,278), paint_black_text);

        holder.unlockCanvasAndPost(lockedCanvas);
    }

    /**
     * Weekly sleep chart on the same fixed 24-hour scale as the stationary weekly chart, with the
     * sleep_blue_bar2 strip and blue points. Points and the goal line are scaled by 320*ratio_h
     * from the baseline at 356.
     */
    public void Draw_LineChart_sleepweek (ArrayList<Float> list_value, int goal, int year, int month, int day_of_week, int day, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int arDate[] = new int[4];
        arDate[0] =  day; // day
        arDate[1] = month;  // month
        arDate[2] = year; // year
        arDate[3] = day_of_week; // day of week

        String week[] = { "週一", "週二", "週三", "週四", "週五", "週六", "週日" };

        int draw_textsize = 25;
        int bar_num = (2*list_value.size())+1; // total bar (2*valuelist_size+1)
        float ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        float ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;
        int gap = 53; // distance between two gray lines

        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        float Maxday_value = 1440f; //initiate Max

        for(int a=0;a<list_value.size();a++){
            if(list_value.get(a) > Maxday_value){
                Maxday_value = list_value.get(a);
            }
        }
        int DrawMaxday_value = 1440; // fixed scale: 24 hours in minutes
        int interval = (int)(648/bar_num*ratio_w);

        // 設定起始點 x,y
        int grayline_x_start = F_to_int(ratio_w,80);
        // As in the other weekly charts, the grid ends at 80 plus bar_num*interval, which is 725
        // at ratio 1 for seven values.
        int grayline_x_end = grayline_x_start+(bar_num*interval);
        int grayline_y_start = F_to_int(ratio_h, 36);
        int grayline_y_end = F_to_int(ratio_h, 36);

        //Draw Paint Bar

        Paint paint_pinkBar = new Paint(); // color paint_basic_background initialize
        final Bitmap bar = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.sleep_blue_bar2)).getBitmap();
        Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370), F_to_int(ratio_w,748), F_to_int(ratio_h,412));
        lockedCanvas.drawBitmap(bar, null, rect_pinkBar, paint_pinkBar);


        //******************************* Draw seven gray lines + y axis text *******************************************//

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("24", F_to_int(ratio_w,40), F_to_int(ratio_h,42), paint_black_text);

        // The top line here is at 36, while the six lines below follow 38 + 53k.
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*1);
        grayline_y_end = F_to_int(ratio_h, 38+gap*1);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("20", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*1), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*2);
        grayline_y_end = F_to_int(ratio_h, 38+gap*2);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("16", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*2), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*3);
        grayline_y_end = F_to_int(ratio_h, 38+gap*3);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("12", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*3), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);


        grayline_y_start = F_to_int(ratio_h, 38+gap*4);
        grayline_y_end = F_to_int(ratio_h, 38+gap*4);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("8", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*4), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*5);
        grayline_y_end = F_to_int(ratio_h, 38+gap*5);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("4", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*5), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);


        grayline_y_start = F_to_int(ratio_h, 38+gap*6);
        grayline_y_end = F_to_int(ratio_h, 38+gap*6);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("0", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*6), paint_black_text);
        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        ///////// 畫目標標線 ////////
        int goal_height = (int) (((float)goal/(float)DrawMaxday_value) * (320*ratio_h));
        for (int a=grayline_x_start; a<=grayline_x_end; a+=15)
        {
            lockedCanvas.drawLine(a,F_to_int(ratio_h,356)-goal_height,a+10,F_to_int(ratio_h,356)-goal_height,paint_origin);
        }

        int count = 0;

        // 畫出每個圓點與連到下一點的線
        for (int a=F_to_int(ratio_w,100)+interval; a<grayline_x_end; a+=interval*2){
            // 480 minutes maps to 480/1440*320 = 106 reference pixels above the baseline. Values
            // above 1440 are not clamped and rise above the top line.
            int bar_height = (int) ( (list_value.get(count)/(float)DrawMaxday_value)*(320*ratio_h) );
            if (count < ((bar_num-1)/2)-1)
            {
                int bar_height2 = (int) ( (list_value.get(count+1)/(float)DrawMaxday_value)*(320*ratio_h) );
                lockedCanvas.drawLine(interval/2+a,F_to_int(ratio_h,356)-bar_height,interval/2+a+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_blue);
            }
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 10), paint_blue);
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 5), paint_white);

            paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, week[0], 2, ratio_w, ratio_h));
            // Labels run from six days before arDate on the left to arDate's own day on the right.
            lockedCanvas.drawText(""+ WeekBackward(6-count,arDate), interval/2+a, F_to_int(ratio_h,402), paint_black_text_bottom);

            count = count + 1;
        }

        holder.unlockCanvasAndPost(lockedCanvas);
    }

    /**
     * Monthly sleep chart with a fixed 24-hour scale and full-width grid. Spacing, start position
     * and every-fifth-point labels follow Draw_LineChart_stepmonth, in blue.
     */
    public void Draw_LineChart_sleepmonth (ArrayList<Float> list_value, int goal, int year, int month, int day_of_week, int day, SurfaceHolder sfh, SurfaceView histogram, Canvas canvas)
    {
        int arDate[] = new int[4];
        arDate[0] =  day; // day
        arDate[1] = month;  // month
        arDate[2] = year; // year
        arDate[3] = day_of_week; // day of week

        int draw_textsize = 25;
        int bar_num = (2*list_value.size())+1; // total bar (2*valuelist_size+1)
        float ratio_w = Engine.SystemInfo_2.RATIO_W_PORTRAIT;
        float ratio_h = Engine.SystemInfo_2.RATIO_H_PORTRAIT;
        int gap = 53; // distance between two gray lines

        SurfaceHolder holder = histogram.getHolder();
        Canvas lockedCanvas = holder.lockCanvas(); //Canvasreference created
        lockedCanvas.drawColor(Color.WHITE);

        float Maxday_value = 1440f; //initiate Max
        for(int a=0;a<list_value.size();a++){
            if(list_value.get(a) > Maxday_value){
                Maxday_value = list_value.get(a);
            }
        }
        int DrawMaxday_value = 1440; // fixed scale: 24 hours in minutes
        int interval = (int)(648/bar_num*ratio_w);

        int grayline_x_start = F_to_int(ratio_w,80);
        int grayline_x_end = F_to_int(ratio_w,748);
        int grayline_y_start = F_to_int(ratio_h, 36);
        int grayline_y_end = F_to_int(ratio_h, 36);

        //Draw Paint Bar

        Paint paint_pinkBar = new Paint(); // color paint_basic_background initialize
        // Same taller strip as the other monthly charts, ending at reference y 422.
        final Bitmap bar = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.sleep_blue_bar2)).getBitmap();
        Rect rect_pinkBar = new Rect(0, F_to_int(ratio_h,370), F_to_int(ratio_w,748), F_to_int(ratio_h,422));
        lockedCanvas.drawBitmap(bar, null, rect_pinkBar, paint_pinkBar);


        //******************************* Draw seven gray lines + y axis text *******************************************//

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("24", F_to_int(ratio_w,40), F_to_int(ratio_h,42), paint_black_text);

        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*1);
        grayline_y_end = F_to_int(ratio_h, 38+gap*1);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("20", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*1), paint_black_text);

        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*2);
        grayline_y_end = F_to_int(ratio_h, 38+gap*2);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("16", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*2), paint_black_text);

        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*3);
        grayline_y_end = F_to_int(ratio_h, 38+gap*3);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("12", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*3), paint_black_text);

        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*4);
        grayline_y_end = F_to_int(ratio_h, 38+gap*4);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("8", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*4), paint_black_text);

        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*5);
        grayline_y_end = F_to_int(ratio_h, 38+gap*5);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("4", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*5), paint_black_text);

        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        grayline_y_start = F_to_int(ratio_h, 38+gap*6);
        grayline_y_end = F_to_int(ratio_h, 38+gap*6);

        paint_black_text.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "0", 1, ratio_w, ratio_h));
        lockedCanvas.drawText("0", F_to_int(ratio_w,40), F_to_int(ratio_h,44+gap*6), paint_black_text);

        lockedCanvas.drawLine(grayline_x_start,grayline_y_start,grayline_x_end,grayline_y_end,paint_gray);

        ///////// 畫目標標線 ////////
        int goal_height = (int) (((float)goal/(float)DrawMaxday_value) * (320*ratio_h));
        for (int a=grayline_x_start; a<=grayline_x_end; a+=15)
        {
            lockedCanvas.drawLine(a,F_to_int(ratio_h,356)-goal_height,a+10,F_to_int(ratio_h,356)-goal_height,paint_origin);
        }

        int count = 0;

        // spread the remaining width evenly between the points
        int bar_total_w = F_to_int(ratio_w,80) + interval + (list_value.size()-1)*2*interval;
        int modify_total = F_to_int(ratio_w,748)-bar_total_w;
        // 30 values at ratio 1 give modify_single 1, so points advance 22 pixels until the last
        // few.
        int modify_single = modify_total/((list_value.size()-1)*2);

        // 畫出每個圓點與連到下一點的線
        for (int a=F_to_int(ratio_w,80)+interval; a<grayline_x_end; a+=(interval+modify_single)*2){

            // The last three points drop the extra spacing, so they sit 2*interval apart before
            // the loop breaks at count equal to the list size.
            if (count > list_value.size()-4) // 最後幾點不加修正間距
            {
                a -= modify_single*2;
            }
            if (list_value.size() == count)
            {
                break;
            }

            // At this 318 scale, 720 minutes is 159 reference pixels up, on the 12 line.
            int bar_height = (int) ( (list_value.get(count)/(float)DrawMaxday_value)*(318*ratio_h) );
            if (count < ((bar_num-1)/2)-1)
            {
                int bar_height2 = (int) ( (list_value.get(count+1)/(float)DrawMaxday_value)*(318*ratio_h) );
                lockedCanvas.drawLine(interval/2+a,F_to_int(ratio_h,356)-bar_height,interval/2+a+interval*2,F_to_int(ratio_h,356)-bar_height2,paint_blue);
            }
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 10), paint_blue);
            lockedCanvas.drawCircle(interval/2+a, F_to_int(ratio_h, 356) - bar_height, F_to_int(ratio_w, 5), paint_white);

            if (count % 5 ==0) {
                paint_black_text_bottom.setTextSize(Engine.CalcTextSize_2.SetDrawTextSize(draw_textsize, "24", 2, ratio_w, ratio_h));
                // Labels at counts 0, 5 up to 25 show dates 30 down to 5 days before arDate.
                lockedCanvas.drawText("" + MonthBackward(30 - count, arDate), interval / 2 + a, F_to_int(ratio_h, 402), paint_black_text_bottom);
            }


            count = count + 1;
        }

        holder.unlockCanvasAndPost(lockedCanvas);
    }



    // scale a reference pixel value by the screen ratio
    int F_to_int(float x, int y)
    {

        // Converts a reference-pixel value to screen pixels by multiplying by the ratio and
        // truncating toward zero: ratio 1.5 and 748 give 1122, and ratio 1.33 and 36 give 47
        // (47.88 truncated).
        return (int)((float)x*y);
    }


    // 往前推 nDay 天，回傳 M/d 格式的日期
    public String MonthBackward(int nDay, int arDate[])
    {
        // Returns the date nDay days before arDate's day, formatted as M/d by SimpleDateFormat in
        // the default locale. arDate[1] is a 0-based month: it is raised to 1-based here and
        // lowered again for Calendar.set.
        int iDay = arDate[0];
        int iMonth = arDate[1];
        int iYear = arDate[2];
        int iDay_of_week = arDate[3];
        String date_str = "";

        // Only a result of exactly 0 is adjusted by hand. A negative day goes straight to
        // Calendar, which is lenient by default and rolls it back into the previous month. Day 3
        // minus 5, after a 28-day month, lands on the 26th of that month.
        iDay = iDay - nDay;
        iMonth=iMonth+1;
        // At day 0, iMonth-1 equals the incoming 0-based month, which is also the 1-based number
        // of the previous month, with 0 standing for December. The tests below use it to pick that
        // month's length.
        if (iDay==0) { // if Month end change month number
            /** To 1/31, 3/31, 5/31, 7/31, 8/31, 10/31, 12/31 **/
            if (iMonth-1 == 1 || iMonth-1 == 3 || iMonth-1 == 5 || iMonth-1 == 7 || iMonth-1 == 8 || iMonth-1 == 10 || iMonth-1 == 0) {
                iDay = 31;
            }
    /* To 4/30, 6/30, 9/30, 11/30  */
            if (iMonth-1 == 4 || iMonth-1 == 6 || iMonth-1 == 9 || iMonth-1 == 11) {
                iDay = 30;
            }
    /* To 2/28, 2/29 */
            if(iMonth-1 == 2){
                // February gets 29 days when the year is divisible by 4 and 28 otherwise. The year
                // is still the incoming one, which is also February's own year.
                if(iYear % 4==1 || iYear % 4==2 || iYear % 4==3)
                    iDay = 28;
                if(iYear % 4==0)
                    iDay = 29;
            }
            // Steps back to the previous month. From January this wraps to 12 and the year drops
            // by one, so nDay equal to day in January yields the last day of the prior year's
            // December.
            if(--iMonth == 0){
                iMonth = 12;
                iYear = iYear-1;
            }
        }

        // A new formatter and Calendar are made on each call. Calendar.getInstance uses the
        // default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("M/d");
        Calendar calendar = Calendar.getInstance();
        // Calendar.set takes a 0-based month, hence iMonth - 1. It changes only the date fields
        // and leaves the current time of day in place.
        calendar.set(iYear,iMonth - 1,iDay);
        String dateString = sdf.format(calendar.getTime());

        date_str = dateString;
        return date_str;
    }

    // 往前推 nDay 天，回傳星期名稱
    public String WeekBackward(int nDay, int arDate[])
    {
        // Same date arithmetic as MonthBackward, but the result is formatted with pattern E, the
        // short day-of-week name in the default locale.
        int iDay = arDate[0];
        int iMonth = arDate[1];
        int iYear = arDate[2];
        int iDay_of_week = arDate[3];
        String date_str = "";
        // Logs the inputs on every call, so one weekly chart frame writes 14 debug lines: seven
        // calls with two lines each.
        Log.d("iDay",""+iDay);
        Log.d("nDay",""+nDay);
        iDay = iDay - nDay;
        iMonth=iMonth+1;
        if (iDay==0) { // if Month end change month number
            /** To 1/31, 3/31, 5/31, 7/31, 8/31, 10/31, 12/31 **/
            if (iMonth-1 == 1 || iMonth-1 == 3 || iMonth-1 == 5 || iMonth-1 == 7 || iMonth-1 == 8 || iMonth-1 == 10 || iMonth-1 == 0) {
                iDay = 31;
            }
    /* To 4/30, 6/30, 9/30, 11/30  */
            if (iMonth-1 == 4 || iMonth-1 == 6 || iMonth-1 == 9 || iMonth-1 == 11) {
                iDay = 30;
            }
    /* To 2/28, 2/29 */
            if(iMonth-1 == 2){
                if(iYear % 4==1 || iYear % 4==2 || iYear % 4==3)
                    iDay = 28;
                if(iYear % 4==0)
                    iDay = 29;
            }
            if(--iMonth == 0){
                iMonth = 12;
                iYear = iYear-1;
            }
        }

        // Example: nDay 6 from a Sunday gives the short name of the previous Monday. The weekly
        // charts pass 6 - count, so the names run oldest to newest from left to right.
        SimpleDateFormat sdf = new SimpleDateFormat("E");
        Calendar calendar = Calendar.getInstance();
        calendar.set(iYear,iMonth - 1,iDay);
        String dateString = sdf.format(calendar.getTime());

        date_str = dateString;
        return date_str;
    }

}
