package com.calmedex.makeupchannel.utility;

/*
 * 
 * This class defines the language strings of the whole app.
 * All member of this class static and public.
 * */

public class Notifications {


	//Error Notifications
	public static String ServerError = "";
	/**
	 * ServerError and ApplicationError prefix the error dialogs built in ServiceOperator.
	 */
	public static String ApplicationError = "";
	public static String ServerResultError = "Server error.";
	/**
	 * Title of every MessageBox and of the progress dialog.
	 */
	public static String MessageTitle = "MakuUp Channel";

	public static String InternetConnectionError = "Internet Connection Error.";

	public static String WaitMessage = "Please Wait...";

	//Buttons
	public static String InputOkay = "Ok";
	public static String InputCancel = "Cancel";
	/**
	 * Yes and No label the two-button MessageBox; Ok labels the one-button one.
	 */
	public static String InputYes = "Yes";
	public static String InputNo = "No";

}
