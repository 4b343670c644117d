// Stand-in for the ad SDK's ad request: it keeps the network extras that its builder is given.
package l2;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    // Every load of this stand-in answers after this delay, as a network answer would.
    public static final long ANSWER_DELAY_MS = 100;

    private final Map<Class<?>, Bundle> networkExtras;

    private f_2(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class a_2 {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public a_2 b(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public f_2 c() {
            return new f_2(new HashMap<>(networkExtras));
        }
    }
}
