package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * Stand-in for the APICloud engine's utilities: page colours and dip sizes.
 */
public class UZUtility {

	/** #rgb, #rrggbb, #aarrggbb and colour names, as a page writes them. */
	public static int parseCssColor(String css) {
		if (css.length() == 4 && css.charAt(0) == '#') {
			css = "#" + css.charAt(1) + css.charAt(1) + css.charAt(2) + css.charAt(2) + css.charAt(3) + css.charAt(3);
		}
		return Color.parseColor(css);
	}

	public static int dipToPix(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
