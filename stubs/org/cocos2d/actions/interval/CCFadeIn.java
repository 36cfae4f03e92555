// Stand-in for cocos2d-android's CCFadeIn (no registry serves cocos2d-android): animates nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCFadeIn extends CCFiniteTimeAction {
	public static CCFadeIn action(float d) {
		return new CCFadeIn();
	}
}
