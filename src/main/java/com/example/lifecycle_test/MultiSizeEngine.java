/*
 * Sizes text and reads the visible screen area for an Android app, measured against an 800x1232
 * reference size. The constructor stores a Context in a static field that both nested classes
 * read. SystemInfo casts it to an Activity to sample the visible window frame, and CalcTextSize
 * uses it to load typefaces from the assets folder "fonts/". SystemInfo polls the frame through a
 * Handler and writes static width, height and ratio fields. CalcTextSize grows a view's text size
 * until reference text fills the view, and can keep that size under a group number (1 to 5) for
 * later calls to reuse. A MultiSizeEngine must be built before either nested class runs, since
 * both dereference the static context.
 */
package com.example.lifecycle_test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

public class MultiSizeEngine {
    /**
     * Static, so every constructor call replaces the Context seen by all SystemInfo and
     * CalcTextSize code, and the last one built wins.
     */
    public static Context context;
    public static Class<?> LastPage;
    /**
     * One SystemInfo is shared by all engines, while each engine owns its own CalcTextSize, so
     * group sizes are not shared between engines.
     */
    public static SystemInfo SystemInfo_2 = new SystemInfo();
    public CalcTextSize CalcTextSize_2 = new CalcTextSize();


    public MultiSizeEngine(Context context){
        // Writes the static field through the instance.
        this.context = context;
    }

    public static class SystemInfo {
        /*SystemInfo*/
        public static float WIDTH_PORTRAIT = 0;
        public static float HEIGHT_PORTRAIT = 0;
        public static float RATIO_W_PORTRAIT = 0;
        public static float RATIO_H_PORTRAIT = 0;
        public static float RATIO_PORTRAIT = 0;
        public static float WIDTH_LANDSCAPE = 0;
        public static float HEIGHT_LANDSCAPE  = 0;
        public static float RATIO_W_LANDSCAPE = 0;
        public static float RATIO_H_LANDSCAPE  = 0;
        public static float RATIO_LANDSCAPE = 0;
        /**
         * Portrait ratios are measured against this 800x1232 reference size, landscape ratios
         * against the same size turned (1232x800).
         */
        public static float STANDER_HEIGHT_PORTRAIT = 1232;
        public static float STANDER_WIDTH_PORTRAIT = 800;
        public static float STANDER_HEIGHT_LANDSCAPE = 800;
        public static float STANDER_WIDTH_LANDSCAPE = 1232;
        /*GetSystemInfo*/
        public  Rect frame ;
        public  Handler get;
        /**
         * One counter serves both runnables, so a portrait and a landscape poll running at the
         * same time advance it together and each stops sooner.
         */
        int count=0;

        /**
         * new Handler() binds to the calling thread's Looper, so call this from the UI thread.
         * Each call replaces get, and the runnables and ReleasePortrait remove callbacks only from
         * the handler held there at that moment.
         */
        public  void GetScreendataPortrait(){
            get = new Handler();
            get.postDelayed(screendata_portrait,10);
        }

        public  void GetScreendataLandscape(){
            get = new Handler();
            get.postDelayed(screendata_landscape,10);
        }

        /**
         * Cancels a pending portrait sample but leaves count as it is, so the next poll starts
         * from that count.
         */
        public void ReleasePortrait(){
            get.removeCallbacks(screendata_portrait);
        }
        public Runnable screendata_portrait = new Runnable(){
            public void run() {
                // getWindowVisibleDisplayFrame gives the window area not covered by system
                // decorations. The context must be an Activity, or the cast throws
                // ClassCastException.
                frame = new Rect();
                ((Activity) context)
                        .getWindow()
                        .getDecorView()
                        .getWindowVisibleDisplayFrame(frame);
                WIDTH_PORTRAIT = frame.width();
                HEIGHT_PORTRAIT = frame.height();
                RATIO_W_PORTRAIT = WIDTH_PORTRAIT/STANDER_WIDTH_PORTRAIT;
                RATIO_H_PORTRAIT = HEIGHT_PORTRAIT/STANDER_HEIGHT_PORTRAIT;
                // The smaller axis ratio wins so scaled content fits both ways. For example, a
                // 1080x1920 frame gives 1080/800 = 1.35 and 1920/1232 ≈ 1.558, so RATIO_PORTRAIT
                // is 1.35.
                if(RATIO_W_PORTRAIT>RATIO_H_PORTRAIT) RATIO_PORTRAIT = RATIO_H_PORTRAIT;
                else RATIO_PORTRAIT = RATIO_W_PORTRAIT;
                // The sample runs twenty times, 10 ms apart, and the fields keep the last sample.
                // Then count goes back to 0 for the next poll.
                count++;
                if(count<20) get.postDelayed(screendata_portrait,10);
                else {
                    get.removeCallbacks(screendata_portrait);
                    count=0;
                }
            }
        };

        public Runnable screendata_landscape = new Runnable(){
            public void run() {
                frame = new Rect();
                ((Activity) context)
                        .getWindow()
                        .getDecorView()
                        .getWindowVisibleDisplayFrame(frame);
                WIDTH_LANDSCAPE = frame.width();
                HEIGHT_LANDSCAPE = frame.height();
                // Landscape divides by the turned reference, 1232 wide and 800 high.
                RATIO_W_LANDSCAPE = WIDTH_LANDSCAPE/STANDER_WIDTH_LANDSCAPE;
                RATIO_H_LANDSCAPE = HEIGHT_LANDSCAPE/STANDER_HEIGHT_LANDSCAPE;
                if(RATIO_W_LANDSCAPE>RATIO_H_LANDSCAPE) RATIO_LANDSCAPE = RATIO_H_LANDSCAPE;
                else RATIO_LANDSCAPE = RATIO_W_LANDSCAPE;
                count++;
                if(count<20) get.postDelayed(screendata_landscape,10);
                else {
                    get.removeCallbacks(screendata_landscape);
                    count=0;
                }
            }
        };
    }

    public static class CalcTextSize {
        /**
         * font and Setfonts live on past each call. A non-empty Fonts argument replaces Setfonts,
         * and a later call with "" reuses the last name given, starting from "arial.ttf".
         */
        Typeface font;
        /**
         * Fraction of the view height the reference text may reach in the TextView measuring
         * overloads.
         */
        float HeightSort = 0.6f;
        String Setfonts = "arial.ttf";
        /**
         * Sizes kept for groups 1 to 5. Each stays 0 until a measuring call for that group has run
         * its layout listener. Other group numbers match no switch case and are ignored.
         */
        public int StdSize1=0, StdSize2=0, StdSize3=0, StdSize4=0 ,StdSize5=0;
        /*參考文字,內容放入View,基礎增減號,字型,同組*/
        public  void SetTextSize(final TextView View, final String PutToCalc ,final String Content,final int SubSize,final String Fonts,final int Group_num){
            // 设置 预测验证 监听器
            ViewTreeObserver vto = View.getViewTreeObserver();
            // Measuring waits for a global layout so getWidth and getHeight hold real sizes. The
            // listener removes itself on its first call, so it runs once.
            vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if(!Fonts.equals("")) Setfonts = Fonts;
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/"+Setfonts);
                    View.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    View.setTypeface(font);
                    // setTextSize with one argument uses sp units, so i and the stored sizes are
                    // sp values.
                    View.setTextSize(1);
                    Rect Bounds = new Rect();
                    View.getPaint().getTextBounds(PutToCalc.toString(), 0, PutToCalc.length(),Bounds);
                    // get the Text size
                    int i=1;
                    // Grows i until the reference text's bounds reach the view width or 60% of its
                    // height. If size 25 is the first that fails, size 24 was the last that fit,
                    // and size i-2 = 23 is applied, one step below it. If size 1 already fails, i
                    // stays 1 and the base size becomes -1.
                    while((Bounds.width()<View.getWidth() && Bounds.height()<View.getHeight()*HeightSort)){
                        i++;
                        // The view shows the reference text while it is measured. Content replaces
                        // it only after the final size is set.
                        View.setText(PutToCalc);
                        View.setTextSize(i);
                        Bounds = new Rect();
                        View.getPaint().getTextBounds(PutToCalc.toString(), 0,PutToCalc.length(), Bounds);
                    }
                    View.setTextSize(i-2+SubSize);
                    View.setText(Content);
                    // Keeps the applied size under the group so SetTextSizeCreated and the
                    // four-argument overload can reuse it.
                    switch(Group_num){
                        case 1:
                            StdSize1 = i-2+SubSize;
                            break;
                        case 2:
                            StdSize2 = i-2+SubSize;
                            break;
                        case 3:
                            StdSize3 = i-2+SubSize;
                            break;
                        case 4:
                            StdSize4 = i-2+SubSize;
                            break;
                        case 5:
                            StdSize5 = i-2+SubSize;
                            break;
                    }
                }
            });
        }

        /**
         * Same measuring as the TextView overload above, except the height limit is a fixed 40% of
         * the view height, not HeightSort.
         */
        public  void SetTextSize(final EditText View, final String PutToCalc ,final String Content,final int SubSize,final String Fonts,final int Group_num){
            // 设置 预测验证 监听器
            ViewTreeObserver vto = View.getViewTreeObserver();
            vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if(!Fonts.equals("")) Setfonts = Fonts;
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/"+Setfonts);
                    View.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    View.setTypeface(font);
                    View.setTextSize(1);
                    Rect Bounds = new Rect();
                    View.getPaint().getTextBounds(PutToCalc.toString(), 0, PutToCalc.length(),Bounds);
                    // get the Text size
                    int i=1;
                    while((Bounds.width()<View.getWidth() && Bounds.height()<View.getHeight()*0.4)){
                        i++;
                        View.setText(PutToCalc);
                        View.setTextSize(i);
                        Bounds = new Rect();
                        View.getPaint().getTextBounds(PutToCalc.toString(), 0,PutToCalc.length(), Bounds);
                    }
                    View.setTextSize(i-2+SubSize);
                    View.setText(Content);
                    switch(Group_num){
                        case 1:
                            StdSize1 = i-2+SubSize;
                            break;
                        case 2:
                            StdSize2 = i-2+SubSize;
                            break;
                        case 3:
                            StdSize3 = i-2+SubSize;
                            break;
                        case 4:
                            StdSize4 = i-2+SubSize;
                            break;
                        case 5:
                            StdSize5 = i-2+SubSize;
                            break;
                    }
                }
            });
        }

        /*View,內容,基礎增減號,字型,同組*/
        public  void SetTextSizeCreated(final TextView view, final String content ,final int SubSize,final String Fonts,final int Select_group){
            // Applies a stored group size at once, without waiting for layout. If that group has
            // not been measured yet, the size is just 0 + SubSize.
            if(!Fonts.equals("")) Setfonts = Fonts;
            font = Typeface.createFromAsset(context.getAssets(), "fonts/"+Setfonts);
            view.setTypeface(font);
            view.setText(content);
            // A Select_group outside 1 to 5 keeps the view's current text size.
            switch(Select_group){
                case 1:
                    view.setTextSize(StdSize1+SubSize);
                    break;
                case 2:
                    view.setTextSize(StdSize2+SubSize);
                    break;
                case 3:
                    view.setTextSize(StdSize3+SubSize);
                    break;
                case 4:
                    view.setTextSize(StdSize4+SubSize);
                    break;
                case 5:
                    view.setTextSize(StdSize5+SubSize);
                    break;
            }
        }

        /*View,內容,字型,同組*/
        public  void SetTextSize(final TextView view, final String content , final String Fonts,final int Select_group){
            // The stored size is read when the listener fires, not when this method is called, so
            // a group measured in the meantime is picked up. No SubSize offset is added.
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if(!Fonts.equals("")) Setfonts = Fonts;
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/"+Setfonts);
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    view.setTypeface(font);
                    view.setText(content);
                    switch(Select_group){
                        case 1:
                            view.setTextSize(StdSize1);
                            break;
                        case 2:
                            view.setTextSize(StdSize2);
                            break;
                        case 3:
                            view.setTextSize(StdSize3);
                            break;
                        case 4:
                            view.setTextSize(StdSize4);
                            break;
                        case 5:
                            view.setTextSize(StdSize5);
                            break;
                    }
                }
            });
        }

        /*參考文字,內容放入View,基礎增減號,字型*/
        public  void SetTextSize(final TextView View, final String PutToCalc ,final String Content,final int SubSize,final String Fonts){
            // 设置 预测验证 监听器
            ViewTreeObserver vto = View.getViewTreeObserver();
            // Same measuring and i-2 rule as the grouped TextView overload, but nothing is kept in
            // StdSize fields.
            vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if(!Fonts.equals("")) Setfonts = Fonts;
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/"+Setfonts);
                    View.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    View.setTypeface(font);
                    View.setTextSize(1);
                    Rect Bounds = new Rect();
                    View.getPaint().getTextBounds(PutToCalc.toString(), 0, PutToCalc.length(),Bounds);
                    // get the Text size
                    int i=1;
                    while((Bounds.width()<View.getWidth() && Bounds.height()<View.getHeight()*HeightSort)){
                        i++;
                        View.setText(PutToCalc);
                        View.setTextSize(i);
                        Bounds = new Rect();
                        View.getPaint().getTextBounds(PutToCalc.toString(), 0,PutToCalc.length(), Bounds);
                    }
                    View.setTextSize(i-2+SubSize);
                    View.setText(Content);
                }
            });
        }

        /**
         * Scales a reference size for Paint drawing. It measures the first StrSize characters of
         * StdStr at size Std and multiplies the width and height by the ratios, truncating. It
         * then looks for the nearest integer size whose width matches the scaled width. For
         * example, Std 20 with width 100 and RatioW 1.35 gives a target of 135. If size 27
         * measures 133 and size 28 measures 138, the gaps are 2 and 3, so 27 is returned. StrSize
         * larger than StdStr's length makes getTextBounds throw.
         */
        public int SetDrawTextSize(int Std,String StdStr,int StrSize,float RatioW,float RatioH) {
            //宣告基準字為原始基準尺寸
            Paint paint_std = new Paint();
            // Paint text sizes are in pixels, unlike the sp sizes used on views above.
            paint_std.setTextSize(Std);
            String str_std = StdStr;
            Rect bounds_std = new Rect();
            paint_std.getTextBounds(str_std, 0, StrSize, bounds_std);
            int width_std = bounds_std.width();
            int height_std = bounds_std.height();
            //記錄目標寬高
            int width_fixed = (int) (width_std * RatioW);//無條件捨去
            int height_fixed=(int)(height_std * RatioH);//無條件捨去
            int result=Std;
            //指定一個0~400的字形大小範圍, 並逐次取大的字形做判斷
            for (int j = 0; j < 400; j++) {
                Paint paint = new Paint();
                Paint paint_1 = new Paint();
                paint.setTextSize(j);
                paint_1.setTextSize(j + 1);
                String str = StdStr;
                Rect bounds = new Rect();
                Rect bounds_1 = new Rect();
                paint.getTextBounds(str, 0, StrSize, bounds);
                paint_1.getTextBounds(str, 0, StrSize, bounds_1);
                //當目標寬度介於當次範圍內 則找到最接近的字形大小
                if (bounds.width() <= width_fixed && width_fixed <= bounds_1.width()) {
                    int w_0 = width_fixed - bounds.width();
                    int w_1 = bounds_1.width() - width_fixed;
                    // On a tie the smaller size, j, is chosen.
                    if (w_0 <= w_1) {
                        result=j;
                    }
                    else{
                        result=j+1;
                    }
                    break;
                }
            }
            return result;
        }

    }

}
