// Stand-in for the Google Mobile Ads SDK's AdView: an empty view that takes no space; no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	/** No ad network is reachable here: the request ends with nothing to show. */
	public void loadAd(AdRequest request) {
	}

	/** destroy: nothing is loaded, nothing to free */
	public void a() {
	}

	/** pause */
	public void c() {
	}

	/** resume */
	public void d() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// no ad, no space
		setMeasuredDimension(0, 0);
	}
}
