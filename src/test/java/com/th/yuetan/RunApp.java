package com.th.yuetan;

import backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the server stand-in on 127.0.0.1 and hosts the app in Robolectric: mvn -q test-compile exec:exec@run-app */
public final class RunApp {
    private RunApp() {}

    public static void main(String[] args) {
        BackendServer server = BackendServer.start(0);
        System.setProperty("yuetan.server", server.baseUrl());
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTestHeader() + ": " + failure.getTrace());
        }
        server.stop();
        System.out.println(result.wasSuccessful() ? "App ran OK" : "App FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
