/*
 * An activity with no code of its own; Cocos2dxActivity supplies everything.
 */
package org.cocos2dx.games;

import org.cocos2dx.lib.Cocos2dxActivity;

public class game_2 extends Cocos2dxActivity {
}
