/*
 * Robolectric tests of ServiceOperator. PostAfterInterpreter parses a reply and either passes the
 * JSONObject to after, or shows an error dialog and runs error. Post sends a request behind a
 * progress dialog. The callbacks append to calls, and the latest AlertDialog's message shows which
 * error text was built.
 */
package com.calmedex.makeupchannel.utility;

import static com.calmedex.makeupchannel.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.calmedex.makeupchannel.callback.CallBack;
import com.calmedex.makeupchannel.callback.CallBackWithArgument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServiceOperatorTest {
    private final List<String> calls = new ArrayList<String>();

    private final CallBackWithArgument<JSONObject> after = new CallBackWithArgument<JSONObject>() {
        public void Invoke(JSONObject reply) {
            // Records the reply's kind, so each reply that reached after can be told apart in
            // calls.
            calls.add("after " + reply.optString("kind"));
        }
    };
    private final CallBack error = new CallBack() {
        public void Invoke() {
            calls.add("error");
        }
    };

    @Before
    public void showOnAnActivity() {
        AppControl.ActiveActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aGoodReplyOrANullErrorcodeReachesAfterEvent() {
        ServiceOperator.PostAfterInterpreter("{\"kind\":\"list\"}", after, error);
        // An errorcode of the text "null" counts as no error, so this reply still reaches after.
        ServiceOperator.PostAfterInterpreter("{\"kind\":\"nulled\",\"errorcode\":\"null\"}", after, error);
        assertEquals("[after list, after nulled]", calls.toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anErrorcodeShowsCodeAndMessageAndRunsErrorEvent() {
        ServiceOperator.PostAfterInterpreter("{\"errorcode\":\"403\",\"errormsg\":\"Quota exceeded\"}", after, error);
        // The message is errorcode and errormsg joined by CRLF: 403 and Quota exceeded become
        // "403\r\nQuota exceeded".
        assertEquals("403\r\nQuota exceeded", dialogMessage());
        assertEquals("[error]", calls.toString());
    }

    @Test
    public void aFailedRequestShowsServerErrorAndClosesTheProgressDialog() throws Exception {
        // Nothing in the test listens on port 9, so the request fails and no reply is parsed.
        ServiceOperator.Post(new HashMap<String, String>(), "http://127.0.0.1:9/none", after, error);
        // Taken right after Post returns, so this is the progress dialog opened before the request
        // completes.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !calls.isEmpty());
        // A failed request is reported with code 0000 and "Server error.", the error callback
        // runs, and the progress dialog is closed.
        assertEquals("0000\r\nServer error.", dialogMessage());
        assertEquals("[error]", calls.toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void aReplyThatIsNotJsonShowsTheParsersMessage() {
        ServiceOperator.PostAfterInterpreter("<html>", after, error);
        // With no errorcode the part before CRLF is empty. After it comes the parser's message for
        // text that is not a JSON object.
        assertEquals("\r\nValue <html> of type java.lang.String cannot be converted to JSONObject", dialogMessage());
        assertEquals("[error]", calls.toString());
    }

    @Test
    public void withoutAnActivityPostIsLoggedOnly() {
        // With no activity there is no context for dialogs, so Post shows none and still runs
        // error.
        AppControl.ActiveActivity = null;
        ServiceOperator.Post(new HashMap<String, String>(), "http://127.0.0.1:9/none", after, error);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[error]", calls.toString());
    }
}
