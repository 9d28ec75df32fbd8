/*
 * Writes a small zip with three assets as the app's APK before every test, launches
 * ContentPackActivity under Robolectric and drives its renderer by hand at 800 by 480. launch sets
 * the activity and view fields, so it must run before touch or any drawn frame. The tests cover
 * the full-screen flag, a missing package, the asset copy one file per frame, and exit-button
 * touches.
 */
package com.obleno.Noiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app; Robolectric runs no GL thread, so the renderer is called as the GL thread would.
@RunWith( RobolectricTestRunner.class )
public class ContentPackActivityTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each pair is a path under assets/ and its text; the sub/c path needs parent directories made
	 * when it is copied.
	 */
	private final String[][] assets = { { "a.txt", "one" }, { "sub/b.txt", "two" }, { "sub/c/d.bin", "three" } };
	private PackageManager packageManager;
	private ContentPackActivity activity;
	private ContentPackView view;

	@Before
	public void makeApk() throws Exception
	{
		File apk = folder.newFile( "pack.apk" );
		try( ZipOutputStream zip = new ZipOutputStream( new FileOutputStream( apk ) ) )
		{
			// An entry outside assets/ with no bytes, which the copy test expects to be left out.
			zip.putNextEntry( new ZipEntry( "classes.dex" ) );
			for( String[] asset : assets )
			{
				zip.putNextEntry( new ZipEntry( "assets/" + asset[0] ) );
				zip.write( asset[1].getBytes() );
			}
		}
		packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		// Robolectric's package record for the app is changed in place so that its sourceDir names
		// the zip just written.
		shadowOf( packageManager ).getInternalMutablePackageInfo( "com.obleno.Noiz" ).applicationInfo.sourceDir = apk.getPath();
	}

	private void launch()
	{
		activity = Robolectric.buildActivity( ContentPackActivity.class ).setup().get();
		view = (ContentPackView)( (ViewGroup)activity.findViewById( android.R.id.content ) ).getChildAt( 0 );
		view.renderer.onSurfaceCreated( null, null );
		// 800 by 480 is the surface that the touch coordinates in the tests below refer to.
		view.renderer.onSurfaceChanged( null, 800, 480 );
	}

	private void touch( int action, int x, int y )
	{
		view.dispatchTouchEvent( MotionEvent.obtain( 0, 0, action, x, y, 0 ) );
	}

	@Test
	public void launchesFullScreenWithTheContentPackView()
	{
		launch();
		assertNotEquals( 0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN );
	}

	@Test
	public void stopsWhenItsPackageIsGone()
	{
		var controller = Robolectric.buildActivity( ContentPackActivity.class );
		shadowOf( packageManager ).removePackage( "com.obleno.Noiz" );
		// The package is removed after the controller is built but before setup, so the lifecycle
		// calls throw with this exact message.
		RuntimeException error = assertThrows( RuntimeException.class, controller::setup );
		assertEquals( "Unable to locate package, aborting...", error.getMessage() );
	}

	@Test
	public void copiesTheAssetsFrameByFrameThenOpensTheInstructions() throws Exception
	{
		launch();
		// No activity starts before any of the three frames; the third frame, copying the last
		// file, starts InstructionsActivity.
		for( int frame = 0; frame < assets.length; frame++ )
		{
			assertNull( shadowOf( activity ).getNextStartedActivity() );
			view.renderer.onDrawFrame( null );
		}
		assertEquals( InstructionsActivity.class.getName(), shadowOf( activity ).getNextStartedActivity().getComponent().getClassName() );
		File root = Environment.getExternalStorageDirectory();
		for( String[] asset : assets )
		{
			assertEquals( asset[1], Files.readString( new File( root, asset[0] ).toPath() ) );
		}
		assertFalse( new File( root, "classes.dex" ).exists() );
		// A further frame after the copy has ended starts nothing and does not finish the
		// activity.
		view.renderer.onDrawFrame( null );
		assertNull( shadowOf( activity ).getNextStartedActivity() );
		assertFalse( activity.isFinishing() );
	}

	@Test
	public void touchDownOnTheExitButtonFinishesOnTheNextFrame()
	{
		launch();
		touch( MotionEvent.ACTION_DOWN, 780, 470 );
		assertFalse( activity.isFinishing() );
		view.renderer.onDrawFrame( null );
		assertTrue( activity.isFinishing() );
	}

	@Test
	public void onlyNewTouchesOnTheExitButtonCount()
	{
		launch();
		touch( MotionEvent.ACTION_DOWN, 10, 10 );
		// The touch starts outside the button at (10, 10), so moving onto (600, 400) and lifting
		// there do not count.
		touch( MotionEvent.ACTION_MOVE, 600, 400 );
		touch( MotionEvent.ACTION_UP, 600, 400 );
		view.renderer.onDrawFrame( null );
		assertFalse( activity.isFinishing() );
		MotionEvent.PointerCoords outside = new MotionEvent.PointerCoords(), button = new MotionEvent.PointerCoords();
		button.x = 600;
		button.y = 400;
		// Pointer 1 goes down at (600, 400) while pointer 0 stays at (0, 0); the pointer index is
		// shifted into the action's high bits.
		view.dispatchTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_POINTER_DOWN | ( 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT ), 2, new int[] { 0, 1 }, new MotionEvent.PointerCoords[] { outside, button }, 0, 1, 1, 0, 0, 0, 0 ) );
		view.renderer.onDrawFrame( null );
		assertTrue( activity.isFinishing() );
	}
}
