/*
 * Full-screen GL view that draws through a GameRenderer and passes every touch event to its static
 * handler, always reporting the event as consumed.
 */
package com.obleno.Noiz;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

final class ContentPackView extends GLSurfaceView
{
    GameRenderer renderer;

    // constructor
    public ContentPackView( ContentPackActivity activity )
    {
    	super( activity );
    	renderer = new GameRenderer( activity );
    	setRenderer( renderer );
    }

    // handle touch
    @Override
    public final boolean dispatchTouchEvent( MotionEvent event )
    {
    	GameRenderer.handleTouch( event );

    	try
        {
            // Blocks the dispatching thread 16 ms after each event, slowing event handling.
            Thread.sleep(16);
        }
        catch (InterruptedException e) {}

        return true;
    }
}
