// Stand-in for cocos2d-android's CCRepeat (no registry serves cocos2d-android): animates nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCRepeat extends CCFiniteTimeAction {
	public static CCRepeat action(CCFiniteTimeAction action, int times) {
		return new CCRepeat();
	}
}
