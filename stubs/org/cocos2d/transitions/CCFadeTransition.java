// Stand-in for cocos2d-android's CCFadeTransition (no registry serves cocos2d-android): no fade is drawn.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.ccColor3B;

public class CCFadeTransition extends CCTransitionScene {
	final ccColor3B color;

	protected CCFadeTransition(float duration, CCScene scene, ccColor3B color) {
		super(duration, scene);
		this.color = color;
	}

	public static CCFadeTransition transition(float duration, CCScene scene, ccColor3B color) {
		return new CCFadeTransition(duration, scene, color);
	}
}
