package com.fenvomex.activitytracker.shared_tool;

import andr.res.textmanager.TextLocalizer;

/**
 * The texts of one page: tag is the page's name (e.g. "Homepage", "Size_Test"), and getTextAt(i)
 * is text i of that page's row in AppText. Only English texts exist, so every LANG code gets them.
 */
public class Language {

	private final TextLocalizer localizer = new TextLocalizer(new AppText(), TextLocalizer.LocName.ENU);
	private final String tag;

	public Language(String lang, String tag) {
		this.tag = tag;
	}

	/**
	 * TextLocalizer's entry 0 is the row key, so text i is its entry i + 1.
	 */
	public String getTextAt(int index) {
		return localizer.getTextAt(tag, index + 1);
	}
}
