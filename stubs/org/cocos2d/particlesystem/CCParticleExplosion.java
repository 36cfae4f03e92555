// Stand-in for cocos2d-android's CCParticleExplosion (no registry serves cocos2d-android): draws no particles.
package org.cocos2d.particlesystem;

public class CCParticleExplosion extends CCParticleSystem {
	public static CCParticleExplosion node() {
		return new CCParticleExplosion();
	}
}
