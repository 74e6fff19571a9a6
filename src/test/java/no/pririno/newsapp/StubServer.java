/*
 * start() is synchronized and keeps the URL in a static field, so concurrent or repeated callers
 * share one check and at most one launched process.
 */
package no.pririno.newsapp;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Test helper: starts stubs/server.py once per JVM on the port of the system property
 * newsapp.server (set by surefire), waits until it answers, and stops it when the JVM exits.
 */
public final class StubServer {
    private static String baseUrl;

    private StubServer() {}

    /** Starts the stub server if it is not running yet and returns its base URL. */
    public static synchronized String start() {
        if (baseUrl != null) {
            return baseUrl;
        }
        // Without the property the default is port 8765 on the loopback address; the port is taken
        // from the URL and passed to the script.
        String url = System.getProperty("newsapp.server", "http://127.0.0.1:8765");
        int port = URI.create(url).getPort();
        // A server that already answers is reused, and no process or shutdown hook is added, so it
        // is left running at exit.
        if (answers(url)) {
            // Already served (e.g. started by hand): use it as it is.
            baseUrl = url;
            return baseUrl;
        }
        try {
            File dir = new File(System.getProperty("user.dir"));
            // The script runs from the working directory, and its output and errors go to one log
            // per port, for example newsapp-stub-8765.log in the temp directory.
            Process process = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(port))
                    .directory(dir)
                    .redirectErrorStream(true)
                    .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "newsapp-stub-" + port + ".log"))
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls every 100 ms for up to 15 s, and fails early with the exit code if the process
            // dies.
            long deadline = System.currentTimeMillis() + 15000;
            while (!answers(url)) {
                if (!process.isAlive()) {
                    throw new IllegalStateException("stub server exited with " + process.exitValue());
                }
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("stub server did not answer on " + url);
                }
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("could not start the stub server", e);
        }
        baseUrl = url;
        return baseUrl;
    }

    /**
     * The server counts as up only when GET /health answers 200 within the 500 ms connect and read
     * limits; any other code or an IOException counts as not up.
     */
    private static boolean answers(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "/health").openConnection();
            connection.setConnectTimeout(500);
            connection.setReadTimeout(500);
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
