// Stand-in for cocos2d-android's CCLabel (no registry serves cocos2d-android). No renderer: it keeps
// its string, and loads a font that is named by its asset path.
package org.cocos2d.nodes;

import android.graphics.Typeface;

public class CCLabel extends CCSprite {
	String string;
	Typeface typeface;

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		CCLabel l = new CCLabel();
		if (fontName.indexOf('/') >= 0)
			l.typeface = Typeface.createFromAsset(CCDirector.sharedDirector().getContext().getAssets(), fontName);
		l.setString(string);
		return l;
	}

	public void setString(String s) {
		string = s;
	}

	public String getString() {
		return string;
	}
}
