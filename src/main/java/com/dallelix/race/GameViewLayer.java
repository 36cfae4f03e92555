/*
 * Runs one race screen on top of the CppKazRace engine. Each frame, draw has the engine paint a
 * 480x320 pixel buffer, uploads that buffer as a texture, and then steps the engine. This layer
 * overlays the HUD, the start countdown, the pause menu and the end-of-race screens. The
 * constructor builds every overlay hidden, stops the engine and schedules startGameReady, which
 * chains into ready; the engine is resumed only when the countdown ends. Touch and tilt become
 * setState calls, gated by m_bGameover, m_bPause and nReadyIdx, and all layout is authored for
 * 480x320 and scaled by fx and fy.
 */
package com.dallelix.race;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.hl.CppKazRace;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCRenderTexture;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCParticleExplosion;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameViewLayer extends CCLayer {

	static final boolean YES = true;
	static final boolean NO = false;
    /**
     * The value nReadyIdx holds once the countdown finishes, when case 4 raises it from 4 to 5.
     * Touch handlers ignore input while nReadyIdx is below it, and PauseGame returns early when
     * nReadyIdx is above it.
     */
    static final int START_INDEX = 5;
    
    /**
     * Wraps a fresh layer in its own scene. All setup lives in the constructor, so each call
     * creates a new engine instance and restarts the sounds.
     */
    public static CCScene scene() {

    	CCScene scene = CCScene.node();
    	CCLayer layer = new GameViewLayer();
    	scene.addChild(layer);
    	return scene;
    }
    CppKazRace g_App;
	CCSprite speedDown;
	CGRect rtDown;

	CCSprite speedUp;
	CGRect rtUp;
	
	CCSprite infoSprite;

	CCSprite alphaSprite;
	
	CCMenu pauseMenu;

	CCLabel lblShowLap;
	CCLabel lblShowTime;

	
	Bitmap bmpBack;
	
	/**
	 * Frame buffer the engine paints into, one int per pixel for a 480x320 frame; setDrawData
	 * copies it into the bitmap with a row stride of 480.
	 */
	int [] m_offBuf = new int[480 * 320];

	int xxx = 0;
	CGPoint pp = CGPoint.make(0, 0);

	CCLabelAtlas m_lblScore;
	CCLabelAtlas m_lblSpeed;
	CCLabelAtlas m_lblTime;
	CCLabel m_lblLap;
	int timecount;

	CCLabelAtlas lblStart;
	CCLabelAtlas lblCompleteScore;
	CCLabelAtlas lblCompleteTime;
	CCSprite gameover;
	CCSprite numStart;
	
	GrowButton pauseButton;
	
	/**
	 * Initialized during field initialization, before the constructor body, and ahead of fx and
	 * fy, which need it, so these declarations must keep this order.
	 */
	CGSize winsize = CCDirector.sharedDirector().winSize();
	
	/**
	 * Factors from the 480x320 design layout to the real window. For example, an 800x480 window
	 * gives fx = 1.667 and fy = 1.5, so a design point at (30, 50) lands at (50, 75).
	 */
	float fx = winsize.width / 480.0f;
	float fy = winsize.height / 320.0f;

	CCSprite fixedBar;
	CCSprite progressBar;
	/**
	 * Six markers that loadGameOverRes places at both ends of the progress bar and at each fifth
	 * of its width.
	 */
	CCSprite [] bound = new CCSprite[6];
	
	boolean m_bGameover;
	
	/**
	 * m_fDelta is the width the progress bar currently shows, in texture pixels, and
	 * m_fProgressWidth is the width it grows toward. m_bGoMenuEnable turns any touch into a return
	 * to the menu.
	 */
	float m_fDelta;
	float m_fProgressWidth;
	boolean m_bGoMenuEnable;
    
    
    boolean m_hasTexture;
    
    /**
     * Used only to size onResize; at 1 they keep the engine at 480x320, the size m_offBuf holds.
     */
    float scaleX = 1.0f;
    float scaleY = 1.0f;

    GameActivity app = GameActivity.app;
    
    CCRenderTexture m_renderTexture;
    CCTexture2D m_textureImg;
    CCSprite renderSprite;    
    	
    /**
     * draw does nothing with the engine until this is true, and it is set as the last step of the
     * constructor.
     */
    boolean m_bStartGame;
    
	public GameViewLayer()
	{
		app._gTime = 0;
		
		g_App = new CppKazRace(this);
		g_App.setDifficulty(GameActivity.app.g_difficulty);
		g_App.onResize((int) (480 * scaleX), (int) (320 * scaleY));
		
		// Keeps the engine stopped through the countdown; ready case 4 or OnContinue resumes it.
		g_App.StopGame();
		
		speedDown = CCSprite.sprite("data/speed_down.png");
		speedDown.setScaleX(fx);
		speedDown.setScaleY(fy);
		speedDown.setPosition(30*fx, 50*fy);
		addChild(speedDown,1);
		speedDown.setOpacity(100);
		
		// Sprites are centred on their position, so the touch rectangle starts at the position
		// minus half the scaled size. A 60x60 image with fx = fy = 1 gives the rectangle (0, 20,
		// 60, 60).
		rtDown = CGRect.make(30*fx - (speedDown.getContentSize().width*fx/2), 50*fy - (speedDown.getContentSize().height*fy/2),
				speedDown.getContentSize().width*fx, speedDown.getContentSize().height*fy);
		
		
		speedUp = CCSprite.sprite("data/speed_up.png");
		speedUp.setScaleX(fx);
		speedUp.setScaleY(fy);
		speedUp.setPosition(450*fx, 80*fy);
		addChild(speedUp,1);
		speedUp.setOpacity(100);

		rtUp = CGRect.make(450*fx - (speedUp.getContentSize().width*fx/2), 80*fy - (speedUp.getContentSize().height*fy/2),
				speedUp.getContentSize().width*fx, speedUp.getContentSize().height*fy);

		loadGameOverRes();		
		loadCompleteRes();

		infoSprite = CCSprite.sprite("interface/info.png");
		infoSprite.setScaleX(fx);
		infoSprite.setScaleY(fy);
		infoSprite.setPosition(240*fx, 304*fy);
		addChild(infoSprite, 2);
		
		lblShowLap = CCLabel.makeLabel(" ", "font/Marker Felt.ttc", 30);
		lblShowLap.setPosition(winsize.width/2, winsize.height/2+20);
		lblShowLap.setScaleX(fx);
		lblShowLap.setScaleY(fy);
		addChild(lblShowLap, 2, 1);
		lblShowLap.setColor(ccColor3B.ccORANGE);
		lblShowLap.setVisible(false);
		
		lblShowTime = CCLabel.makeLabel(" ", "font/Marker Felt.ttc", 20);
		lblShowTime.setPosition(winsize.width/2, winsize.height/2-40);
		lblShowTime.setScaleX(fx);
		lblShowTime.setScaleY(fy);
		addChild(lblShowTime, 2, 2);
		lblShowTime.setVisible(false);



		pauseButton = GrowButton.buttonWithSprite("interface/pause_n.png", "interface/pause_d.png",this,"PauseGame",0);
		pauseButton.setPosition(20*fx, 280*fy);
		addChild(pauseButton,1);
		pauseButton.setVisible(false);	



		startSprite = CCSprite.sprite("interface/start01.png");
		startSprite.setScaleX(fx);
		infoSprite.setScaleY(fy);
		startSprite.setPosition(winsize.width / 2, winsize.height / 2);
        addChild(startSprite, 2, 2);
        startSprite.setVisible(false);

        
        // The countdown begins two seconds after construction: startGameReady fires once, then
        // ready runs every second.
        schedule("startGameReady", 2);
		
		m_fSoundVolume = 1.0f;
		SoundManager.getInstance().playSound("sfx_car_start.wav", m_fSoundVolume);

		// Engine loop started through playBGM2; draw changes its volume through setBGM2Volume
		// every frame.
		SoundManager.getInstance().playBGM2("sfx_f456_engine_idle.wav");
		
		String strSound = null;
		// A soundtrack index outside 0 to 2 leaves strSound null, so no music track starts.
		switch( app.g_soundtrack)
		{
		case 0:	strSound = "Fight The Sunrise.mp3";	break;
		case 1:	strSound = "Freedom Search.mp3";	break;
		case 2:	strSound = "Nitrous Oxide.mp3";		break;
		default:								break;
		}
		
		if( strSound != null)
			SoundManager.getInstance().playBGM(strSound);
		
		setIsAccelerometerEnabled(true);
		setIsTouchEnabled(true);
		
		m_bStartGame = true;
	}

	void loadGameOverRes()
	{
		gameover = CCSprite.sprite("interface/gameover.png");
		gameover.setScaleX(fx);
		gameover.setScaleY(fy);
		// Design position (260, 220), scaled like every other sprite.
		gameover.setPosition(130*2*fx, 110*2*fy);
		addChild(gameover, 2);
		gameover.setVisible(false);
		gameover.setOpacity(0);

		fixedBar = CCSprite.sprite("interface/processBar.png");
		fixedBar.setScaleX(fx);
		fixedBar.setScaleY(fy);
		fixedBar.setPosition(fx*240, fy*162);
		addChild(fixedBar, 2);
		fixedBar.setVisible(false);

		progressBar = CCSprite.sprite("interface/end_tool_b.png");
		progressBar.setScaleX(fx);
		progressBar.setScaleY(fy/1.05f);
		progressBar.setPosition(fx*240, fy*162);
		// Drawn above fixedBar (z 3 against 2) and hidden until progressGame starts cropping its
		// texture rectangle to make it grow.
		addChild(progressBar, 3);
		progressBar.setVisible(false);

		for(int i=0;i<6;i++)
		{
			bound[i] = CCSprite.sprite("interface/end_poin.png");
			bound[i].setScaleX(fx);
			bound[i].setScaleY(fy);
			// Markers start at the bar's left edge and step by a fifth of its scaled width, which
			// matches the five-section scale in showProgressBar. A 200-wide image centred at 240
			// with fx = 1 puts them at x = 140, 180, 220, 260, 300 and 340.
			bound[i].setPosition(progressBar.getPosition().x - (progressBar.getContentSize().width*fx/2) + (i * (progressBar.getContentSize().width*fx)/5), 160*fy);
			addChild(bound[i], 4);
			bound[i].setVisible(false);
		}
			

	}
		
	void loadCompleteRes()
	{
		alphaSprite = CCSprite.sprite("interface/r_box.png");
		alphaSprite.setPosition(winsize.width/2,winsize.height/2);
		alphaSprite.setScaleX(fx);
		alphaSprite.setScaleY(fy);
		addChild(alphaSprite,1);
		alphaSprite.setVisible(false);

		// Glyphs are 19x21 and start at '0'. ':' follows '9' in ASCII, so the same atlas can draw
		// the mm:ss time.
		lblCompleteScore = CCLabelAtlas.label("0123456789:","interface/end_number.png",19,21,'0');
		lblCompleteScore.setPosition(130*fx,47*fy);
		lblCompleteScore.setScaleX(fx);
		lblCompleteScore.setScaleY(fy);
		addChild(lblCompleteScore,2);
		lblCompleteScore.setVisible(false);
		
		lblCompleteTime = CCLabelAtlas.label("0123456789:","interface/end_number.png",19,21,'0');
		lblCompleteTime.setPosition(130*fx, 12*fy);
		lblCompleteTime.setScaleX(fx);
		lblCompleteTime.setScaleY(fy);
		addChild(lblCompleteTime,2);	
		lblCompleteTime.setVisible(false);
	
	}
	
	/**
	 * Does nothing after game over, and a second press while paused does nothing, because m_bPause
	 * stays true until OnContinue. It can run during the countdown, which is why ready case 4
	 * checks m_bPause. Each pause stops the engine, submits the score and builds a new three-item
	 * menu, which OnContinue or OnRetry removes.
	 */
	public void PauseGame(Object sender)
	{
		if( m_bGameover )
			return;
		
		if( nReadyIdx > START_INDEX)
		{
			return;
		}
		if( !m_bPause)
		{
			m_bPause = true;
			
			g_App.StopGame();

			app.submitScore();

			CCMenuItemImage itemContinue = CCMenuItemImage.item("interface/g_M_CONTINUE_n.png", "interface/g_M_CONTINUE_d.png", this, "OnContinue");
			itemContinue.setScaleX(fx);
			itemContinue.setScaleY(fy);
			itemContinue.setPosition(winsize.width/2, 220*fy);
			
			CCMenuItemImage itemRetry = CCMenuItemImage.item("interface/g_M_RETRY.png", "interface/g_M_RETRY_02.png", this, "OnRetry");
			itemRetry.setScaleX(fx);
			itemRetry.setScaleY(fy);
			itemRetry.setPosition(winsize.width/2, 160*fy);
			
			CCMenuItemImage itemMenu = CCMenuItemImage.item("interface/g_M_MENU_n.png", "interface/g_M_MENU_d.png", this, "OnMenu");
			itemMenu.setScaleX(fx);
			itemMenu.setScaleY(fy);
			itemMenu.setPosition(winsize.width/2, 100*fy);
			
			pauseMenu =  CCMenu.menu(itemContinue,itemRetry,itemMenu);
			// Placing the menu at the origin makes each item's position a layer coordinate.
			pauseMenu.setPosition(0,0);
	
			addChild(pauseMenu, 2);

			GameActivity.app.displayInterstitial();
		}	
	}

	/**
	 * Resumes the engine and throws away the pause menu; clearing m_bPause lets touches through
	 * again.
	 */
	public void OnContinue(Object sender)
	{
		g_App.ContinueGame();
		pauseMenu.setVisible(false);
		removeChild(pauseMenu,true);
		 
		m_bPause = false;
	}

	/**
	 * Restarts through LoadingView after emptying the shared texture cache, so the next scene
	 * loads its images again. Replacing the scene triggers onExit, which releases this engine.
	 */
	public void OnRetry(Object sender)
	{
		pauseMenu.setVisible(false);
		removeChild(pauseMenu,true);
		
		SoundManager.getInstance().stopBGM();

		if( alphaSprite != null)
			removeChild(alphaSprite, true);
		
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCDirector.sharedDirector().replaceScene(LoadingView.scene());
	}

	public void OnMenu(Object sender)
	{
		SoundManager.getInstance().stopBGM();	

		backToMenu();
	}
	
	public void playEngineSound( float fIntense)
	{}
	
	boolean m_bPause;

	
	int nReadyIdx;
	CCSprite startSprite;
	

	/**
	 * Unschedules itself before starting the one-second ready timer, so the two-second delay runs
	 * only once.
	 */
	public void startGameReady( float dt)
	{

		unschedule("startGameReady");
		
		schedule("ready", 1.0f);
	}
    
	/**
	 * Countdown steps once per second. Cases 0 to 3 swap in the next start image. Case 4 removes
	 * it, stops the timer and resumes the engine unless the game is paused, when OnContinue does.
	 * After that nReadyIdx equals START_INDEX (5), which opens touch input.
	 */
	public void ready( float dt)
	{
		
		// nReadyIdx starts at 0, the int field default. Values of 5 and up match no case, so any
		// extra tick does nothing.
		switch( nReadyIdx)
		{
		case 0:
			SoundManager.getInstance().playSound("sfx_start_beeps.wav", 1.0f);
			startSprite.removeFromParentAndCleanup(true);
			startSprite = CCSprite.sprite("interface/start02.png");
			startSprite.setScaleX(fx);
			startSprite.setScaleY(fx);
			startSprite.setPosition(winsize.width / 2, winsize.height / 2);
			startSprite.setVisible(true);
			addChild(startSprite, 2);
			nReadyIdx = 1;
			break;
		case 1:
			startSprite.removeFromParentAndCleanup(true);
			startSprite = CCSprite.sprite("interface/start03.png");
			startSprite.setScaleX(fx);
			startSprite.setScaleY(fx);
			startSprite.setPosition(winsize.width / 2, winsize.height / 2);
			startSprite.setVisible(true);
			addChild(startSprite, 2);
			nReadyIdx = 2;
			break;
		case 2:
			startSprite.removeFromParentAndCleanup(true);
			startSprite = CCSprite.sprite("interface/start04.png");
			startSprite.setScaleX(fx);
			startSprite.setScaleY(fx);
			startSprite.setPosition(winsize.width / 2, winsize.height / 2);
			startSprite.setVisible(true);
			addChild(startSprite, 2);
			nReadyIdx = 3;
			break;
		case 3:
			startSprite.removeFromParentAndCleanup(true);
			startSprite = CCSprite.sprite("interface/start_go.png");
			startSprite.setScaleX(fx);
			startSprite.setScaleY(fx);
			startSprite.setPosition(winsize.width / 2, winsize.height / 2);
			startSprite.setVisible(true);
			addChild(startSprite, 2);
			nReadyIdx = 4;
			// The pause button appears together with the go image, one second before the engine
			// resumes.
			pauseButton.setVisible(true);
			break;
		case 4:
			startSprite.removeFromParentAndCleanup(true);
			unschedule("ready");
			nReadyIdx++;
			if( !m_bPause)
				g_App.ContinueGame();
			break;
		}
	}

	float m_fSoundVolume;
	
	@Override
	public void draw(GL10 gl)
	{
		if( m_bStartGame)
		{
			// The engine paints before it updates, so each frame shows the state from before this
			// frame's step.
			g_App.onPaint(m_offBuf);
			setDrawData(m_offBuf);

			g_App.update();
			
			
			// Engine-loop volume follows speed. At speed 100 with a master volume of 1 the loop
			// plays at 0.5; this line does not clamp speeds above 200.
			float fVolume = app.fSoundVolume * g_App.getCarSpeed() / 200.0f;
			SoundManager.getInstance().setBGM2Volume( fVolume);
			

		
		}
	}

	// Uploads the 480x320 frame rendered by the native engine as a texture and draws it.
	public void setDrawData(int [] rgbaBuf)
	{
		// Created on the first frame and reused after that; only its top-left 480x320 area is ever
		// overwritten.
		if( bmpBack == null)
			bmpBack = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
		
		
		bmpBack.setPixels(rgbaBuf, 0, 480, 0, 0, 480, 320);

		// A new texture is built from the bitmap each frame and released right after drawing, so
		// no GL texture is kept between frames.
		CCTexture2D t = new CCTexture2D();
		t.bNeedRecycle = false;
		t.initWithImage(bmpBack);
		
		CCSprite s = CCSprite.sprite(t);
		// Centring the 512x512 sprite at (256, 64) spans y from -192 to 320, so the top 320 bitmap
		// rows, where the frame was copied, cover 0 to 320.
		s.setPosition(256,64);
		// Drawn at once with visit instead of being added as a child, because this node is thrown
		// away after the frame.
		s.visit(CCDirector.gl);
		t.releaseTexture(CCDirector.gl);
		
		
	}
	
	@Override
	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ)
	{
		
		int iState = GameActivity.app.getRequestedOrientation();
		
		int side = 0;
		// The tilt sign flips between landscape and any other requested orientation. Every event
		// sends either CONTROL_RIGHT or CONTROL_LEFT as true, never a neutral state.
		if( iState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			side = accelY > 0 ? CppKazRace.CONTROL_RIGHT : CppKazRace.CONTROL_LEFT;
		else
			side = accelY < 0 ? CppKazRace.CONTROL_RIGHT : CppKazRace.CONTROL_LEFT;
		
		g_App.setState(side, true);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		// Set by showProgressBar: once the results bar appears, any touch leaves for the menu.
		if( m_bGoMenuEnable)
			backToMenu();
		else
		{
			// GL coordinates have their origin at bottom-left, the same space rtDown and rtUp are
			// built in.
			CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		
			
			if( m_bGameover)
				return true;

			if( nReadyIdx < START_INDEX)
			{
				return true;
			}
			
			if( m_bPause)
				return true;
				
			
			if( CGRect.containsPoint(rtDown,  touchLocation))
			{					
				speedDown.setOpacity(250);
				if( nReadyIdx < START_INDEX) 	return true;
				
				// CONTROL_DOWN is driven by the speed-down button and CONTROL_UP by the speed-up button.
				// True is sent while pressed and false on release.
				g_App.setState(CppKazRace.CONTROL_DOWN, true);
			}

			if( CGRect.containsPoint(rtUp,  touchLocation))
			{					
				speedUp.setOpacity(250);
			if( nReadyIdx < START_INDEX)	return true;
				
				g_App.setState(CppKazRace.CONTROL_UP, true);
			}
		}

		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) 
	{

		// Only ccTouchesBegan presses a button; a move never does. Any point outside a rectangle
		// releases that control, including a button the finger never touched.
		CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));

		if( m_bGameover)
		{
			return true;
		}

		if( nReadyIdx < START_INDEX)
			return true;
		
		if( m_bPause)
			return true;
	
		if( !CGRect.containsPoint(rtDown,  touchLocation))
		{
			g_App.setState(CppKazRace.CONTROL_DOWN, false);
			speedDown.setOpacity(100);
		}
		
		if( !CGRect.containsPoint(rtUp,  touchLocation))
		{
			g_App.setState(CppKazRace.CONTROL_UP, false);
			speedUp.setOpacity(100);
		}
		
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
	
		if( m_bGameover)
		{
			return true;
		}

		if( nReadyIdx < START_INDEX)
			return true;

		if( m_bPause)
			return true;
		
		// Releases only the button under the lifting finger. A lift outside both leaves the states
		// as the last move set them.
		if( CGRect.containsPoint(rtDown,  touchLocation))
		{
			g_App.setState(CppKazRace.CONTROL_DOWN, false);
			speedDown.setOpacity(100);
		}
		
		if( CGRect.containsPoint(rtUp,  touchLocation))
		{
			g_App.setState(CppKazRace.CONTROL_UP, false);
			speedUp.setOpacity(100);
		}

		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event)
	{
		// A cancelled touch is handled as a lift at the cancel point.
		return ccTouchesEnded(event);
	}
	
	public void soundHit()
	{
		  SoundManager.getInstance().playSound("sfx_car_bump.wav", 1.0f);
	}
	
	/**
	 * Runs once because of the m_bGameover guard. The three actions run at the same time: ten
	 * 180-degree turns of 0.2 s each (five full spins in 2 s), a 2 s fade-in followed by a 5 s
	 * fade-out, and a 3 s scale back to 1.
	 */
	public void Gameover()
	{
		if( m_bGameover)
			return;
		
		app.submitScore();
		
		m_bGameover = true;
		gameover.setVisible(true);
		speedUp.setVisible(false);
		speedDown.setVisible(false);
		
		gameover.runAction(CCRepeat.action(CCRotateBy.action( 0.2f, 180), 10));
		gameover.runAction(CCSequence.actions(CCFadeIn.action(2),CCFadeOut.action(5)));
		gameover.runAction(CCScaleTo.action(3,1,1));
		
		// showProgressBar unschedules itself, so it fires once, 5 s from now.
		schedule("showProgressBar", 5.0f);
		
		GameActivity.app.displayInterstitial();
	}
	
	public void showProgressBar( float dt)
	{
		unschedule("showProgressBar");
		
		fixedBar.setVisible(true);
		for(int i =0;i<6;i++)
		bound[i].setVisible(true);
		
		// Target width in unscaled texture pixels. With a 200-pixel image, nSection 2 and
		// fProgressRate 0.5, it is 100.
		m_fProgressWidth = (app.nSection+app.fProgressRate) * progressBar.getContentSize().width/5;
		m_fDelta = 0;

		m_bGoMenuEnable = true;		
		
		
		schedule("progressGame", 0.1f);
	}
	
	public void progressGame( float dt)
	{
		// The bar grows 3 pixels every 0.1 s and stops on the first tick at or above the target.
		// For a target of 100 it reaches 102 on tick 34 and stops on tick 35, so it can overshoot
		// by up to 3 pixels.
		if(m_fDelta >= m_fProgressWidth)
		{
			unschedule("progressGame");
			
			schedule("goToMenu", 2);
			
		}
		else
		{
			progressBar.setVisible(true);
			m_fDelta += 3;
			CGRect rt = CGRect.make(progressBar.getTextureRect());
			// Crops the texture to the current width and re-centres it, so the left edge stays at
			// design x = 60: the centre is 60 + m_fDelta/2, and half the scaled width is
			// m_fDelta*fx/2.
			progressBar.setTextureRect(CGRect.make(rt.origin.x, rt.origin.y, m_fDelta, rt.size.height));
			progressBar.setPosition((60+m_fDelta/2)*fx, progressBar.getPosition().y);
		}
	}
	
	/**
	 * One-shot; fires 2 s after the bar is full.
	 */
	public void goToMenu( float dt)
	{
		
		unschedule("goToMenu");
		
		backToMenu();
	}
	
	public void backToMenu()
	{
		// Cancels any remaining timers, such as ready or progressGame, before the 0.5 s white fade
		// into MainLayer.
		unscheduleAllSelectors();
		
		ccColor3B color = ccColor3B.ccc3( 255, 255, 255);
		
		CCTransitionScene ts = CCFadeTransition.transition( 0.5f, MainLayer.scene(), color);
		CCDirector.sharedDirector().replaceScene(ts);
	
	}

	public void CompleteGame()
	{
		// With m_bPause set, the touch handlers ignore input, PauseGame does nothing and ready
		// case 4 does not resume the engine.
		m_bPause = true;
		
		SoundManager.getInstance().stopBGM();
		SoundManager.getInstance().playSound("complete.mp3", 1.0f);
		
		app.submitScore();
		
		speedUp.setVisible(false);
		speedDown.setVisible(false);
		infoSprite.setVisible(false);
		pauseButton.setVisible(false);
		
		// CONTROL_DOWN is the one the speed-down button sends; here it is set on finish.
		g_App.setState(CppKazRace.CONTROL_DOWN, true);
		
		alphaSprite.setVisible(true);

		lblCompleteScore.setVisible(true);
		lblCompleteScore.setString(""+app._gScore);
		
		int nTime = 0;
		for(int i=0;i<5;i++)
		{
			nTime += g_App.getLaptimes(i);
		}
		// Total of five lap times in milliseconds, truncated to whole seconds. For example, 185400
		// gives lMin 3 and lSec 5, shown as 03:05.
		long lMin = nTime/1000/60;
		long lSec = (nTime - (60*lMin*1000))/1000;
		lblCompleteTime.setVisible(true);
		lblCompleteTime.setString(String.format("%02d:%02d",lMin,lSec));
		
		CCMenuItemImage itemRetry = CCMenuItemImage.item("interface/retry.png", "interface/retry.png", this, "OnRetry");
		itemRetry.setPosition(380*fx, 100*fy);
		itemRetry.setScaleX(fx);
		itemRetry.setScaleY(fy);
		
		CCMenuItemImage itemMenu = CCMenuItemImage.item("interface/g_b_menu.png", "interface/g_b_menu.png", this, "OnMenu");
		itemMenu.setPosition(380*fx, 30*fy);
		itemMenu.setScaleX(fx);
		itemMenu.setScaleY(fy);
		
		
		// Removes a pause menu left over from an earlier pause before building the results menu.
		if( pauseMenu != null)
			removeChild( pauseMenu, true);
		
		pauseMenu =  CCMenu.menu( itemRetry, itemMenu);
		pauseMenu.setPosition(0,0);

		addChild(pauseMenu,2);
		
		CCParticleSystem particle;

		// A 2 s additive explosion at half scale in the centre of the screen.
		particle = CCParticleExplosion.node();
		particle.setScaleX(0.5f*fx);
		particle.setScaleY(0.5f*fy);
		particle.setPosition(winsize.width / 2, winsize.height / 2);
		particle.setDuration(2.0f);
		particle.setBlendAdditive(true);
		addChild(particle, 2);
		
	}

	void soundSkidding( boolean bPlay)
	{
		if( bPlay)
		{
			SoundManager.getInstance().playSound("sfx_tire_screech1.wav", 1.0f);
		}
		else
		{
			SoundManager.getInstance().stopSound();
		}
		
	}
	
	@Override
    public void onExit()
    {
		// Runs when the scene is replaced, as in OnRetry and backToMenu. It stops the engine loop
		// and releases the engine before the superclass exit.
		GameActivity.app.displayInterstitial();
		
		SoundManager.getInstance().stopBGM2();

		g_App.releaseKazRace();

        super.onExit();
    }
	
    /**
     * lap_time is in milliseconds. For example, 83456 gives lMin 1, lSec 23 and lCent 45, shown as
     * 01 : 23 : 45. The lap label blinks six times, one second each, but onAppearResult hides both
     * labels after 3 s.
     */
    public void showLapResult( long lap_time, int lap)
    {
    	if( m_bGameover )
    		return;

    	lblShowLap.setVisible(true);
    	lblShowLap.setString( String.format("L A P  %d", lap));
    	
    	CCFiniteTimeAction action = CCSequence.actions( CCFadeIn.action(0.5f),CCFadeOut.action(0.5f));
    	lblShowLap.runAction( CCRepeat.action(action, 6));
    	
    	long lMin = lap_time/1000/60;
		long lSec = (lap_time-(60*lMin*1000))/1000;
		long lCent = (lap_time-((60*lMin*1000)+(1000*lSec)))/10;
		
		String str = String.format("%02d : %02d : %02d", lMin, lSec, lCent);
		lblShowTime.setVisible(true);
		lblShowTime.setString( str);
		
		SoundManager.getInstance().playSound("sfx_ckpoint_with_voice.wav", 1.0f);
		
		schedule("onAppearResult", 3.0f);
    }
    
    public void onAppearResult( float dt)
    {
    	unschedule("onAppearResult");
    	
       	lblShowLap.setVisible(false);
       	lblShowTime.setVisible(false);
    }
}
