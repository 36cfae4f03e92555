// Stand-in for cocos2d-android's CCMenu (no registry serves cocos2d-android): a touch-enabled layer
// whose items sit at its position plus their own. A touch down selects the visible item whose
// scaled box holds the point, a move selects again, an up activates the selected item.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	CCMenuItem selectedItem;
	/** Whether the touch under way began on an item. */
	boolean tracking;

	/**
	 * The menu stays at (0, 0), where cocos2d-android places a new menu at the centre of the
	 * screen.
	 */
	protected CCMenu(CCMenuItem... items) {
		for (CCMenuItem item : items)
			addChild(item);
		setIsTouchEnabled(true);
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	public CCMenuItem getSelectedItem() {
		return selectedItem;
	}

	CCMenuItem itemForTouch(MotionEvent event) {
		CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		for (CCNode n : getChildren()) {
			float w = n.getContentSize().width * n.getScaleX();
			float h = n.getContentSize().height * n.getScaleY();
			float x = getPosition().x + n.getPosition().x, y = getPosition().y + n.getPosition().y;
			if (n.getVisible() && CGRect.make(x - w / 2, y - h / 2, w, h).contains(p.x, p.y))
				return (CCMenuItem) n;
		}
		return null;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		selectedItem = itemForTouch(event);
		tracking = selectedItem != null;
		return tracking;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (tracking)
			selectedItem = itemForTouch(event);
		return tracking;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItem item = selectedItem;
		selectedItem = null;
		tracking = false;
		if (item == null)
			return false;
		item.activate();
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		boolean had = tracking;
		selectedItem = null;
		tracking = false;
		return had;
	}
}
