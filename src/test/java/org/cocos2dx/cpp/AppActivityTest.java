/*
 * Checks that launching AppActivity stores the activity as AdActivity.test1 and attaches
 * fulladLayout to the content view. It also checks that the worker enqueued in onCreate runs and
 * logs its success.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void launch() throws Exception {
        ShadowAdActivity.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void starts() {
        assertSame(activity, AdActivity.test1);
        assertEquals("org.cocos2dx.cpp", activity.getPackageName());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, AdActivity.fulladLayout.getParent());
    }

    @Test
    public void runsMyWorkerInTheBackground() throws InterruptedException {
        // The stub WorkManager runs the worker on a thread of its own, so this polls for up to 50
        // × 100 ms = 5 s for its result log.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("WorkManager").isEmpty(); i++) {
            Thread.sleep(100);
        }
        // MyWorker's log is written inside doWork, before WorkManager logs the result.
        assertEquals("Performing long running task in scheduled job", ShadowLog.getLogsForTag("MyWorker").get(0).msg);
        assertEquals("Worker result SUCCESS for org.cocos2dx.cpp.MyWorker", ShadowLog.getLogsForTag("WorkManager").get(0).msg);
    }
}
