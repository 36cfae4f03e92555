// Stand-in for the GREE platform SDK's GreeUser (no registry serves it): a signed-in user.
package net.gree.asdk.api;

public class GreeUser {
	final String nickname;

	public GreeUser(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}
}
