// Stand-in for cocos2d-android's CCTransitionScene (no registry serves cocos2d-android): shows
// nothing itself, and after its duration makes its scene the running one.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCTransitionScene extends CCScene {
	final CCScene inScene;

	protected CCTransitionScene(float duration, CCScene scene) {
		inScene = scene;
		schedule("finish", duration);
	}

	public void finish(float dt) {
		unschedule("finish");
		CCDirector.sharedDirector().replaceScene(inScene);
	}
}
