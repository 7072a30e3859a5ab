package andr.res.textmanager;

//IText : the interface for localized text array

public interface IText {
	/**
	 * TextLocalizer uses element 0 of each row as that row's lookup key.
	 */
	public String[][] getTextLocalized();
}
