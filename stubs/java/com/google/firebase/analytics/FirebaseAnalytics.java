/*
 * A plain stand-in for Firebase Analytics, which is not served here: only the members the app's
 * AnalyticsLogger calls. Nothing is sent anywhere; logged events are kept in EVENTS so they can be
 * seen.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    /** One logged event: its name and a copy of its parameters (null when none were given). */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + (params == null ? "" : " " + params);
        }
    }

    /** Every event logged by any instance, oldest first. */
    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /** One instance per process, as with the real library. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // The context goes unused in this stub, whereas the real getInstance relies on it to reach
        // the app's analytics setup.
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        EVENTS.add(new Event(name, params == null ? null : new Bundle(params)));
    }
}
