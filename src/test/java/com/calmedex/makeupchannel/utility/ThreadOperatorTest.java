/*
 * Robolectric tests of ThreadOperator. Run executes a CallBackWithResult behind a progress dialog
 * and hands its result to a CallBackWithArgument. RunInBackground does the same with no dialog.
 * deliver stores both the value and the thread it ran on, so the tests check what arrives and that
 * it arrives on the main looper's thread.
 */
package com.calmedex.makeupchannel.utility;

import static com.calmedex.makeupchannel.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.calmedex.makeupchannel.callback.CallBackWithArgument;
import com.calmedex.makeupchannel.callback.CallBackWithResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThreadOperatorTest {
    private String delivered;
    /**
     * Set together with delivered, and compared against the main looper's thread.
     */
    private Thread deliveredOn;

    @Before
    public void runOnAnActivity() {
        AppControl.ActiveActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private final CallBackWithArgument<String> deliver = new CallBackWithArgument<String>() {
        public void Invoke(String result) {
            delivered = result;
            deliveredOn = Thread.currentThread();
        }
    };

    private static CallBackWithResult<String> work(final String result) {
        return new CallBackWithResult<String>() {
            public String Result() {
                // A null result makes the job throw, to see how a failing job is reported.
                if (result == null) {
                    throw new IllegalStateException("broken");
                }
                return result;
            }
        };
    }

    @Test
    public void runDeliversOnTheCallingThreadBehindAProgressDialog() throws Exception {
        ThreadOperator.Run(null, work("done"), deliver, "Title", "Wait");
        Dialog progress = ShadowDialog.getLatestDialog();
        // Still showing, because completion reaches the main looper only when waitFor idles it.
        assertTrue(progress.isShowing());
        waitFor(() -> delivered != null);
        assertEquals("done", delivered);
        // The result is delivered on the main looper's thread, the thread the test itself runs on.
        assertSame(Looper.getMainLooper().getThread(), deliveredOn);
        assertFalse(progress.isShowing());
    }

    @Test
    public void runInBackgroundDeliversZeroWhenTheWorkThrows() throws Exception {
        ThreadOperator.RunInBackground(null, work(null), deliver);
        waitFor(() -> delivered != null);
        // A job that throws is delivered as the string "0" instead of an exception.
        assertEquals("0", delivered);
        assertSame(Looper.getMainLooper().getThread(), deliveredOn);
    }

    @Test
    public void anEmptyResultIsDelivered() throws Exception {
        ThreadOperator.RunInBackground(null, work(""), deliver);
        waitFor(() -> delivered != null);
        // An empty result reaches deliver unchanged; waitFor counts it as delivered because it is
        // not null.
        assertEquals("", delivered);
    }
}
