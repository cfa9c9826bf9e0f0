/*
 * Runs a search request off the UI thread and hands the parsed JSON to a callback. Each Post and
 * PostNotWait form checks that AppControl.ActiveActivity is set and that the connection check
 * passes. It then gives ThreadOperator a worker, which builds the query with ParameterString and
 * fetches it with PostAction, and a completion, which passes the body to PostAfterInterpreter.
 * Post shows a progress dialog for the length of the request and PostNotWait does not. Each
 * failure path shows a message or logs one, then runs ErrorEvent if one was given.
 */
package com.calmedex.makeupchannel.utility;

import android.annotation.SuppressLint;
import android.util.Log;

import com.calmedex.makeupchannel.DeveloperKey;
import com.calmedex.makeupchannel.callback.CallBack;
import com.calmedex.makeupchannel.callback.CallBackWithArgument;
import com.calmedex.makeupchannel.callback.CallBackWithResult;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/*
 * 
 * This is a Web Service operator library.
 * 
 * */
public class ServiceOperator {
	/*
	 * Post data to the web service with Hash Map parameters
	 * 
	 * 
	 */
	public static void Post(final Map<String, String> Parameters, final String ServiceAddress,
			final CallBackWithArgument<JSONObject> AfterEvent) {
		// With a null ErrorEvent, failures are only shown or logged.
		Post(Parameters, ServiceAddress, AfterEvent, null);
	}
	/*
	 * Post data to the web service with Hash Map parameters and
	 * error event
	 * 
	 */
	public static void Post(final Map<String, String> Parameters, final String ServiceAddress,
			final  CallBackWithArgument <JSONObject> AfterEvent, final CallBack ErrorEvent) {
		try {
			// Without an active activity nothing is sent and ErrorEvent runs at once.
			if (AppControl.ActiveActivity != null) {
				if (AppControl.InternetConnectionListener(
						AppControl.ActiveActivity)) {
					try {
						ThreadOperator.Run(null, new CallBackWithResult<String> () {

							@Override
							public String Result() {
								// Runs on the background thread, so the network call stays off the
								// UI thread.
								String PostRequest = ParameterString(Parameters);
								return PostAction(PostRequest,ServiceAddress);
							}
						}, new CallBackWithArgument<String>() {
							@SuppressLint("NewApi")
							@Override
							public void Invoke(String PostResponse) {
								// Reached through ThreadOperator's Handler after the progress
								// dialog is dismissed, with the raw response body.
								PostAfterInterpreter(PostResponse,AfterEvent,ErrorEvent);
							}

						},Notifications.MessageTitle,Notifications.WaitMessage);

					} catch (Exception e) {
						// Covers exceptions thrown while starting the request; the request itself
						// reports failures through PostAfterInterpreter.
						MessageBox.Show(e);
						if (ErrorEvent != null)
							ErrorEvent.Invoke();
					}
				} else {
					// When offline, a dialog is shown and no request is made.
					MessageBox.Show(Notifications.InternetConnectionError);
					if (ErrorEvent != null)
						ErrorEvent.Invoke();
				}
			} else {
				Log.i("Hata", "ActiveActivity yok.");
				if (ErrorEvent != null)
					ErrorEvent.Invoke();
			}
		} catch (Exception e) {
			Log.i("Hata", e.getMessage());
			if (ErrorEvent != null)
				ErrorEvent.Invoke();
		}
	}
	
	/*
	 * Post data to the web service
	 * 
	 * 
	 */
	public static void Post(final String ServiceAddress, final CallBackWithArgument<JSONObject> AfterEvent) {
		Post( ServiceAddress, AfterEvent, null);
	}
	/*
	 * Post data to the web service with error event
	 * 
	 * 
	 */
	public static void Post(final String ServiceAddress,  final CallBackWithArgument <JSONObject> AfterEvent, final CallBack ErrorEvent) {
		try {
			if (AppControl.ActiveActivity != null) {
				if (AppControl.InternetConnectionListener(
						AppControl.ActiveActivity)) {
					try {
						ThreadOperator.Run(null, new CallBackWithResult<String> () {
							@Override
							public String Result() {


								// With null parameters the query carries only the key and the
								// fixed search options.
								String PostRequest = ParameterString(null);
								return PostAction(PostRequest,ServiceAddress);
							}
						}, new CallBackWithArgument<String>() {
							@SuppressLint("NewApi")
							@Override
							public void Invoke(String PostResponse) {
								PostAfterInterpreter(PostResponse, AfterEvent, ErrorEvent);
							}

						},Notifications.MessageTitle,Notifications.WaitMessage);

					} catch (Exception e) {
						MessageBox.Show(e);
						if (ErrorEvent != null)
								ErrorEvent.Invoke();
					}
				} else {
					MessageBox.Show(Notifications.InternetConnectionError);
					if (ErrorEvent != null)
						ErrorEvent.Invoke();
				}
			} else {
				Log.i("Hata", "ActiveActivity yok.");
				if (ErrorEvent != null)
					ErrorEvent.Invoke();
			}
		} catch (Exception e) {
			Log.i("Hata", e.getMessage());
			if (ErrorEvent != null)
				ErrorEvent.Invoke();
		}

	}
	
	
	/*
	 * Post data to the web service without progress dialog
	 * 
	 * 
	 */
	
	public static void PostNotWait(final Map<String, String> Parameters, final String ServiceAddress,
			final  CallBackWithArgument <JSONObject> AfterEvent) {
		PostNotWait(Parameters, ServiceAddress, AfterEvent, null);
	}
	
	
	/*
	 * Post data to the web service with Hash Map parameters and
	 * error event without progress dialog
	 * 
	 * 
	 */
	public static void PostNotWait(final Map<String, String> Parameters, final String ServiceAddress,
			final  CallBackWithArgument <JSONObject> AfterEvent, final CallBack ErrorEvent) {
		try {
			if (AppControl.ActiveActivity != null) {
				if (AppControl.InternetConnectionListener(
						AppControl.ActiveActivity)) {
					try {
						// No dialog here, so the list stays usable while a later page loads.
						ThreadOperator.RunInBackground(null, new CallBackWithResult<String> () {
							@Override
							public String Result() {

								String PostRequest = ParameterString(Parameters);
								
								return PostAction(PostRequest,ServiceAddress);
							}
						}, new CallBackWithArgument<String>() {
							@SuppressLint("NewApi")
							@Override
							public void Invoke(String PostResponse) {
								PostAfterInterpreter(PostResponse, AfterEvent, ErrorEvent);
							}

						});

					} catch (Exception e) {
						MessageBox.Show(e);
						if (ErrorEvent != null)
							ErrorEvent.Invoke();
					}
				} else {
					MessageBox.Show(Notifications.InternetConnectionError);
					if (ErrorEvent != null)
						ErrorEvent.Invoke();
				}
			} else {
				Log.i("Hata", "ActiveActivity yok.");
				if (ErrorEvent != null)
					ErrorEvent.Invoke();
			}
		} catch (Exception e) {
			Log.i("Hata", e.getMessage());
			if (ErrorEvent != null)
				ErrorEvent.Invoke();
		}
	}
	
	/*
	 * Build the query string from the parameters and append the key
	 * and the fixed search options
	 * 
	 */
	@SuppressLint("NewApi")
	public static String ParameterString(Map<String, String> Parameters) {
		// Each entry becomes "key=value&", e.g. {channelId=C, pageToken=P} gives
		// "channelId=C&pageToken=P&" before the fixed tail. HashMap iteration order is not fixed,
		// so the two entries may come out in either order.
		String PostParameterValues = "";
		if(Parameters!=null) {
			for (Map.Entry<String, String> entry : Parameters.entrySet()) {
			    String key = entry.getKey();
			    String value = entry.getValue();
				PostParameterValues += key + "=" + value +"&";
			}
		}
		// maxResults=20 caps each page at 20 items, which sets the page size the fragment pages
		// through.
		PostParameterValues +="key="+ DeveloperKey.BROWSER_API_KEY+"&part=snippet,id&chart=mostPopular&maxResults=20&type=video";
		return PostParameterValues;
	}
	/*
	 * Send a GET request with the query string and return the response body
	 * 
	 * 
	 */
	
	public static String PostAction(String PostParameterValues, String ServiceServer)	{
		// Stays empty if the request or the read fails, and PostAfterInterpreter then reports it
		// as a server error with code "0000".
		String result = "";

		HttpClient httpclient = new DefaultHttpClient();

		try
		{

			// Sent as an HTTP GET, with the built string appended to the address after "?".
			HttpUriRequest request = new HttpGet(
					ServiceServer+"?"+PostParameterValues);
			HttpResponse response = httpclient.execute(request);
			result = StreamUtils.convertToString(response.getEntity()
					.getContent());
			// parsed only so that a malformed response gets logged
			new JSONObject(result);
		}
		catch (Exception e)
		{
			// If only the JSON check fails, result already holds the body and is still returned;
			// the parse in PostAfterInterpreter then fails and shows the ApplicationError message.
			Log.e(e.getClass().getName(), e.getMessage());
		}
		finally
		{
			// A new client is made and shut down on each call, so no connection outlives the
			// request.
			httpclient.getConnectionManager().shutdown();
		}

		return result;
	}
	/*
	 * Interpret the response - show the server error if there is one,
	 * otherwise pass the result on.
	 * 
	 */
	@SuppressLint("NewApi")
	public static void PostAfterInterpreter(String PostResponse, final CallBackWithArgument < JSONObject > AfterEvent, final CallBack ErrorEvent){
        // Called on the thread that created ThreadOperator's Handler with the raw body. An
        // errorcode other than missing, empty or "null" shows the code and errormsg, and ErrorEvent
        // runs.
        try {

            // An empty body is shown as code "0000" with ServerResultError.
            if(!PostResponse.isEmpty()){
               // A body that is not JSON throws here and goes to the catch below.
               JSONObject result = new JSONObject(PostResponse);

                // A body with no errorcode key goes straight to AfterEvent.
                if(result.has("errorcode"))
                {
                    if((result.getString("errorcode")==null)||(result.getString("errorcode").isEmpty())||(result.getString("errorcode").equalsIgnoreCase("null"))){
                        AfterEvent.Invoke(result);
                    }
                    else {
                        // The message is ServerError, then the code, a line break and errormsg; if
                        // errormsg is missing, getString throws and the catch shows the
                        // ApplicationError message instead.
                        MessageBox.Show(Notifications.ServerError + result.getString("errorcode")+"\r\n"+result.getString("errormsg"));
                        if (ErrorEvent != null)
                            ErrorEvent.Invoke();
                    }
                }
                else
                    AfterEvent.Invoke(result);

            }
            else {
                MessageBox.Show(Notifications.ServerError + "0000"+"\r\n"+Notifications.ServerResultError);
                if (ErrorEvent != null)
                    ErrorEvent.Invoke();
            }

        }catch(Exception e)
        {
            // This also catches exceptions thrown by AfterEvent itself, so a failure in the
            // caller's handling is shown here and runs ErrorEvent.
            MessageBox.Show(Notifications.ApplicationError + "\r\n" + e.getMessage());
            if (ErrorEvent != null)
                ErrorEvent.Invoke();
        }



	}

}
