package com.bradaria.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper of the example under Robolectric until the SDK sends its next broadcast of an
 * action, since the backend answers from another thread.
 */
public class Broadcasts {
    private int seen;

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    public Intent next(String action) throws InterruptedException {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            while (found[0] == null && seen < sent.size()) {
                Intent intent = sent.get(seen++);
                if (action.equals(intent.getStringExtra("action"))) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("no " + action + " broadcast");
        }
        return found[0];
    }
}
