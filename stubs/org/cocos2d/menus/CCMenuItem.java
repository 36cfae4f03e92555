// Stand-in for cocos2d-android's CCMenuItem (no registry serves cocos2d-android): activating it
// calls its target's public method named by its selector, with the item.
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	Object target;
	String selector;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	public void activate() {
		try {
			target.getClass().getMethod(selector, Object.class).invoke(target, this);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
