// Stand-in for cocos2d-android's CCSequence (no registry serves cocos2d-android): animates nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCSequence extends CCFiniteTimeAction {
	public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
		return new CCSequence();
	}
}
