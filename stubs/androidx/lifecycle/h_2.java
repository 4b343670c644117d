// Stand-in for androidx.lifecycle's lifecycle: it keeps its observers and calls their methods
// annotated with an event when that event happens.
package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public enum b_2 {
        ON_START
    }

    private final List<k_2> observers = new ArrayList<>();

    public void a(k_2 observer) {
        observers.add(observer);
    }

    void dispatch(b_2 event) {
        for (k_2 observer : new ArrayList<>(observers)) {
            for (Method method : observer.getClass().getMethods()) {
                t_2 heard = method.getAnnotation(t_2.class);
                if (heard != null && heard.value() == event) {
                    try {
                        method.invoke(observer);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
