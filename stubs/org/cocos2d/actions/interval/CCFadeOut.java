// Stand-in for cocos2d-android's CCFadeOut (no registry serves cocos2d-android): animates nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCFadeOut extends CCFiniteTimeAction {
	public static CCFadeOut action(float d) {
		return new CCFadeOut();
	}
}
