// Stand-in for the registries the plug-in talks to (WSRR, API management portal, z/OS Connect, CentraSite):
// one loopback HTTP server that answers their requests from the data files under its data directory.
package com.talnoro.standin.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class RegistryStubServer {

	private final int m_port;
	private final Path m_dataDir;
	private final String m_user;
	private final String m_password;
	private HttpServer m_server;

	public RegistryStubServer(int port, Path dataDir, String user, String password) {
		m_port = port;
		m_dataDir = dataDir;
		m_user = user;
		m_password = password;
	}

	public void start() throws IOException {
		m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), m_port), 0);
		X_createContext("/WSRR", new WSRRHandler(this));
		X_createContext("/v1/portal", new APIMHandler(this));
		X_createContext("/zosConnect", new ZCONHandler(this));
		X_createContext("/CentraSite", new CentrasiteHandler(this));
		m_server.start();
	}

	public void stop() {
		if (m_server != null) {
			m_server.stop(0);
		}
	}

	public int getPort() {
		return m_server.getAddress().getPort();
	}

	/** Wraps a handler so that every request is checked for credentials and an unreadable file becomes a text/plain 500. */
	private void X_createContext(String path, HttpHandler handler) {
		m_server.createContext(path, ex -> {
			try {
				if (X_authorised(ex)) {
					handler.handle(ex);
				}
			} catch (IOException e) {
				send(ex, 500, "text/plain", e.getMessage() != null ? e.getMessage() : e.toString());
			} finally {
				ex.close();
			}
		});
	}

	/** False after sending a 401 Basic challenge when a user is configured and the request's credentials are missing or wrong. */
	private boolean X_authorised(HttpExchange ex) throws IOException {
		if (m_user == null) {
			return true;
		}
		String expected = "Basic " + Base64.getEncoder().encodeToString((m_user + ":" + (m_password == null ? "" : m_password)).getBytes(StandardCharsets.UTF_8));
		if (expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			return true;
		}
		ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"registry\"");
		send(ex, 401, "text/plain", "Unauthorised");
		return false;
	}

	public static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			ex.getResponseBody().write(bytes);
		}
		ex.getResponseBody().close();
	}

	/** "http://" + the request's Host, so that URLs in replies point back at this server as the client reached it. */
	public static String baseUrl(HttpExchange ex) {
		return "http://" + ex.getRequestHeaders().getFirst("Host");
	}

	/** The content of a file under the data directory; an IOException names the file that cannot be read. */
	public String readData(String relativePath) throws IOException {
		Path file = m_dataDir.resolve(relativePath).normalize();
		try {
			return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IOException("Cannot read data file " + file + " (" + e.getClass().getSimpleName() + ")", e);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = 8099;
		Path data = Paths.get("stubs/data");
		String user = null;
		String password = null;
		for (int i = 0; i < args.length; i++) {
			if ("--data".equals(args[i])) {
				data = Paths.get(args[++i]);
			} else if ("--user".equals(args[i])) {
				user = args[++i];
			} else if ("--password".equals(args[i])) {
				password = args[++i];
			} else {
				port = Integer.parseInt(args[i]);
			}
		}
		RegistryStubServer server = new RegistryStubServer(port, data, user, password);
		server.start();
		System.out.println("Registry stand-in server on http://127.0.0.1:" + server.getPort() + "/ serving " + data.toAbsolutePath());
	}
}
