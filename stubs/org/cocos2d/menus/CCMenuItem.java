// Stand-in for cocos2d-android's CCMenuItem (no registry serves cocos2d-android): activating it
// calls its target's public method named by its selector, with the item.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	Object target;
	String selector;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	/**
	 * Calls the selector with no enabled check, unlike cocos2d-android, which skips a disabled
	 * item.
	 */
	public void activate() {
		perform(target, selector, Object.class, this);
	}
}
