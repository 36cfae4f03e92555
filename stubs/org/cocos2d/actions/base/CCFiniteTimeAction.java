// Stand-in for cocos2d-android's CCFiniteTimeAction (no registry serves cocos2d-android).
// No renderer here: actions are taken by runAction and animate nothing.
package org.cocos2d.actions.base;

public class CCFiniteTimeAction {
}
