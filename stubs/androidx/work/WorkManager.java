// Stand-in for WorkManager: an enqueued worker is created and its doWork run on a thread of its own,
// off the main thread; the result is logged.
package androidx.work;

import android.content.Context;
import android.util.Log;

public class WorkManager {
    private static final String TAG = "WorkManager";

    private final Context context;

    private WorkManager(Context context) {
        this.context = context;
    }

    public static WorkManager getInstance(Context context) {
        return new WorkManager(context.getApplicationContext());
    }

    public void enqueue(final OneTimeWorkRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Worker worker = (Worker) request.workerClass.getConstructor(Context.class, WorkerParameters.class).newInstance(context, new WorkerParameters());
                    Log.i(TAG, "Worker result " + worker.doWork() + " for " + request.workerClass.getName());
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "Could not run " + request.workerClass.getName(), e);
                }
            }
        }, TAG).start();
    }
}
