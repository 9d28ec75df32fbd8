/*
 * Launches InstructionsActivity under Robolectric and checks that the first content child is a
 * WebView with id mybrowser, built-in zoom on and the vendor page requested.
 */
package com.obleno.Noiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class InstructionsActivityTest
{
	@Test
	public void showsTheVendorPageWithZoomControls()
	{
		InstructionsActivity activity = Robolectric.buildActivity( InstructionsActivity.class ).setup().get();
		WebView browser = (WebView)( (ViewGroup)activity.findViewById( android.R.id.content ) ).getChildAt( 0 );
		assertEquals( R.id.mybrowser, browser.getId() );
		assertTrue( browser.getSettings().getBuiltInZoomControls() );
		// The shadow reports the URL last passed to loadUrl; no page is fetched in the test.
		assertEquals( "http://www.vendor.example", shadowOf( browser ).getLastLoadedUrl() );
	}
}
