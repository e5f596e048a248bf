/*
 * Shares one provider process among all tests in the JVM and gives helpers for its URLs, for the
 * app's preferences file and for waiting on the main looper. url() starts the process on first use
 * under the class lock and caches its base URL; playlist and guide build request URLs from it.
 */
package com.vellavik.myiptvfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts the provider stand-in once, on a free port, and helps tests wait for the screens.
 */
final class TestProvider {
    /**
     * Stays null until the provider accepts a connection; if that never happens, url() returns
     * null and the next call starts another process.
     */
    private static String url;

    private TestProvider() {
    }

    /** The provider's base URL, ending with "/". */
    static synchronized String url() throws Exception {
        if (url == null) {
            int port;
            // Port 0 lets the system choose a free port, which is released at once so the child
            // process can bind it.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            final Process process = new ProcessBuilder(java, "stubs/provider/Provider.java", String.valueOf(port))
                    .inheritIO().start();
            // The shutdown hook ends the child process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Up to 300 attempts 100 ms apart, about 30 seconds, until a connection succeeds.
            for (int i = 0; i < 300; i++) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    url = "http://127.0.0.1:" + port + "/";
                    break;
                } catch (Exception notYet) {
                    Thread.sleep(100);
                }
            }
        }
        return url;
    }

    static String playlist(String password, String output) throws Exception {
        return url() + "get.php?username=demo&password=" + password + "&type=m3u_plus&output=" + output;
    }

    static String guide() throws Exception {
        return url() + "xmltv.php?username=demo&password=secret";
    }

    static SharedPreferences preferences() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms; each round idles the main looper so posted results can arrive, and
        // a last idle runs even when the condition held at once.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
