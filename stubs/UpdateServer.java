/*
 * Stand-in for foEdit's update server (http://www.muster-software.example/downloads/version).
 * It answers a GET of .../downloads/version with the version number it was started with, and
 * 404 to anything else. Start it with
 *   java stubs/UpdateServer.java PORT VERSION
 * and foEdit reaches it through Java's own proxy settings:
 *   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -jar target/foedit.jar
 * (Java sends the whole URL to the proxy; this server answers by its path.)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		final byte[] version = (args[1] + "\n").getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				boolean found = exchange.getRequestMethod().equals("GET")
						&& exchange.getRequestURI().getPath().endsWith("/downloads/version");
				byte[] body = found ? version : "not found\n".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(found ? 200 : 404, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		System.out.println("UpdateServer: version " + args[1] + " on 127.0.0.1:" + port);
	}
}
