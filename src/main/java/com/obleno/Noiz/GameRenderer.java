package com.obleno.Noiz;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.singlecellsoftware.contentextractor.NativeInterface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

//-----------------------------------------------------------------------------
// game renderer class
//-----------------------------------------------------------------------------
final class GameRenderer implements GLSurfaceView.Renderer
{

    ///////////////////////
    // START: core methods
    ///////////////////////

    // constructor
	public ContentPackActivity activity;
	
    public GameRenderer( ContentPackActivity activity )
    {
    	this.activity = activity;
    }

    // one-time initialization
    // may be called a second time after the graphics context is lost, so be sure to guard that this only happens once
    private GL10              gl;
    @Override
    public final void onSurfaceCreated( GL10 gl, EGLConfig config )
    {
    	// A repeat call with the same GL10 skips InitGraphics; a different GL10 object re-runs it.
    	if( gl != this.gl )
    	{
    		this.gl = gl;
    		NativeInterface.InitGraphics();
    	}
    }

    // resize
    // called after surface created or size changed
    @Override
    public final void onSurfaceChanged( GL10 gl, int width, int height )
    {
    	// inform native layer about screen dimensions
    	NativeInterface.Resize( width, height );
    }

    // render frame
    // called repeatedly on it's own thread
    @Override
    public final void onDrawFrame( GL10 gl )
    {
    	int retVal;
    	
        // Runs on the GL thread. A return of 1 closes the activity, 2 opens the instructions, and
        // any other value keeps rendering.
        retVal = NativeInterface.Render();

    	if( retVal == 1 )
    	{
    		activity.finish();
    	}
    	else if( retVal == 2 )
    	{
    		Intent instructionsActivityIntent = new Intent( activity, InstructionsActivity.class );
    		activity.startActivity( instructionsActivityIntent );
    	}
    }

    ///////////////////////
    // END: core methods
    ///////////////////////

    // handle touch
    public static void handleTouch( MotionEvent event )
    {
    	try
    	{
        	// Only new touches are forwarded; moves, ups and cancels are dropped.
        	switch( event.getAction() & MotionEvent.ACTION_MASK  )
    		{
    		case MotionEvent.ACTION_DOWN:
    			// ACTION_DOWN is always the first pointer, so index 0.
    			NativeInterface.TouchBegin( event.getPointerId( 0 ), (int)event.getX( 0 ), (int)event.getY( 0 ) );
    			break;
    		case MotionEvent.ACTION_POINTER_DOWN:
    			// The index of the pointer that went down is packed into the upper action bits.
    			int index = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        		NativeInterface.TouchBegin( event.getPointerId( index ), (int)event.getX( index ), (int)event.getY( index ) );
    			break;
    		default:
    			break;
    		}
    	}
    	catch( Exception e ) {}
    }
}
//-----------------------------------------------------------------------------
