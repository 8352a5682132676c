/*
 * Builds the app's version string by joining the package's version name and version code with a
 * dot, so name "1.2" and code 7 give "1.2.7"; it stays empty if the package lookup fails.
 */
package com.dradavex.braintrainer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BsAppVersion {
	public static String appVersion() {
        //APP VERSION
		String res = "";

		try {
			String packageName = Cocos2dxActivity.getContext().getPackageName();
	        PackageInfo packageInfo = Cocos2dxActivity.getContext().getPackageManager().getPackageInfo( packageName,  0 );
	        int versionCode = packageInfo.versionCode;
	        String versionName = packageInfo.versionName;
	        
	        res = versionName + "." + versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return res;
	}
}
