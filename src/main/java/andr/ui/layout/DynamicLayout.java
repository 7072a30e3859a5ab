package andr.ui.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// DynamicLayout: the ratios of the screen to the reference size, by which widgets are sized,
// and the full-screen picture page of PreActivityPage
public class DynamicLayout {
	
	// Reference size (portrait, in pixels) that the sizes given to the layouts are meant for
	static final float REFERENCE_WIDTH = 800;
	static final float REFERENCE_HEIGHT = 1232;
	
	private Context context;        // Context the page is made in
	private View viewPage = null;   // The pre-activity page
	
	/**
	 * Only keeps the context: PreActivityPage makes this before the activity is attached, when
	 * the context has no resources or window yet.
	 */
	public DynamicLayout(Context context) {
		this.context = context;
	}
	
	// The screen's metrics, from the system, so the ratios need no context
	private static DisplayMetrics getScreen() {
		return Resources.getSystem().getDisplayMetrics();
	}
	
	public static float getRatioW() {
		return getScreen().widthPixels / REFERENCE_WIDTH;
	}
	
	public static float getRatioH() {
		return getScreen().heightPixels / REFERENCE_HEIGHT;
	}
	
	/**
	 * Pixels that one text-size unit (sp) gives on this screen, over the smaller ratio: a font size
	 * given in reference pixels and divided by this comes out scaled like the widgets.
	 */
	public static float getAmplifierFontSize() {
		float pxPerSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getScreen());
		return pxPerSp / Math.min(getRatioW(), getRatioH());
	}
	
	// Full-screen page with the picture as its background
	public View createPreActivityPage(int drawableId) {
		viewPage = new LinearLayout(context);
		viewPage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		viewPage.setBackgroundResource(drawableId);
		return viewPage;
	}
	
	// Drops the page's picture so its bitmap can be freed
	public void destroyPreActivityPage() {
		viewPage.setBackground(null);
	}
}
