// Stand-in for Google Mobile Ads' AdRequest (no registry serves it; no ad network here).
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
