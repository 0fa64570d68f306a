package valrodex.arc;

import java.io.IOException;
import java.net.Socket;

/** Starts the stand-in server of stubs/server once for the test run, on loopback port 80. */
public class StandInServer {
    static Process server;

    public static synchronized void start() {
        if (server != null && server.isAlive()) return;
        try {
            server = new ProcessBuilder("python3", "stubs/server/standin_server.py").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
            // Polls up to 100 times, 50 ms apart, which is about five seconds, and then fails the
            // test.
            for (int i = 0; i < 100; i++) {
                try (Socket socket = new Socket("127.0.0.1", 80)) {
                    return;
                } catch (IOException notYet) {
                    Thread.sleep(50);
                }
            }
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("the stand-in server did not start");
    }

    public static synchronized void stop() throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
            server = null;
        }
    }
}
