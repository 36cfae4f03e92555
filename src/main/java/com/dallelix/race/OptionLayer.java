/*
 * Builds the options screen with two horizontal sliders, sound above music, whose knobs map their
 * x position to the volumes held in GameActivity.app. A touch that begins on a knob sets that
 * knob's flag. Moves within the slider range then drag the knob and write the volume, and the
 * music slider also applies the new level to the background music at once. Ending or cancelling
 * the touch clears both flags. Done saves the settings, empties the texture cache and returns to
 * the title screen.
 */
package com.dallelix.race;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class OptionLayer extends CCLayer {

	static final boolean YES = true;
	static final boolean NO = false;
	/**
	 * These flags record which knob the current touch began on; both are cleared when the touch
	 * ends or is cancelled.
	 */
	boolean m_bMusicState;
	boolean m_bSoundState;
	
	float fx;
	float fy;
	
	CCSprite controlMusicSprite;
	CCSprite controlSoundSprite;
	CCSprite musicBarSprite;
	CCSprite soundBarSprite;
	
	float m_fBarWidth;
	
	/**
	 * Slider geometry in screen pixels, truncated from the 480-wide layout values 250, 400 and
	 * 150; in layout units, left plus length equals right.
	 */
	int m_nSlideBarLen;
	int m_nSliderLimitRight;
	int m_nSliderLimitLeft;
	
	static public CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new OptionLayer();
		scene.addChild(layer);
		
		return scene;
	}
	
	public OptionLayer() {
		CGSize winsize = CCDirector.sharedDirector().winSize();
		fx = winsize.width / 480.0f;
		fy = winsize.height / 320.0f;
		
		CCSprite bgSprite = CCSprite.sprite("interface/option_back.png");
		bgSprite.setScaleX(fx);
		bgSprite.setScaleY(fy);
		bgSprite.setPosition(winsize.width / 2, winsize.height / 2);
		addChild(bgSprite, 0);
		
		// control button setting.
		controlSoundSprite = CCSprite.sprite("interface/volume_c.png");
		controlSoundSprite.setScaleX(fx);
		controlSoundSprite.setScaleY(fy);
		controlSoundSprite.setPosition(fx * 420, 178 * fy);
		addChild(controlSoundSprite, 2, 3); 
	     
		controlMusicSprite = CCSprite.sprite("interface/volume_c.png");
		controlMusicSprite.setScaleX(fx);
		controlMusicSprite.setScaleY(fy);
		controlMusicSprite.setPosition(fx * 420, fy * 118);
		addChild(controlMusicSprite, 2, 2); 

		// bar setting.
		soundBarSprite = CCSprite.sprite("interface/scrollline.png");
		soundBarSprite.setScaleX(fx);
		soundBarSprite.setScaleY(fy);
		soundBarSprite.setPosition(fx * 280, fy * 180);
		addChild(soundBarSprite, 1);
		
		musicBarSprite = CCSprite.sprite("interface/scrollline.png");
		musicBarSprite.setScaleX(fx);
		musicBarSprite.setScaleY(fy);
		musicBarSprite.setPosition(fx * 280, fy * 120);
		addChild(musicBarSprite, 1);
		
		m_fBarWidth = soundBarSprite.getContentSize().width;
		m_nSlideBarLen = (int)(250 * fx);
		m_nSliderLimitRight = (int)(400 * fx);
		m_nSliderLimitLeft = (int)(150 * fx);
		
		// Volume 0..1 becomes an x position. For example, on an 800-wide screen fx is about 1.667,
		// left is 250 and length is 416, so volume 0.5 places the knob at 458.
		int nX1 = (int)(m_nSlideBarLen * GameActivity.app.fSoundVolume + m_nSliderLimitLeft );
		controlSoundSprite.setPosition(nX1, 178 * fy);

		int nX2 = (int)(m_nSlideBarLen * GameActivity.app.fMusicVolume + m_nSliderLimitLeft);
		controlMusicSprite.setPosition(nX2, 118 * fy);
		
		setBarPosition();
	    
		GrowButton menuDone = GrowButton.buttonWithSprite("interface/s_done_n.png", "interface/s_done_d.png", this, "Done", 0);
	 	menuDone.setPosition(240 * fx, 30 * fy);
		addChild(menuDone, 2);
		// Without this, the layer receives none of the ccTouches callbacks below.
		this.setIsTouchEnabled(true);
	}
	
	void setBarPosition()
	{
		if( GameActivity.app.fSoundVolume * m_fBarWidth < 0 )
		{
		}
	}
	
	/**
	 * Restores default settings through initGameInfo, pushes the default music level to the player
	 * and moves both knobs to match.
	 */
	public void ResetSetting(Object sender) {
		GameActivity.app.initGameInfo();
		SoundManager.getInstance().setBGMVolume(GameActivity.app.fMusicVolume);
		
		setBarPosition();

		int nX1 = (int)(m_nSlideBarLen * GameActivity.app.fSoundVolume + m_nSliderLimitLeft);
		controlSoundSprite.setPosition(nX1, 178 * fy);

		int nX2 = (int)(m_nSlideBarLen * GameActivity.app.fMusicVolume + m_nSliderLimitLeft);
		controlMusicSprite.setPosition(nX2, 118 * fy);
	}
	
	public void Done(Object sender) {
		// Writes the settings before leaving, so the dragged volumes are saved.
		GameActivity.app.writeGameInfo();
		
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCDirector.sharedDirector().replaceScene(MainLayer.scene());
	}
	
	public boolean ccTouchesBegan(MotionEvent event) {
		// convertToGL turns Android's top-left touch coordinates into the bottom-left origin the
		// sprites use.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		CGPoint pt = controlSoundSprite.getPosition();
		CGSize s = controlSoundSprite.getContentSize();
		
		// The hit box is the knob image scaled by fx and fy and centred on the knob; the music
		// knob reuses this size because both knobs use the same image.
		int nW = (int)(s.width * fx);
		int nH = (int)(s.height * fy);
		CGRect rect = CGRect.make(pt.x - nW/2.0f, pt.y - nH/2.0f, nW, nH);
		
		if (rect.contains(location.x, location.y))
			m_bSoundState = YES;
		
		pt = controlMusicSprite.getPosition();
		rect = CGRect.make(pt.x - nW/2.0f, pt.y - nH/2.0f, nW, nH);
		if (rect.contains(location.x, location.y))
			m_bMusicState = YES;
	
		// Always claims the touch, so moves and the end arrive here even when no knob was hit.
		return true;
	}
	
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		// Touches left of the slider start or right of its end are ignored, leaving the knob and
		// volume where the last in-range move put them.
		if (convertedLocation.x < m_nSliderLimitLeft || convertedLocation.x > m_nSliderLimitRight)
			return true;
		
		// If both flags were set, only the sound slider moves.
		if (m_bSoundState) {
			controlSoundSprite.setPosition(convertedLocation.x, 178 * fy);
			// Maps the x position to 0..1: x of 150 gives 0 and 400 gives 1.
			GameActivity.app.fSoundVolume = (convertedLocation.x - m_nSliderLimitLeft) / m_nSlideBarLen;
		}
		else if (m_bMusicState) {
			controlMusicSprite.setPosition(convertedLocation.x, 118 * fy);
			// Uses the same mapping as sound; for example, x 458 on the 800-wide screen gives (458
			// - 250) / 416 = 0.5. The division is done in float because the touch x is a float.
			GameActivity.app.fMusicVolume = (convertedLocation.x - m_nSliderLimitLeft) / m_nSlideBarLen;
			SoundManager.getInstance().setBGMVolume(GameActivity.app.fMusicVolume);
		}
		setBarPosition();
		return true;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		m_bSoundState = NO;
		m_bMusicState = NO; 
		
		return true;
	}

	/**
	 * A cancelled touch is treated like an ended one, so a lost touch does not leave a knob
	 * attached to later moves.
	 */
	public boolean ccTouchesCancelled(MotionEvent event) {
		return ccTouchesEnded(event);
	}
}
