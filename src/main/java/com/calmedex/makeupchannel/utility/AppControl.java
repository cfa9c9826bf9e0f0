/*
 * Keeps a static reference to the activity on screen, which other code reads as its context, and
 * reports whether the device has a connected network.
 */
package com.calmedex.makeupchannel.utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
 * 
 * Holds the activity on screen and checks the network.
 * 
 * */
public class AppControl {

	/**
	 * The activity on screen: the context of every dialog and adapter. Set by MainActivity.
	 */
	public static Activity ActiveActivity;

	/*
	 * True when the device has a connected network
	 * 
	 * */
	public static boolean InternetConnectionListener(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, and the null check turns that
		// into false.
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
