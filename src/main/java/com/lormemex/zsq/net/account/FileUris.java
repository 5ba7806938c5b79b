/*
 * Gives files a content uri that another app, such as the package installer, can read:
 * getUriForFile puts the file's absolute path after the authority, and openFile maps the uri path
 * back to that same file. Only reading is supported; query, insert, delete and update do nothing.
 */
package com.lormemex.zsq.net.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/** Content uris for the downloaded apk, served read-only to the installer (manifest authority <package>.files). */
public class FileUris extends ContentProvider {

	/**
	 * The uri path equals the file's absolute path, so a file in the cache folder under the
	 * package name comes back as that same path in openFile.
	 */
	public static Uri getUriForFile(Context context, File file) {
		return Uri.parse("content://" + context.getPackageName() + ".files" + file.getAbsolutePath());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The requested mode is ignored, and the file is always opened read-only.
		return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
