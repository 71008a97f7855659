package org.cocos2dx.javascript;

import android.app.Activity;

/**
 * The game screen that the launcher opens after login. The game engine that runs in it is not
 * part of this code.
 */
public class AppActivity extends Activity {
}
