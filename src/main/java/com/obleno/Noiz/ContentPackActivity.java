/*
 * Sets up a full-screen activity that passes the native layer this package's APK path and the
 * external storage root, then shows a GL view and gives native code a progress bar color plus
 * rectangles for the progress bar and exit button. The paths are set before the view exists, so
 * native code has them before rendering starts.
 */
package com.obleno.Noiz;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;

import com.singlecellsoftware.contentextractor.NativeInterface;

public class ContentPackActivity extends Activity
{
    private GLSurfaceView    surfaceView;
    
    static 
    {
		// Runs once when the class loads, so the native library is in place before onCreate calls
		// into native code.
		System.loadLibrary( "contentpackcopier" );
    }
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
    	// Force full screen mode
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

    	// Get the path to the APK
    	PackageManager pm = getPackageManager();
        ApplicationInfo app;
		try 
		{
		    app = pm.getApplicationInfo( "com.obleno.Noiz", 0);
		}
		catch ( PackageManager.NameNotFoundException e ) 
		{
		    e.printStackTrace();
		    // Without the package info there is no APK path to pass on, so startup stops with an
		    // unchecked exception.
		    throw new RuntimeException( "Unable to locate package, aborting..." );
		}
		
		NativeInterface.SetAPKPath( app.sourceDir );
		NativeInterface.SetRootPath( Environment.getExternalStorageDirectory().getPath() + "/" );
		
        super.onCreate( savedInstanceState );
        
        surfaceView = new ContentPackView( this );
        setContentView( surfaceView );
        
		NativeInterface.SetProgressBarColor( 240, 60, 10 );
		NativeInterface.SetProgressBarCoordinates( 106, 242, 686, 280 );
		NativeInterface.SetExitButtonCoordinates( 560, 380, 780, 470 );
    }
}
