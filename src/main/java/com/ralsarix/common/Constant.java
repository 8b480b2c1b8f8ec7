/*
 * Builds the app's storage folder paths from the external storage root: a user folder directly
 * under it, then a project-named folder inside that.
 */
package com.ralsarix.common;

import android.os.Environment;

public class Constant {

	public static final String strProjectName = "ToolBox";
	public static final String strProjectVer = "1.0.0";
	public static final String strProjectDate = "20150915";
	
	public static final String strExternalPath = Environment.getExternalStorageDirectory().getPath();
	public static final String strUserFolderName = "exampleUser";
	public static final String strAppFolderName = strProjectName;

	public static final String strSystemFolderPath = strExternalPath + "/" + strUserFolderName + "/";
	/**
	 * For a root path R this becomes R/exampleUser/ToolBox/, with a trailing slash so file names
	 * can be appended directly.
	 */
	public static final String strAppFolderPath = strSystemFolderPath + strAppFolderName + "/"; 

}
