/*
 * Stand-in for the app-config server (ConstantData.WEBURL and the version check's base URL in
 * versioncontrol.properties), which can't be had here. It is a static file server on 127.0.0.1:
 * a GET answers 200 with the file under the first root that holds the path, else 404.
 * System properties: config.server.port (18080) and config.server.root, a comma-separated list of
 * folders (stubs/www).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer {

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		final String[] roots = System.getProperty("config.server.root", "stubs/www").split(",");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1",
				Integer.getInteger("config.server.port", 18080)), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				for (String root : roots) {
					File file = new File(root, path);
					if (file.isFile()) {
						byte[] body = Files.readAllBytes(file.toPath());
						// Untyped, so that on the JVM URLConnection.getContent() gives the stream
						// for images too, as on Android, rather than an AWT image producer.
						exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
						exchange.sendResponseHeaders(200, body.length);
						OutputStream out = exchange.getResponseBody();
						out.write(body);
						out.close();
						return;
					}
				}
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}
}
