/*
 * Wraps one two-image sprite menu item in a CCMenu that scales the item up as it gains touch focus
 * and back down as it loses it. The static factories build the item with a callback target and
 * method name. The overridden touch handlers let the CCMenu base do its selection work, then read
 * or compare the selected item to start a grow or shrink sequence on it. Each sequence chains
 * 0.1-second eased scale steps, so gaining focus takes about 0.3 seconds and losing it about 0.4.
 */
package com.dallelix.race;

import android.view.MotionEvent;

import org.cocos2d.actions.ease.CCEaseBackOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class GrowButton extends CCMenu{

	protected GrowButton(CCMenuItem... items) {
		super(items);
	}
	/**
	 * The item calls the method named by sel on target when pressed, so sel must match a public
	 * method of target that takes the sender; the tag lets one handler tell buttons apart, as
	 * SettingLayer does with its row index.
	 */
	public static GrowButton buttonWithSprite(String normalImage, String selectImage, CCNode target, String sel, int tag)
	{
		CCSprite pSprite1 = CCSprite.sprite(normalImage);
		CCSprite pSprite2 = CCSprite.sprite(selectImage);

		assert( pSprite1 != null );
		assert( pSprite2 != null );

		CCMenuItem pSpriteItem = CCMenuItemSprite.item(pSprite1, pSprite2, target, sel);
		
		pSpriteItem.setTag(tag);
		
		return new GrowButton(pSpriteItem);
	}
	
	/**
	 * Passing true to CCSprite.sprite looks each name up as a sprite frame rather than an image
	 * file; no tag is set here, so the item keeps its default tag.
	 */
	public static GrowButton buttonWithSpriteFrame(String frameName, String selectframeName, CCNode target, String sel)
	{
		CCSprite frameSprite = CCSprite.sprite(frameName, true);
		CCSprite selSprite = CCSprite.sprite(selectframeName, true);

		assert(frameSprite != null);
		assert( selSprite != null );

		CCMenuItem pSpriteItem = CCMenuItemSprite.item(frameSprite, selSprite, target, sel);
		
		return new GrowButton(pSpriteItem);
	}
	
	/**
	 * Grows to 1.2, dips to 1.15 and settles at 1.2, each step eased with a back-out overshoot;
	 * null is ignored because the menu may have no selected item.
	 */
	void animateFocusMenuItem(CCMenuItem pItem) {
		if (pItem != null) {
			CCScaleTo scaleTo1 = CCScaleTo.action(0.1f, 1.2f);
			CCEaseBackOut ebIn1 = CCEaseBackOut.action(scaleTo1);
			
			CCScaleTo scaleTo2 = CCScaleTo.action(0.1f, 1.15f);
			CCEaseBackOut ebIn2 = CCEaseBackOut.action(scaleTo2);
			
			CCScaleTo scaleTo3 = CCScaleTo.action(0.1f, 1.2f);
			CCEaseBackOut ebIn3 = CCEaseBackOut.action(scaleTo3);
			CCSequence seq = CCSequence.actions(ebIn1, ebIn2, ebIn3);
			pItem.runAction(seq);
		}
	}

	/**
	 * Returns the item to scale 1.0 with a small bounce through 1.05; the last step is a second
	 * 0.1-second hold at 1.0.
	 */
	void animateFocusLoseMenuItem(CCMenuItem pItem) {
		if (pItem != null) {
			CCScaleTo scaleTo1 = CCScaleTo.action(0.1f, 1.0f);
			CCEaseBackOut ebIn1 = CCEaseBackOut.action(scaleTo1);
			
			CCScaleTo scaleTo2 = CCScaleTo.action(0.1f, 1.05f);
			CCEaseBackOut ebIn2 = CCEaseBackOut.action(scaleTo2);
			
			CCScaleTo scaleTo3 = CCScaleTo.action(0.1f, 1.0f);
			CCEaseBackOut ebIn3 = CCEaseBackOut.action(scaleTo3);
	
			CCScaleTo scaleTo4 = CCScaleTo.action(0.1f, 1.0f);
			CCEaseBackOut ebIn4 = CCEaseBackOut.action(scaleTo4);
	
			CCSequence seq = CCSequence.actions(ebIn1, ebIn2, ebIn3, ebIn4);
			pItem.runAction(seq);
		}
	}
	
    public boolean ccTouchesBegan(MotionEvent event)
    {
        // Grows the item only when the base class accepted the touch, since only then is there a
        // selected item to animate.
        boolean bRet = super.ccTouchesBegan(event);        
        if (bRet)
        {
            animateFocusMenuItem(getSelectedItem());
        }
        return bRet;
    }

    public boolean ccTouchesEnded(MotionEvent event)
    {
    	// The selected item is read before the base class handles the end of the touch, while it
    	// still refers to the pressed item.
    	animateFocusLoseMenuItem(getSelectedItem());            
        
        return super.ccTouchesEnded(event);
    }

    public boolean ccTouchesCancelled(MotionEvent event)
    {
    	animateFocusLoseMenuItem(getSelectedItem());
        return super.ccTouchesCancelled(event);
    }

    public boolean ccTouchesMoved(MotionEvent event)
    {
    	// Selection is sampled before and after the base class updates it. When the finger slides
    	// from one item to another, or off all items, the old item shrinks and any new one grows;
    	// with one item per button, this means sliding off the button or back onto it.
    	CCMenuItem item1 = getSelectedItem();
        boolean bRet = super.ccTouchesMoved(event);
        
        CCMenuItem item2 = getSelectedItem();
        
        if ( item1 != item2 ) {
        	if (item1 != null) {
        		animateFocusLoseMenuItem(item1);
        	}
        	if (item2 != null) {
        		animateFocusMenuItem(item2);
        	}
        }
        return bRet;
    }
}
