package com.mt.qualanex;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the program under Robolectric against the server stand-in: mvn -q exec:java */
public final class RunApp {
    public static void main(String[] args) {
        // must be set before Robolectric starts (surefire gets it from the argLine)
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Runs the AppSession suite in this JVM and prints every failure with its trace.
        Result r = new JUnitCore().run(AppSession.class);
        for (Failure f : r.getFailures()) {
            System.out.println("FAILURE: " + f.getTestHeader() + "\n" + f.getTrace());
        }
        // Robolectric's main looper thread is not a daemon: exit explicitly.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
