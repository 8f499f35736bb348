/*
 * A JUnit rule that runs stubs/server/server.py with python3 as a child process for each test. It
 * reads the first line the script prints to learn the port, and publishes the endpoint in the
 * clash.server system property. after() clears that property and kills the process. post() sends a
 * form body to the same endpoint and returns the reply.
 */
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
        // readLine blocks until the script prints its first line; if the process exits without
        // printing, it gives null, and the check below throws.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.startsWith("PORT ")) {
            throw new IllegalStateException("the stand-in server did not start: " + line);
        }
        base = "http://127.0.0.1:" + line.substring(5);
        System.setProperty("clash.server", base + "/service-clash.php/");
    }

    /** Posts a form to the server, as the app does, and returns the answer. */
    public String post(String form) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(base + "/service-clash.php/").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.util.Scanner answer = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole body at once; an empty body gives "".
            return answer.useDelimiter("\\A").hasNext() ? answer.next() : "";
        }
    }

    @Override
    protected void after() {
        // The property is cleared so it does not outlast the process it names.
        System.clearProperty("clash.server");
        process.destroy();
    }
}
