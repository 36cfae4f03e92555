// Stand-in for cocos2d-android's CCScene (no registry serves cocos2d-android): the root node of a screen.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	protected CCScene() {
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public static CCScene node() {
		return new CCScene();
	}
}
