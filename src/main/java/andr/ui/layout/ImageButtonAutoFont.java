package andr.ui.layout;

import android.content.Context;
import android.widget.ImageButton;

// ImageButtonAutoFont: No method is overridden
public class ImageButtonAutoFont extends ImageButton {

	/**
	 * There is only a Context constructor, so this view cannot be inflated from XML.
	 */
	public ImageButtonAutoFont(Context context) {
		super(context);
	}	
}
