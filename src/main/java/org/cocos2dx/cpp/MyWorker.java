/*
 * Defines a WorkManager worker whose doWork only logs a line and returns ListenableWorker.a_2.c().
 * It touches no other state and sets no output.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters workerParams){
        super(context,workerParams);
    }

    private static final String TAG = "MyWorker";

    @Override
    public ListenableWorker.a_2 doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");

        // Indicate whether the work finished successfully with the Result
        return ListenableWorker.a_2.c();
    }

}
