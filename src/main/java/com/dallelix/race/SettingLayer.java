/*
 * Builds the pre-race settings screen with a difficulty row and a soundtrack row, each showing a
 * label between left and right arrow buttons, plus start and back buttons. The arrows share the
 * OnRight and OnLeft handlers and carry their row index as a tag. A handler steps the matching
 * GameActivity.app field, then showSettingItemsOfIndex redraws that row and hides any arrow at the
 * end of its range. StartGame stops the menu music and moves to the loading screen, while Back
 * returns to the title screen; both empty the texture cache first.
 */
package com.dallelix.race;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class SettingLayer extends CCLayer {
	/**
	 * Row indices: the constructor builds ITEM_COUNT rows, and each arrow's tag is its row number,
	 * which the handlers switch on.
	 */
	static final int ITEM_COUNT = 2;
	static final int DIFFICULTY = 0;
	static final int SOUNDTRACK = 1;
	static final int COURSE = 2;
	
	/**
	 * These arrays are indexed by row number, matching the tags.
	 */
	GrowButton[] rightButton = new GrowButton[ITEM_COUNT];
	GrowButton[] leftButton = new GrowButton[ITEM_COUNT];
	int[] m_arrayRightButtons = new int[ITEM_COUNT];
	int[] m_arrayLeftButtons = new int[ITEM_COUNT];
	CCLabel[] lblSettingItems = new CCLabel[ITEM_COUNT];
	
	float fx;
	float fy;
	
	GameActivity app;
	
	public SettingLayer() {
		CGSize winsize = CCDirector.sharedDirector().winSize();
		fx = winsize.width / 480.0f;
		fy = winsize.height / 320.0f;
		// Kept as a field because the handlers read and change its settings on every arrow press.
		app = GameActivity.app;
		
		CCSprite bgSprite = CCSprite.sprite("interface/setting_back.png");
		bgSprite.setScaleX(fx);
		bgSprite.setScaleY(fy);
		bgSprite.setPosition(winsize.width / 2, winsize.height / 2);
		addChild(bgSprite, 0);
		
		CCSprite linebg = CCSprite.sprite("interface/select_board.png");
		linebg.setScaleX(fx);
		linebg.setScaleY(fy);
		linebg.setPosition(winsize.width / 2, winsize.height / 2);
		addChild(linebg, 0);
		
		for (int i = 0; i < ITEM_COUNT; i++) {
			rightButton[i] = GrowButton.buttonWithSprite("interface/arrow_r_n.png", 
					"interface/arrow_r_d.png", this, "OnRight", i);
			// Rows are 65 layout units apart, so row 0 sits at y 175 and row 1 at y 110, both
			// scaled by fy.
			rightButton[i].setPosition(375 * fx, (175 - i * 65) * fy);
			addChild(rightButton[i], 1);
			
			leftButton[i] = GrowButton.buttonWithSprite("interface/arrow_l_n.png", 
					"interface/arrow_l_d.png", this, "OnLeft", i);
			leftButton[i].setPosition(100 * fx, (175 - i * 65) * fy);
			addChild(leftButton[i], 1);
			
			// The blank text is replaced at once by showSettingItemsOfIndex, which needs the row's
			// label and both of its arrows to exist already.
			lblSettingItems[i] = CCLabel.makeLabel("  ", "Arial", 20);
			lblSettingItems[i].setScaleX(fx);
			lblSettingItems[i].setScaleY(fy);
			lblSettingItems[i].setPosition(250 * fx, (175 - i * 65) * fy);
			addChild(lblSettingItems[i], 1);
			
			showSettingItemsOfIndex(i);
		}
		
		// start button.
		GrowButton startButton = GrowButton.buttonWithSprite("interface/startGame_n.png", "interface/startGame_d.png",
				this, "StartGame", 0);
		startButton.setPosition(winsize.width / 2, 53 * fy);
		addChild(startButton, 1);
		
		GrowButton backButton = GrowButton.buttonWithSprite("interface/back.png", "interface/bt_back_n.png",
				this, "Back", 0);
		backButton.setPosition(50 * fx, 285 * fy);
		addChild(backButton, 1);
		
	}
	
	static public CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new SettingLayer();
		scene.addChild(layer);
		
		return scene;
	}

	/**
	 * Sets the row's text, colour and arrow visibility from the current value; a value with no
	 * matching branch leaves the row as it was.
	 */
	void showSettingItemsOfIndex(int index) {
		switch (index) {
		case DIFFICULTY:
			if (app.g_difficulty == 0) {
				lblSettingItems[index].setString("NORMAL");
				lblSettingItems[index].setColor(ccColor3B.ccWHITE);
				// At NORMAL only the right arrow shows, and at EXPERT only the left, so each end
				// offers only a step toward the other level.
				leftButton[index].setVisible(false);
				rightButton[index].setVisible(true);
			}
			else if (app.g_difficulty == 1) {
				lblSettingItems[index].setString("EXPERT");
				lblSettingItems[index].setColor(ccColor3B.ccRED);
				leftButton[index].setVisible(true);
				rightButton[index].setVisible(false);
			}
			break;
		case SOUNDTRACK:
			// Soundtrack values 0 to 3 map to three track names and NONE, shown in gray, and the
			// end values hide the arrow past the end. For example, from 1 a right press gives 2,
			// Nitrous Oxide with both arrows, and another press gives 3, NONE with the right arrow
			// hidden.
			if (app.g_soundtrack == 0) {
				lblSettingItems[index].setString("Fight The Sunrise");
				lblSettingItems[index].setColor(ccColor3B.ccWHITE);
				leftButton[index].setVisible(false);
				rightButton[index].setVisible(true);
			}
			else if (app.g_soundtrack == 1) {
				lblSettingItems[index].setString("Freedom Search");
				lblSettingItems[index].setColor(ccColor3B.ccWHITE);
				leftButton[index].setVisible(true);
				rightButton[index].setVisible(true);
			}
			else if (app.g_soundtrack == 2) {
				lblSettingItems[index].setString("Nitrous Oxide");
				lblSettingItems[index].setColor(ccColor3B.ccWHITE);
				leftButton[index].setVisible(true);
				rightButton[index].setVisible(true);
			}
			else if (app.g_soundtrack == 3) {
				lblSettingItems[index].setString("NONE");
				lblSettingItems[index].setColor(ccColor3B.ccGRAY);
				leftButton[index].setVisible(true);
				rightButton[index].setVisible(false);
			}
			break;
		}
	}
	
	public void OnRight(Object target) {
		// The sender is the pressed menu item, and its tag is the row index set in the
		// constructor.
		CCMenuItem menuItem = (CCMenuItem) target;
		int index = menuItem.getTag();
		switch (index) {
		case DIFFICULTY:
			if (app.g_difficulty == 0)
				app.g_difficulty = 1;
			break;
		case SOUNDTRACK:
			if (app.g_soundtrack < 4)
				app.g_soundtrack++;
			break;
		case COURSE:
			if (app.g_course < 5)
				app.g_course++;
			break;
		}
		// Redrawing after every press keeps the label and arrows in step with the new value.
		showSettingItemsOfIndex(index);
	}

	public void OnLeft(Object target) {
		CCMenuItem menuItem = (CCMenuItem) target;
		int index = menuItem.getTag();
		switch (index) {
		case DIFFICULTY:
			if (app.g_difficulty == 1)
				app.g_difficulty = 0;
			break;
		case SOUNDTRACK:
			if (app.g_soundtrack < 4)
				app.g_soundtrack--;
			break;
		case COURSE:
			if (app.g_course < 5)
				app.g_course--;
			break;
		}
		showSettingItemsOfIndex(index);
	}
	
	public void StartGame(Object target){
		// The background music end.
		SoundManager.getInstance().stopBGM();
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCDirector.sharedDirector().replaceScene(LoadingView.scene());
	}
	
	/**
	 * The changed values are not written out here; they stay in GameActivity.app for the next
	 * visit to this screen.
	 */
	public void Back(Object target){
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCDirector.sharedDirector().replaceScene(MainLayer.scene());

	}
}
