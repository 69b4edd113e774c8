/*
 * Serves the app's bundled assets to other apps through content URIs, where the URI path minus its
 * leading slash names the asset. onCreate stores the AssetManager that every open and query call
 * reads. The two open methods hand back an AssetFileDescriptor for that asset or throw
 * FileNotFoundException. The query method returns a single-row cursor with the last path segment
 * as name and data, a fixed JPEG type, and the asset length when it can be read. Insert, update,
 * delete and openFile do nothing.
 */
package com.mivorio.dev623607.app761860;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
	/**
	 * Set once in onCreate; every lookup below depends on it being non-null.
	 */
	private AssetManager assetManager;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		// Every URI reports JPEG, whatever the asset's real format.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public boolean onCreate()
	{
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
	{
		String path = uri.getPath();
		// Drops the leading slash so the rest matches AssetManager's relative names, e.g.
		// "/Gallery/a.jpg" becomes "Gallery/a.jpg"; a null or empty path skips the lookup and
		// falls to the exception.
		path = path == null || path.isEmpty() ? null : path.substring(1);
		if(path != null)
		{
			try
			{
				AssetFileDescriptor fd = assetManager.openFd(path);
				return fd;
			}
			catch(IOException e){}
		}

		throw new FileNotFoundException(buildOpenError(uri));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
	{
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
	{
		// Same lookup as openAssetFile; the MIME filter and options are not consulted.
		String path = uri.getPath();
		path = path == null || path.isEmpty() ? null : path.substring(1);
		if(path != null)
		{
			try
			{
				AssetFileDescriptor fd = assetManager.openFd(path);
				return fd;
			}
			catch(IOException e){}
		}

		throw new FileNotFoundException(buildOpenError(uri));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		String path = uri.getPath();
		path = path == null || path.isEmpty() ? null : path.substring(1);
		long length = 0;
		if(path != null)
		{
			try
			{
				// Opened only to read the length, then closed at once.
				AssetFileDescriptor descriptor = assetManager.openFd(path);
				if(descriptor != null)
				{
					length = descriptor.getLength();
					descriptor.close();
				}
			}
			catch (IOException e){}
		}

		// Without a known length the size column is left out of the row
		String[] columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
		// A zero-length asset is treated the same as a missing one, since length starts at zero.
		if(length == 0)
		{
			columns = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
		}
		MatrixCursor cursor = new MatrixCursor(columns);
		if(length == 0)
		{
			// Values follow the three-column order above; the last path segment serves as both
			// display name and data.
			cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
		}
		else
		{
			cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}

	private static String buildOpenError(Uri uri)
	{
		// Goes through the application instance because this static helper has no context of its
		// own.
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}
}
