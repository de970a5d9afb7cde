/*
 * Holds the name, description and icon bitmap that one CoverFlowItem shows.
 */
package com.belvetia.fourinarow.free.ui;

import android.graphics.Bitmap;

public class CoverItem {
	
	public String _appName;
	public String _appDescription;
	public Bitmap _appIcon;
	
}
