// Stand-in for the game's push server (not rebuilt): it takes a device's registration id POSTed to
// /register as the form field regId and keeps it, and refuses a request without one.
// Run: java -cp target/classes server.RegistrationServer [port]   (listens on this machine only)
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class RegistrationServer {
	public static final int DEFAULT_PORT = 18080;
	final HttpServer http;
	final Set<String> ids = Collections.synchronizedSet(new LinkedHashSet<String>());

	public RegistrationServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/register", exchange -> {
			String regId = null;
			try (InputStream in = exchange.getRequestBody()) {
				for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0 && pair.substring(0, eq).equals("regId"))
						regId = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				}
			}
			boolean ok = "POST".equals(exchange.getRequestMethod()) && regId != null && !regId.isEmpty();
			if (ok)
				ids.add(regId);
			exchange.sendResponseHeaders(ok ? 200 : 400, -1);
			exchange.close();
		});
		http.start();
	}

	public Set<String> registeredIds() {
		return ids;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		new RegistrationServer(port);
		System.out.println("registration server on 127.0.0.1:" + port + "/register");
	}
}
