package com.belnetro.projects.clashofclansbaselayouts;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Starts the stand-in server (stubs/server) on a free loopback port, points the app at it, and stops it. */
public final class StubServer extends ExternalResource {
    private Process process;
    public String base;

    @Override
    protected void before() throws Throwable {
        process = new ProcessBuilder("python3", new File("stubs/server/server.py").getAbsolutePath())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.startsWith("PORT ")) {
            throw new IllegalStateException("the stand-in server did not start: " + line);
        }
        base = "http://127.0.0.1:" + line.substring(5);
        System.setProperty("clash.server", base + "/service-clash.php/");
    }

    @Override
    protected void after() {
        System.clearProperty("clash.server");
        process.destroy();
    }
}
