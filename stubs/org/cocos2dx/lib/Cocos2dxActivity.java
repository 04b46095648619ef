//-- Stand-in for the cocos2d-x engine's activity (not served): no engine runs, onCreate only puts a Cocos2dxGLSurfaceView on screen.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity
{
	@Override protected void onCreate(Bundle _savedInstanceState)
	{
		super.onCreate(_savedInstanceState);
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
