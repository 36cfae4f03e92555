// Stand-in for cocos2d-android's CCNode (no registry serves cocos2d-android). No renderer: a node
// keeps its children (by z, then order of adding), position, scale, visibility, tag and size, and
// its scheduled selectors, which CCDirector calls while the node is in the running scene.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	final List<CCNode> children = new ArrayList<CCNode>();
	/** selector name -> {interval, time elapsed since it last ran} */
	final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();
	CCNode parent;
	int zOrder;
	int tag = -1;
	boolean visible = true;
	boolean running;
	CGPoint position = CGPoint.make(0, 0);
	float scaleX = 1, scaleY = 1;
	CGSize contentSize = CGSize.make(0, 0);

	public void addChild(CCNode child) {
		addChild(child, child.zOrder, child.tag);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(CCNode child, int z, int tag) {
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		children.add(i, child);
		child.parent = this;
		child.zOrder = z;
		child.tag = tag;
		if (running)
			child.onEnter();
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (!children.remove(child))
			return;
		if (child.running)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void onEnter() {
		running = true;
		for (CCNode c : new ArrayList<CCNode>(children))
			c.onEnter();
	}

	public void onExit() {
		running = false;
		for (CCNode c : new ArrayList<CCNode>(children))
			c.onExit();
	}

	/** Drops the schedules of this node and of all below it. */
	public void cleanup() {
		unscheduleAllSelectors();
		for (CCNode c : children)
			c.cleanup();
	}

	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void unscheduleAllSelectors() {
		timers.clear();
	}

	/** Adds dt to each timer and calls the selectors that are due, with the time since they last ran. */
	void tick(float dt) {
		for (Map.Entry<String, float[]> e : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
			float[] t = e.getValue();
			if (timers.get(e.getKey()) != t || !running)
				continue;
			t[1] += dt;
			if (t[1] + 1e-4f >= t[0]) {
				float elapsed = t[1];
				t[1] = 0;
				perform(this, e.getKey(), float.class, elapsed);
			}
		}
	}

	/** Calls target's public method name(arg), as a selector; what it throws is rethrown unchecked. */
	public static void perform(Object target, String name, Class<?> argType, Object arg) {
		try {
			target.getClass().getMethod(name, argType).invoke(target, arg);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Drops the action without running it, where cocos2d-android hands it to the action manager to
	 * animate the node.
	 */
	public void runAction(CCFiniteTimeAction action) {
	}

	public void draw(GL10 gl) {
	}

	/** Draws this node and, in z order, its children, if visible. */
	public void visit(GL10 gl) {
		if (!visible)
			return;
		List<CCNode> list = new ArrayList<CCNode>(children);
		int i = 0;
		for (; i < list.size() && list.get(i).zOrder < 0; i++)
			list.get(i).visit(gl);
		draw(gl);
		for (; i < list.size(); i++)
			list.get(i).visit(gl);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.make(x, y);
	}

	public CGPoint getPosition() {
		return position;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	public void setContentSize(CGSize s) {
		contentSize = s;
	}
}
