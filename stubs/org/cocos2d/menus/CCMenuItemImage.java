// Stand-in for cocos2d-android's CCMenuItemImage (no registry serves cocos2d-android): a sprite item from two image files.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
	protected CCMenuItemImage(CCSprite normal, CCSprite selected, CCNode target, String selector) {
		super(normal, selected, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, CCNode target, String selector) {
		return new CCMenuItemImage(CCSprite.sprite(normal), CCSprite.sprite(selected), target, selector);
	}
}
