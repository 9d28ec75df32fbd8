// Stand-in for the maker's native content extractor (libcontentpackcopier), which can't be had.
// It copies the pack for real, one file a frame; drawing is the renderer's and is not rebuilt.
package com.singlecellsoftware.contentextractor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NativeInterface
{
	private static final String ASSETS = "assets/";
	private static String apkPath, rootPath;
	private static ZipFile apk;
	private static ArrayDeque<ZipEntry> pending;
	private static int exitLeft, exitTop, exitRight, exitBottom;
	private static volatile boolean exitTouched;

	public static void SetAPKPath( String path )
	{
		apkPath = path;
		pending = null;
	}

	public static void SetRootPath( String path )
	{
		rootPath = path;
	}

	public static void SetProgressBarColor( int red, int green, int blue ) {}

	public static void SetProgressBarCoordinates( int left, int top, int right, int bottom ) {}

	public static void SetExitButtonCoordinates( int left, int top, int right, int bottom )
	{
		exitLeft = left;
		exitTop = top;
		exitRight = right;
		exitBottom = bottom;
	}

	public static void InitGraphics() {}

	public static void Resize( int width, int height ) {}

	public static void TouchBegin( int id, int x, int y )
	{
		exitTouched |= x >= exitLeft && x <= exitRight && y >= exitTop && y <= exitBottom;
	}

	// 1: the exit button was touched; 2: the last file was copied on this frame; 0: otherwise.
	public static int Render()
	{
		if( exitTouched )
		{
			exitTouched = false;
			return 1;
		}
		try
		{
			if( pending == null )
			{
				apk = new ZipFile( apkPath );
				pending = new ArrayDeque<>();
				for( ZipEntry entry : Collections.list( apk.entries() ) )
				{
					if( entry.getName().startsWith( ASSETS ) && !entry.isDirectory() )
					{
						pending.add( entry );
					}
				}
			}
			else if( pending.isEmpty() )
			{
				return 0;
			}
			ZipEntry entry = pending.poll();
			if( entry != null )
			{
				File target = new File( rootPath + entry.getName().substring( ASSETS.length() ) );
				target.getParentFile().mkdirs();
				try( InputStream in = apk.getInputStream( entry ) )
				{
					Files.copy( in, target.toPath(), StandardCopyOption.REPLACE_EXISTING );
				}
			}
			if( !pending.isEmpty() )
			{
				return 0;
			}
			apk.close();
			return 2;
		}
		catch( IOException e )
		{
			throw new UncheckedIOException( e );
		}
	}
}
