// Stand-in for cocos2d-android's CCTextureCache (no registry serves cocos2d-android): images from
// the assets, decoded once and kept until removeAllTextures().
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache instance = new CCTextureCache();
	final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return instance;
	}

	public CCTexture2D addImage(String path) {
		CCTexture2D t = textures.get(path);
		if (t == null) {
			try (InputStream in = CCDirector.sharedDirector().getContext().getAssets().open(path)) {
				t = new CCTexture2D();
				t.initWithImage(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				throw new RuntimeException("no image " + path, e);
			}
			textures.put(path, t);
		}
		return t;
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
