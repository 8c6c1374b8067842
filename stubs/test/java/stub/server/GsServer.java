// Stand-in for the GS data server; part of StubServer.
package stub.server;

import com.sun.net.httpserver.HttpServer;

public final class GsServer {
    private GsServer() {
    }

    static void register(HttpServer server) {
    }
}
