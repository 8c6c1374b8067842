// Stand-in for the Karma account server; part of StubServer.
package stub.server;

import com.sun.net.httpserver.HttpServer;

public final class AccountServer {
    private AccountServer() {
    }

    static void register(HttpServer server) {
    }
}
