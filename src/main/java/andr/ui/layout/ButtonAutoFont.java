package andr.ui.layout;

import android.content.Context;
import android.widget.Button;

// ButtonAutoFont: Button whose font size is normalized by the dynamic layout amplifier
public class ButtonAutoFont extends Button {
	
	public ButtonAutoFont(Context context) {
		super(context);
	}
		
	/**
	 * Dividing cancels the amplifier: with an amplifier of 2, a request for 20 sets 20 / 2 = 10.
	 */
	public void setFontSize(float fSize) {		
		setTextSize(fSize / DynamicLayout.getAmplifierFontSize());   // Normalize the font scale
	}
}
