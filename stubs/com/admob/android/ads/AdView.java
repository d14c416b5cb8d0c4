// Stand-in for the ad service's AdView: no ads are fetched or shown. It is a plain solid strip
// that takes the place of the banner, with only the members the app calls.
package com.admob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
	}

	/** Seconds between ad requests; the stand-in makes none. */
	public void setRequestInterval(int seconds) {
	}
}
