package com.th.yuetan;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Hosts the app in Robolectric, with the server stand-in on 127.0.0.1: mvn -q test-compile exec:exec@run-app */
public final class RunApp {
    private RunApp() {}

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTestHeader() + ": " + failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "App ran OK" : "App FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
