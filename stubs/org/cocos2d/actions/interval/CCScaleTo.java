// Stand-in for cocos2d-android's CCScaleTo (no registry serves cocos2d-android): animates nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCScaleTo extends CCFiniteTimeAction {
	public static CCScaleTo action(float d, float scale) {
		return new CCScaleTo();
	}

	public static CCScaleTo action(float d, float scaleX, float scaleY) {
		return new CCScaleTo();
	}
}
