// Stand-in for cocos2d-android's CCParticleSystem (no registry serves cocos2d-android): draws no particles.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;

public class CCParticleSystem extends CCNode {
	float duration;
	boolean blendAdditive;

	public void setDuration(float d) {
		duration = d;
	}

	public void setBlendAdditive(boolean additive) {
		blendAdditive = additive;
	}
}
