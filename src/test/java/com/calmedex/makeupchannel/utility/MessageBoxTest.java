/*
 * Robolectric tests of MessageBox's Show overloads. Each opens a dialog on a bare activity stored
 * in AppControl.ActiveActivity, reads the latest AlertDialog through its shadow, presses a button
 * and records which CallBack ran. They pin the title, message, button labels and the
 * non-cancelable setting. They also check that only the pressed button's callback runs.
 */
package com.calmedex.makeupchannel.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.calmedex.makeupchannel.callback.CallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void showOnAnActivity() {
        // MessageBox builds its dialogs on AppControl.ActiveActivity, so a started activity is
        // stored there before every test.
        AppControl.ActiveActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each callback appends its name, so calls.toString() shows which buttons ran and in what
     * order, as in "[yes, no]".
     */
    private CallBack call(final String name) {
        return new CallBack() {
            public void Invoke() {
                calls.add(name);
            }
        };
    }

    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // A button click is dispatched through a message on the main looper, so idling makes the
        // callback and dismissal happen before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void okDialogRunsItsCallback() {
        MessageBox.Show("Saved.", call("ok"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("MakuUp Channel", shadowOf(dialog).getTitle().toString());
        assertEquals("Saved.", shadowOf(dialog).getMessage().toString());
        assertEquals("Ok", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Not cancelable, so back or an outside tap cannot close the dialog without a button.
        assertFalse(shadowOf(dialog).isCancelable());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[ok]", calls.toString());
    }

    @Test
    public void yesNoDialogRunsOnlyThePressedButtonsCallback() {
        MessageBox.Show("Delete?", call("yes"), call("no"));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[yes]", calls.toString());
        MessageBox.Show("Delete?", call("yes"), call("no"));
        assertEquals("No", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Pressing No dismisses the dialog and runs only the second callback, appending "no" after
        // the earlier "yes".
        assertFalse(click(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertEquals("[yes, no]", calls.toString());
    }

    @Test
    public void exceptionOverloadsShowItsMessage() {
        // The one-argument exception overload shows the exception's message and takes no callback.
        MessageBox.Show(new Exception("Disk full."));
        assertEquals("Disk full.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        MessageBox.Show(new Exception("Retry?"), call("yes"));
        AlertDialog dialog = click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Retry?", shadowOf(dialog).getMessage().toString());
        // With a callback, the exception overload's positive button reads Yes rather than Ok.
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("[yes]", calls.toString());
    }
}
