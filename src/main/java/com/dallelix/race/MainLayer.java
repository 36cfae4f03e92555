/*
 * Builds the title screen: a full-screen background scaled from a 480 by 320 layout, a play
 * button, an options button and the menu music. Each button names a handler method on this layer.
 * OnPlay and OnOption clear the texture cache before replacing the scene with the settings or
 * options screen.
 */
package com.dallelix.race;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGSize;

public class MainLayer extends CCLayer {

	float fx;
	float fy;
	
	static public CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new MainLayer();
		scene.addChild(layer);
		
		return scene;
	}
	
	public MainLayer() {
		CGSize winsize = CCDirector.sharedDirector().winSize();
		fx = winsize.width / 480.0f;
		fy = winsize.height / 320.0f;
		
		CCSprite bgSprite = CCSprite.sprite("interface/title_back.png");
		bgSprite.setScaleX(fx);
		bgSprite.setScaleY(fy);
		bgSprite.setPosition(winsize.width / 2, winsize.height / 2);
		addChild(bgSprite, 0);
		
		// The string is the handler's method name, so it must stay in step with OnPlay below.
		GrowButton menuButton = GrowButton.buttonWithSprite("interface/playgame_n.png", "interface/playgame_d.png", this, "OnPlay", 0);
		menuButton.setPosition(390 * fx, 135 * fy);
		addChild(menuButton, 1);		

		menuButton = GrowButton.buttonWithSprite("interface/options_n.png", "interface/options_d.png", this, "OnOption", 0);
		menuButton.setPosition(420 * fx, 80 * fy);
		addChild(menuButton, 1);
		
		SoundManager.getInstance().playBGM("porsche_main_menu.mp3");
	}
	
	public void OnPlay(Object target) {
		// Textures are dropped before the next scene is built, so images from this screen don't
		// stay in memory alongside the next scene's.
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCDirector.sharedDirector().replaceScene(SettingLayer.scene());
	}
	
	public void OnLeaderboard(Object target) {
		
	}
	
	public void OnOption(Object target) {
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCDirector.sharedDirector().replaceScene(OptionLayer.scene());
	}
}
