// Stand-in for cocos2d-android's CCMenuItemSprite (no registry serves cocos2d-android): sized by its normal image.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
	CCSprite normalImage, selectedImage;

	protected CCMenuItemSprite(CCSprite normal, CCSprite selected, CCNode target, String selector) {
		super(target, selector);
		normalImage = normal;
		// The selected image is never shown, unlike in cocos2d-android.
		selectedImage = selected;
		setContentSize(normal.getContentSize());
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, CCNode target, String selector) {
		return new CCMenuItemSprite(normal, selected, target, selector);
	}
}
