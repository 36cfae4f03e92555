// Stand-in for cocos2d-android's CCSprite (no registry serves cocos2d-android). No renderer: a
// sprite keeps its texture, whose image size is its content size, its texture rect, opacity and colour.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	CCTexture2D texture;
	CGRect textureRect;
	int opacity = 255;
	ccColor3B color = ccColor3B.ccWHITE;

	public static CCSprite sprite(String file) {
		return sprite(CCTextureCache.sharedTextureCache().addImage(file));
	}

	/** There is no frame cache: a frame name is read as an image in the assets. */
	public static CCSprite sprite(String frameName, boolean isFrame) {
		return sprite(frameName);
	}

	public static CCSprite sprite(CCTexture2D texture) {
		CCSprite s = new CCSprite();
		s.setTexture(texture);
		return s;
	}

	public void setTexture(CCTexture2D t) {
		texture = t;
		setTextureRect(CGRect.make(0, 0, t.getWidth(), t.getHeight()));
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public void setTextureRect(CGRect rect) {
		textureRect = rect;
		setContentSize(CGSize.make(rect.size.width, rect.size.height));
	}

	public CGRect getTextureRect() {
		return textureRect;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public void setColor(ccColor3B c) {
		color = c;
	}
}
