package andr.res.textmanager;

import java.util.HashMap;
import java.util.Map;

//TextLocalizer: a class for getting the localized text array
//"getTextAt" directly returns the localized text from a localized text array.

public class TextLocalizer {
	
	/**
	 * The language is fixed here for the object's lifetime. The CHT field default is always
	 * overwritten, even by null.
	 */
	public TextLocalizer(IText txLoc, LocName lang) {
		textLocalized = txLoc;
		LANG = lang;
	}
	
	// Define all the languages supported by TextLocalizer
	public enum LocName {
		CHT,   // Traditional Chinese
		CHS,   // Simplified Chinese
		ENU    // English
	};
	
	private LocName LANG = LocName.CHT;
	private IText textLocalized = null;   // Source of the localized text arrays
	
	/**
	 * The map is rebuilt from the source on every call. Each row needs at least one element, and a
	 * later row with the same key replaces an earlier one.
	 */
	private Map<String, String[]> getTextHash() {
		Map<String, String[]> textHash = null;
		if (textLocalized == null) {	   // No text source: no HashMap
			return textHash;
		}
												     
		textHash = new HashMap<String, String[]>();    // Transform the multiple-dimension array into a HashMap
		String[][] locMulti = textLocalized.getTextLocalized();
		for (int i=0; i<locMulti.length; i++) {
			String[] arr = locMulti[i];
			textHash.put(arr[0], arr);
		}
		return textHash;                               // HashMap is transformed from the multi-array
	}

	
	// This function is used for converting the LocName enum to the language name.
	private static String getLocName(LocName loc) {
		// loc must not be null, because switching on a null enum throws NullPointerException.
		String name = "";
		switch (loc) {
		case CHT:
			name = "cht";
			break;
		case CHS:
			name = "chs";
			break;
		case ENU:
			name = "enu";
			break;
		}
		return name;
	}
	
	public static String makeArrayName(String textName, LocName loc) {
		// This function is used to generate correct HashMap's key names in accordance with textName.
		// format of the return name: text<StringName>_<3 letters>
		// Example: textDummy_cht (Dummy: Traditional Chinese)
		String arrayName = "text" + textName + "_" + getLocName(loc);
		return arrayName;
	}
	
	/**
	 * idx counts from the start of the row, so idx 0 returns the key itself and the text entries
	 * start at 1.
	 */
	public String getTextAt(String textName, int idx) {
		Map<String, String[]> textHash = getTextHash();   // Get the hash-array
		String key = makeArrayName(textName, LANG);
		String[] textArray = textHash.get(key);			  // Get the text_String-array
		return textArray[idx];
	}
}
