//-- Stand-in for the cocos2d-x engine's GL view (not served): a focusable GLSurfaceView with no renderer.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView
{
	private static Cocos2dxGLSurfaceView mInstance;

	public Cocos2dxGLSurfaceView(Context _context)
	{
		super(_context);
		setFocusableInTouchMode(true);
		mInstance = this;
	}

	//-- the view last put on screen
	public static Cocos2dxGLSurfaceView getInstance()
	{
		return mInstance;
	}
}
