/*
 * Stand-in for the TestFlight SDK (com.testflightapp.lib), a beta-testing service that is not
 * rebuilt here: take-off logs the application's package and the token through android.util.Log
 * (tag "TestFlight"). Nothing is sent.
 */
package com.testflightapp.lib;

import android.app.Application;
import android.util.Log;

public class TestFlight {
	public static void takeOff(Application application, String appToken) {
		Log.i("TestFlight", "takeOff " + application.getPackageName() + " " + appToken);
	}
}
