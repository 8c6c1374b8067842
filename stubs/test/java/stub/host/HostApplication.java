// Stand-in for the device's process: gives Robolectric's process the app's package name (as Android
// names an app's process), starts the server stand-in, then the app's own GameApplication.
package stub.host;

import com.dravavia.mythwarspuzzles.GameApplication;

import org.robolectric.shadows.ShadowProcess;

import stub.server.StubServer;

public class HostApplication extends GameApplication {
    private static Process named;

    @Override
    public void onCreate() {
        ShadowProcess.setPid(namedProcessPid());
        StubServer.start();
        super.onCreate();
    }

    /** A process whose /proc/pid/cmdline reads the package name; made once per JVM. */
    static synchronized int namedProcessPid() {
        try {
            if (named == null) {
                named = new ProcessBuilder("bash", "-c", "exec -a com.dravavia.mythwarspuzzles cat").start();
                java.nio.file.Path cmdline = java.nio.file.Paths.get("/proc/" + named.pid() + "/cmdline");
                while (!new String(java.nio.file.Files.readAllBytes(cmdline)).startsWith("com.dravavia")) {
                    Thread.sleep(5);
                }
            }
            return (int) named.pid();
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
