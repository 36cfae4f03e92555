// Stand-in for cocos2d-android's CCTexture2D (no registry serves cocos2d-android). No GL here: a
// texture is the bitmap it was made from, with that bitmap's size.
package org.cocos2d.opengl;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class CCTexture2D {
	static Bitmap.Config defaultAlphaPixelFormat = Bitmap.Config.ARGB_8888;
	/** Whether releaseTexture recycles the bitmap too. */
	public boolean bNeedRecycle = true;
	Bitmap bitmap;
	int width, height;

	public static void setDefaultAlphaPixelFormat(Bitmap.Config format) {
		defaultAlphaPixelFormat = format;
	}

	public void initWithImage(Bitmap image) {
		bitmap = image;
		width = image.getWidth();
		height = image.getHeight();
	}

	public void releaseTexture(GL10 gl) {
		if (bNeedRecycle && bitmap != null)
			bitmap.recycle();
		bitmap = null;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
