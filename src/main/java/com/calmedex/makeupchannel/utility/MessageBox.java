/*
 * Shows modal alert dialogs on AppControl.ActiveActivity, titled Notifications.MessageTitle and
 * not closable by the back key or an outside tap. The forms with one callback give a single OK
 * button; those with two give Yes and No buttons, each running its callback if it is not null. The
 * Exception forms pass the exception's message on. If no active activity is set, or building the
 * dialog throws, the message is only logged.
 */
package com.calmedex.makeupchannel.utility;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.calmedex.makeupchannel.callback.CallBack;

/*
 * 
 * This is a MessageBox library that can show errors as dialog boxes.
 * 
 * */
public class MessageBox {

	//Show a simple message box
	public static void Show(String message) {
		// With a null callback, OK only closes the dialog.
		Show(message,null);
	}
	//Show a simple message box with action
	  public static void Show(final String message,final  CallBack PositivePostEvent) {
		    try {
		      if (AppControl.ActiveActivity != null) {

		        new AlertDialog.Builder(AppControl.ActiveActivity).setMessage(message)
		            .setTitle(Notifications.MessageTitle)
		            .setCancelable(false)
		            .setPositiveButton(Notifications.InputOkay, new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog, int id) {
		                if (PositivePostEvent != null) {
		                  PositivePostEvent.Invoke();
		                }
		              }
		            }).show();
		      } else {
		        Log.i("Hata", "ActiveActivity yok.");
		      }
		    } catch (Exception e){
				Log.i("Hata", e.getMessage());
		    }
		  }

  public static void Show(Exception exception) {
    Show(exception.getMessage().toString(), null);
  }
  public static void Show(final Exception exception, final CallBack PositivePostEvent) {
    // Passing a null negative callback sends this to the Yes/No form, unlike Show(Exception),
    // which shows a single OK button.
    Show(exception.getMessage().toString(), PositivePostEvent, null);
  }
  public static void Show(final Exception exception, final CallBack PositivePostEvent, final CallBack NegativePostEvent) {
    Show(exception.getMessage().toString(), PositivePostEvent, NegativePostEvent);
  }
  /**
   * Runs on the caller's thread; ServiceOperator reaches it from the Handler completion and from
   * its own catch blocks.
   */
  public static void Show(final String message, final CallBack PositivePostEvent, final CallBack NegativePostEvent) {
    try {
      if (AppControl.ActiveActivity != null) {

        new AlertDialog.Builder(AppControl.ActiveActivity).setMessage(message)
            .setCancelable(false)
            .setTitle(Notifications.MessageTitle)
            .setPositiveButton(Notifications.InputYes, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                if (PositivePostEvent != null) {
                  PositivePostEvent.Invoke();
                }
              }
            })
            .setNegativeButton(Notifications.InputNo, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                if (NegativePostEvent != null) {
                  NegativePostEvent.Invoke();
                }
                // The negative callback runs before the dialog is cancelled; the positive button
                // relies on AlertDialog closing itself on a button click.
                dialog.cancel();
              }
            })
            .show();
      } else {
        Log.i("Hata", "ActiveActivity yok.");
      }
    } catch (Exception e) {
      Log.i("Hata", e.getMessage());
    }
  }

}
