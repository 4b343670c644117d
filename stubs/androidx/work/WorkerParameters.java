// Stand-in for WorkManager's worker parameters: this stand-in hands a worker no input.
package androidx.work;

public class WorkerParameters {
}
