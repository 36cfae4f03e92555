/*
 * GL surface view that, when built, attaches itself to the shared cocos2d director and sets its
 * options: no FPS display, 50 frames a second, a 480x320 design screen and ARGB_8888 textures.
 */
package com.dallelix.race;

import android.content.Context;
import android.graphics.Bitmap;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.CCTexture2D;

public class GameSurfaceView extends CCGLSurfaceView{
	
	public GameSurfaceView(Context context) {
		super(context);
		
		CCDirector.sharedDirector().attachInView(this);
		CCDirector.sharedDirector().setDisplayFPS(false);
		CCDirector.sharedDirector().setAnimationInterval(1.0f/50.0f);
		CCDirector.sharedDirector().setScreenSize(480, 320);
		CCTexture2D.setDefaultAlphaPixelFormat(Bitmap.Config.ARGB_8888);
		
	}

}
