/*
 * Starts and stops a python3 stub process on the port taken from api.base.url, passing any extra
 * options after the port. Both directions poll a TCP connect until the port answers or stops
 * answering, and fail after 10 s.
 */
package com.api;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/** Test helper: runs stubs/server.py on the port of api.base.url. Its pid is kept in a system property,
 *  so that stop() reaches it from any Robolectric sandbox class loader (only a child of this JVM is ended). */
public final class StubServer {
    private static final String PID = "stub.server.pid";

    public static void start(String... options) throws Exception {
        // Stopping first means a second start never leaves two processes competing for the port.
        stop();
        // The four fixed entries come first and the options follow, so start("--x") gives a
        // five-entry command ending in "--x".
        String[] cmd = new String[options.length + 4];
        cmd[0] = "python3";
        cmd[1] = new File("stubs/server.py").getAbsolutePath();
        cmd[2] = "--port";
        cmd[3] = String.valueOf(port());
        System.arraycopy(options, 0, cmd, 4, options.length);
        // Standard output is discarded so the child never blocks on a full pipe. Errors go to the
        // test's own stderr.
        Process p = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        System.setProperty(PID, String.valueOf(p.pid()));
        // If the JVM exits without stop, the hook still ends the process. Each call to start adds
        // one more hook.
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        // Polls every 50 ms. It fails early if the process has exited and reports the exit code.
        for (long end = System.currentTimeMillis() + 10000; !answers(); Thread.sleep(50)) {
            if (!p.isAlive() || System.currentTimeMillis() > end) {
                p.destroy();
                throw new IllegalStateException("stub server did not come up on port " + port()
                        + (p.isAlive() ? "" : " (exit " + p.exitValue() + ")"));
            }
        }
    }

    public static void stop() throws Exception {
        // clearProperty removes the pid and returns it, so a repeated stop kills nothing but still
        // checks the port.
        String pid = System.clearProperty(PID);
        if (pid != null) {
            // Only a direct child of this JVM with the stored pid is destroyed.
            ProcessHandle.current().children().filter(h -> h.pid() == Long.parseLong(pid))
                    .forEach(ProcessHandle::destroy);
        }
        // Waits until connects are refused. A port that still answers after 10 s is held by some
        // other process.
        for (long end = System.currentTimeMillis() + 10000; answers(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("port " + port() + " still answers: not our stub server");
            }
        }
    }

    private static int port() {
        // The property must be set and must carry an explicit port, since URI.getPort returns -1
        // when none is given.
        return URI.create(System.getProperty("api.base.url")).getPort();
    }

    private static boolean answers() {
        try (Socket s = new Socket()) {
            // Uses a 500 ms connect timeout, and any exception counts as not answering.
            s.connect(new InetSocketAddress("127.0.0.1", port()), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
