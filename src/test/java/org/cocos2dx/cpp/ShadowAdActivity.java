/*
 * Replaces AdActivity's native methods with recorders that add one line each to calls, so tests
 * can compare the exact order of native calls. reset clears that list and the static state that
 * would otherwise carry over between tests in one sandbox.
 */
package org.cocos2dx.cpp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Plays the game's native side: records the native calls that AdActivity makes. */
@Implements(AdActivity.class)
public class ShadowAdActivity extends ShadowActivity {
    /**
     * One list shared by all tests; reset must run before each test.
     */
    static final List<String> calls = new ArrayList<>();

    @Implementation
    public static void Pause() {
        calls.add("Pause");
    }

    @Implementation
    public static void Resume() {
        calls.add("Resume");
    }

    @Implementation
    public static void RewardPurchased(String callback) {
        calls.add("RewardPurchased " + callback);
    }

    @Implementation
    public static void isInterstitialAvailable(boolean value) {
        calls.add("isInterstitialAvailable " + value);
    }

    /** Clears the calls and the static state that one sandbox keeps from test to test. */
    static void reset() throws IllegalAccessException {
        calls.clear();
        for (Class<?> type : new Class<?>[] {AdActivity.class, AppActivity.class, AppOpenManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Final fields are skipped, since setting them by reflection fails.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    // Only boolean and int statics get a zero value; a static of any other
                    // primitive type would get null, which Field.set rejects.
                    field.set(null, field.getType() == boolean.class ? false : field.getType() == int.class ? (Object) 0 : null);
                }
            }
        }
    }
}
