// Stand-in for WorkManager's base worker, with its result class.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    /**
     * The context and parameters are dropped here, unlike WorkManager's ListenableWorker, which
     * keeps them for getApplicationContext and getInputData.
     */
    public ListenableWorker(Context context, WorkerParameters workerParams) {
    }

    public static class a_2 {
        private final String outcome;

        private a_2(String outcome) {
            this.outcome = outcome;
        }

        // Success.
        public static a_2 c() {
            return new a_2("SUCCESS");
        }

        @Override
        public String toString() {
            return outcome;
        }
    }
}
