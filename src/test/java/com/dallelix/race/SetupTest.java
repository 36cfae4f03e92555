/*
 * Checks the setup screen that Play opens from the title, the loading screen that Start Game leads
 * to, and a GrowButton built from sprite frames. The arrows at x 375 and x 100 step the difficulty
 * row at y 175 or the soundtrack row at y 110. Each arrow hides once its end of the list is
 * reached.
 */
package com.dallelix.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCTransitionScene;
import org.junit.Test;

public class SetupTest extends GameTestBase {

	@Test
	public void arrowsStepDifficultyAndSoundtrackAndHideAtTheEnds() {
		GameActivity app = start();
		tap(390, 135);
		SettingLayer setting = (SettingLayer) layer();
		assertEquals("NORMAL", setting.lblSettingItems[0].getString());
		assertFalse(setting.leftButton[0].getVisible());

		// The right arrow moves difficulty from 0 to 1 and the label to EXPERT. Tapping again
		// where that arrow is now hidden changes nothing.
		tap(375, 175);
		assertEquals(1, app.g_difficulty);
		assertEquals("EXPERT", setting.lblSettingItems[0].getString());
		assertFalse(setting.rightButton[0].getVisible());
		tap(375, 175);
		assertEquals(1, app.g_difficulty);
		tap(100, 175);
		assertEquals("NORMAL", setting.lblSettingItems[0].getString());

		// There are four soundtrack entries, the last being NONE. The right arrow shows for the
		// first three and the left for the last three, and four right taps leave g_soundtrack at
		// 3.
		String[] tracks = { "Fight The Sunrise", "Freedom Search", "Nitrous Oxide", "NONE" };
		for (int i = 0; i < 4; i++) {
			assertEquals(tracks[i], setting.lblSettingItems[1].getString());
			assertEquals(i < 3, setting.rightButton[1].getVisible());
			assertEquals(i > 0, setting.leftButton[1].getVisible());
			tap(375, 110);
		}
		assertEquals(3, app.g_soundtrack);
		tap(100, 110);
		assertEquals("Nitrous Oxide", setting.lblSettingItems[1].getString());

		// (50, 285) returns to the title.
		tap(50, 285);
		assertTrue(layer() instanceof MainLayer);
	}

	@Test
	public void startGameLoadsWithAlternatingLinesThenTheRace() {
		start();
		tap(390, 135);
		tap(240, 53);
		// Start Game stops the menu music before the loading screen runs.
		assertFalse(SoundManager.getInstance().m_bgm1.isPlaying());
		LoadingView loading = (LoadingView) layer();
		// The loading line texture alternates every 300 ms between line01 and line02. addImage
		// returns the cached texture, so assertSame can compare it with the one the sprite holds.
		idle(300);
		assertSame(CCTextureCache.sharedTextureCache().addImage("interface/line01.png"), loading.lineSprite.getTexture());
		idle(300);
		assertSame(CCTextureCache.sharedTextureCache().addImage("interface/line02.png"), loading.lineSprite.getTexture());
		// About 4.6 s in, the loading layer is still running. 300 ms later a transition scene
		// plays, and 600 ms after that the race layer is on screen.
		idle(4000);
		assertSame(loading, layer());
		idle(300);
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof CCTransitionScene);
		idle(600);
		assertTrue(layer() instanceof GameViewLayer);
	}

	@Test
	public void growButtonFromFramesCallsItsTargetWhenTapped() {
		start();
		MainLayer title = (MainLayer) layer();
		// The button uses the options frames, with MainLayer as target and OnPlay as selector, and
		// its first child is 120 wide. Placed at (100, 200), a tap at (165, 200) leaves the title
		// on screen, while one at (55, 215) calls OnPlay and opens SettingLayer.
		GrowButton button = GrowButton.buttonWithSpriteFrame("interface/options_n.png", "interface/options_d.png", title, "OnPlay");
		button.setPosition(100, 200);
		title.addChild(button, 1);
		assertEquals(120, button.getChildren().get(0).getContentSize().width, 0);
		tap(165, 200);
		assertTrue(layer() instanceof MainLayer);
		tap(55, 215);
		assertTrue(layer() instanceof SettingLayer);
	}
}
