/*
 * Extends LinearLayout so children can be added at sizes scaled by DynamicLayout's width and
 * height ratios. It also records its own measured pixel size after the first layout pass, so
 * callers can read it back.
 */
package andr.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

// DlLinearLayout: DynamicLayout applied to Linear Layout
public class DlLinearLayout extends LinearLayout {

	public DlLinearLayout(Context context) {
		super(context);
	}

	public DlLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	void addElem(View child) {
		addView(child);
	}
	
	/**
	 * Scales the requested size and adds 0.5 before rounding: width 100 at ratio 1.5 gives
	 * round(150.5) = 151.
	 */
	void addElem(View child, int width, int height) {
		addView(child, Math.round(width * DynamicLayout.getRatioW() + 0.5f), Math.round(height * DynamicLayout.getRatioH() + 0.5f)); // Resize the widget dynamically (with ratio_x y)
	}

	private int m_iPixelWidth = 0;
	private int m_iPixelHeight = 0;
	
	/**
	 * getFrameWidth and getFrameHeight return 0 until the first global layout pass after this
	 * call; later passes do not update them.
	 */
	public void vSetMeasureWidthHeight() {
		final DlLinearLayout layout = this;
		ViewTreeObserver vto = getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			boolean bIsFirstCall = true;
			@Override
			public void onGlobalLayout() {
				if (bIsFirstCall) {
					bIsFirstCall = false;
					m_iPixelWidth = layout.getMeasuredWidth();
					m_iPixelHeight = layout.getMeasuredHeight();
				}
			}
		});
	}
	
	public int getFrameWidth() {
		return m_iPixelWidth;
	}
	
	public int getFrameHeight() {
		return m_iPixelHeight;
	}
}
