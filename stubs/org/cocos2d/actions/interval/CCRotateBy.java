// Stand-in for cocos2d-android's CCRotateBy (no registry serves cocos2d-android): animates nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCRotateBy extends CCFiniteTimeAction {
	public static CCRotateBy action(float d, float angle) {
		return new CCRotateBy();
	}
}
