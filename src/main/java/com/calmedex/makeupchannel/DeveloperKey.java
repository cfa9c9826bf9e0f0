package com.calmedex.makeupchannel;

/**
* Static container class for holding a reference to your YouTube Developer Key.
*/
public class DeveloperKey {

/**
 * Used to initialise the embedded YouTube player.
 */
public static String ANDROID_API_KEY="YOUR_ANDROID_API_KEY";
/**
 * Appended as key= to every search query.
 */
public static String BROWSER_API_KEY="YOUR_BROWSER_API_KEY";
}
