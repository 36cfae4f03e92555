// Stand-in for cocos2d-android's CCRenderTexture (no registry serves cocos2d-android): named as a field type only.
package org.cocos2d.opengl;

import org.cocos2d.nodes.CCNode;

public class CCRenderTexture extends CCNode {
}
