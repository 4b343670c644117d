// Stand-in for androidx.lifecycle's process lifecycle owner: it follows the activities of the
// application and sends ON_START when the first of them starts, that is when the app comes to the
// foreground.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class u_2 implements Application.ActivityLifecycleCallbacks {
    private static u_2 owner;

    private final Application application;
    private final h_2 lifecycle = new h_2();
    // A set, not a counter: the owner may be first asked for after activities have started.
    private final Set<Activity> started = new HashSet<>();

    private u_2(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    // One owner for the application of the process; nothing hands the application in.
    public static u_2 h() {
        Application application;
        try {
            application = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (owner == null || owner.application != application) {
            owner = new u_2(application);
        }
        return owner;
    }

    public h_2 getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean inBackground = started.isEmpty();
        started.add(activity);
        if (inBackground) {
            lifecycle.dispatch(h_2.b_2.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
