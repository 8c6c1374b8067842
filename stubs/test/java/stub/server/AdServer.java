// Stand-in for the SQ ad configuration server and ad tracker; part of StubServer.
package stub.server;

import com.sun.net.httpserver.HttpServer;

public final class AdServer {
    private AdServer() {
    }

    static void register(HttpServer server) {
    }
}
