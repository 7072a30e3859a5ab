/*
 * A Spinner subclass whose onDraw only defers to Spinner's own drawing, so it renders exactly like
 * a plain Spinner.
 */
package andr.ui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.Spinner;

// SpinnerAutoFont: Spinner that keeps the default drawing
public class SpinnerAutoFont extends Spinner {
	
	private float mFontSize = 0;

	public SpinnerAutoFont(Context context) {
		super(context);
	}	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
