package com.calmedex.makeupchannel.utility;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calmedex.makeupchannel.callback.CallBack;
import com.calmedex.makeupchannel.callback.CallBackWithArgument;
import com.calmedex.makeupchannel.callback.CallBackWithResult;

/*
 * 
 * This is a background thread library with progress dialog. 
 * 
 * */

public class ThreadOperator {

	/*
	 * Run background thread with progress dialog
	 * @param	PreEvent	run before start background operation
	 * @param	PostEvent	background thread thread operation
	 * @param	AfterEvent	run after background thread thread operation
	 * @param	title		Title of the progress dialog
	 * @param	message		Message of the progress dialog
	 * */
	public static void Run(CallBack PreEvent, final CallBackWithResult<String> PostEvent,
			final CallBackWithArgument<String> AfterEvent,String title,String message) {

		try {
			if (AppControl.ActiveActivity != null) {

				if (PreEvent != null) {
					PreEvent.Invoke();
				}
				// Shown before the thread starts and dismissed only when the result message is
				// handled.
				final ProgressDialog Progress = ProgressDialog
						.show(AppControl.ActiveActivity, title,
								message, true);

				// The Handler is a field of this Runnable, so it is created on the calling thread.
				// handleMessage, and with it AfterEvent, runs on that thread's looper, not on the
				// background thread.
				Thread background = new Thread(new Runnable() {
					/*
					 * Define after event
					 * */
					private final Handler handler = new Handler() {
						public void handleMessage(Message msg) {
							String threadMessage = msg.getData().getString(
									"message");
							// Dismissed before AfterEvent, so any dialog the callback opens does
							// not sit under the progress dialog.
							Progress.dismiss();
							AfterEvent.Invoke(threadMessage);
						}
					};
					/*
					 * Define background operation
					 * */
					public void run() {

						// If PostEvent throws, "0" is delivered instead, so AfterEvent still runs.
						String Result = "0";
						try {
							Result = PostEvent.Result();
						} catch (Throwable t) {
							Log.i("Hata oldu", "Thread  exception "
									+ t);
						}
						threadMsg(Result);
					}
					/*
					 * Operation to do after background operation
					 * */
					private void threadMsg(String msg) {

						// An empty result is delivered too, so the dialog closes and AfterEvent runs.
						if (!msg.equals(null)) {
							Message msgObj = handler.obtainMessage();
							Bundle b = new Bundle();
							b.putString("message", msg);
							msgObj.setData(b);
							handler.sendMessage(msgObj);
						}
					}
				});
				background.start();
			} else {
				Log.i("Hata", "ActiveActivity yok.");
			}
		} catch (Exception e) {
			// Failures before the thread starts are logged and shown, and AfterEvent is not
			// called.
			Log.i("Hata", e.getMessage());
			MessageBox.Show(e);
		}
	}

	/*
	 * Run background thread without progress dialog
	 * @param	PreEvent	run before start background operation
	 * @param	PostEvent	background thread thread operation
	 * @param	AfterEvent	run after background thread thread operation
	 * */
	public static void RunInBackground(CallBack PreEvent, final CallBackWithResult<String> PostEvent,
			final CallBackWithArgument<String> AfterEvent) {

		try {
			if (AppControl.ActiveActivity != null) {

				if (PreEvent != null) {
					PreEvent.Invoke();
				}

				// Same delivery rules as Run: the Handler belongs to the calling thread, and "0"
				// is delivered on failure.
				Thread background = new Thread(new Runnable() {

					private final Handler handler = new Handler() {
						public void handleMessage(Message msg) {
							String threadMessage = msg.getData().getString(
									"message");
							AfterEvent.Invoke(threadMessage);
						}
					};

					public void run() {

						String Result = "0";
						try {
							Result = PostEvent.Result();
						} catch (Throwable t) {
							Log.i("Hata oldu", "Thread  exception "
									+ t);
						}
						threadMsg(Result);
					}

					private void threadMsg(String msg) {

						// As in Run, an empty result is delivered to AfterEvent.
						if (!msg.equals(null)) {
							Message msgObj = handler.obtainMessage();
							Bundle b = new Bundle();
							b.putString("message", msg);
							msgObj.setData(b);
							handler.sendMessage(msgObj);
						}
					}
				});
				background.start();
			} else {
				Log.i("Hata", "ActiveActivity yok.");
			}
		} catch (Exception e) {
			Log.i("Hata", e.getMessage());
			MessageBox.Show(e);
		}
	}
}
