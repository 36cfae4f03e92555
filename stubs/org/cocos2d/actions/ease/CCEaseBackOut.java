// Stand-in for cocos2d-android's CCEaseBackOut (no registry serves cocos2d-android): animates nothing.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCEaseBackOut extends CCFiniteTimeAction {
	public static CCEaseBackOut action(CCFiniteTimeAction action) {
		return new CCEaseBackOut();
	}
}
