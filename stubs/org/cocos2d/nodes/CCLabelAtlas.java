// Stand-in for cocos2d-android's CCLabelAtlas (no registry serves cocos2d-android). No renderer: it
// keeps its string and the character map image it reads cells of itemWidth x itemHeight from.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCLabelAtlas extends CCNode {
	CCTexture2D charMap;
	int itemWidth, itemHeight;
	String string;

	public static CCLabelAtlas label(String string, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		CCLabelAtlas l = new CCLabelAtlas();
		l.charMap = CCTextureCache.sharedTextureCache().addImage(charMapFile);
		l.itemWidth = itemWidth;
		l.itemHeight = itemHeight;
		l.setString(string);
		return l;
	}

	public void setString(String s) {
		string = s;
		setContentSize(CGSize.make(s.length() * itemWidth, itemHeight));
	}

	public String getString() {
		return string;
	}
}
