/*
 * Shows a web page in the layout's WebView with built-in zoom controls turned on.
 */
package com.obleno.Noiz;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class InstructionsActivity extends Activity 
{
	WebView browser;

	@Override
	public void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.main );
		browser = findViewById( R.id.mybrowser );
		// Lets the user zoom the loaded page.
		browser.getSettings().setBuiltInZoomControls( true );
		browser.loadUrl( "http://www.vendor.example" );
	}
}
