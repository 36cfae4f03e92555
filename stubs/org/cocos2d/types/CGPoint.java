// Stand-in for cocos2d-android's CGPoint (no registry serves cocos2d-android).
package org.cocos2d.types;

public class CGPoint {
	public float x, y;

	public static CGPoint make(float x, float y) {
		CGPoint p = new CGPoint();
		p.x = x;
		p.y = y;
		return p;
	}
}
