/*
 * Shows a loading backdrop with a line image that flips between two textures every 0.3 seconds. On
 * the tick where the counter reaches 15, it stops the timer, empties the texture cache and fades
 * through white into GameViewLayer's scene. The constructor schedules progressLoading by name, and
 * m_nProgress, starting at 0, both picks the image and ends the wait.
 */
package com.dallelix.race;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class LoadingView extends CCLayer {
	CCLabel     loading;
	
	float fx;
	float fy;

	CCSprite lineSprite;
	
	int m_nProgress;
	
	static public CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new LoadingView();

		scene.addChild(layer);
		return scene;
	}
	
	public LoadingView() {
		CGSize winsize = CCDirector.sharedDirector().winSize();
		// Layout is designed for 480 by 320, and these factors scale sprites and positions to the
		// screen; for example, an 800 by 480 screen gives fx 1.667 and fy 1.5.
		fx = winsize.width / 480.0f;
		fy = winsize.height / 320.0f;
		
		CCSprite backSp = CCSprite.sprite("interface/loadingback.png");
		backSp.setScaleX(fx);
		backSp.setScaleY(fy);
		backSp.setPosition(winsize.width / 2, winsize.height / 2);
		addChild(backSp, 0);
		
		lineSprite = CCSprite.sprite("interface/line01.png");
		lineSprite.setScaleX(fx);
		lineSprite.setScaleY(fy);
		lineSprite.setPosition(winsize.width / 2, 70 * fy);
		addChild(lineSprite, 0);
		
		// The scheduler calls the method by this name, so renaming progressLoading breaks the
		// timer.
		schedule("progressLoading", 0.3f);
	}
	
	public void progressLoading(float d) {
		// alternate between the two line images on each tick
		String fileName = String.format("interface/line%02d.png", m_nProgress  % 2 + 1);
		CCSprite nextLineSprite = CCSprite.sprite(fileName);
		lineSprite.setTexture(nextLineSprite.getTexture());

		// The 16th tick, about 4.8 seconds after scheduling, triggers the switch; the texture is
		// still swapped first on that tick.
		if (m_nProgress == 15) {
			unschedule("progressLoading");
			
			CCTextureCache.sharedTextureCache().removeAllTextures();

			CCTransitionScene ts = CCFadeTransition.transition(0.5f, GameViewLayer.scene(), ccColor3B.ccc3(255, 255, 255));
			CCDirector.sharedDirector().replaceScene(ts);
		}
		
		m_nProgress++;
	}
}
