/*
 * Stands in for the app's backend (ApiUrls.baseUrl, https://<host>:9235/app/), which can't be had,
 * and for the outside look-ups the app calls at other hosts (phone-number carrier, bank-card
 * type), served here under their own paths. One process on 127.0.0.1, state in memory; SMS that
 * a gateway would send are written to the log instead.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {

	/** One endpoint's work. */
	public interface Route {
		void handle(Call call) throws IOException;
	}

	private final State state = new State();
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, Route> prefixRoutes = new LinkedHashMap<String, Route>();
	private final HttpServer http;
	private final LoanApi loan;

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::dispatch);
		new AccountApi(this);
		new HomeApi(this);
		new FeatureApi(this);
		new VerifyApi(this);
		new PaymentApi(this);
		loan = new LoanApi(this);
	}

	/** Starts on the port (0 = any free port). */
	public static StandInServer start(int port) {
		try {
			StandInServer server = new StandInServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		http.stop(0);
		loan.stop();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/app/";
	}

	public State state() {
		return state;
	}

	/** The loan module's backend: its https gateway, pages, issued app and state. */
	public LoanApi loan() {
		return loan;
	}

	/** The code text of the last SMS sent to the phone, or null. */
	public String lastSms(String phone) {
		return state.lastSms(phone);
	}

	/** Serves the exact path. */
	void route(String path, Route route) {
		routes.put(path, route);
	}

	/** Serves every path that starts with the prefix. */
	void routePrefix(String prefix, Route route) {
		prefixRoutes.put(prefix, route);
	}

	/** Sends a new code to the phone: kept in the state's outbox, written to the log as the gateway's SMS. */
	void sendCode(String phone) {
		log("SMS to " + phone + ": code " + state.sendCode(phone).code);
	}

	void log(String line) {
		System.out.println("[stand-in] " + line);
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Call call = null;
		try {
			call = new Call(this, exchange);
			Route route = routes.get(path);
			for (Map.Entry<String, Route> prefix : prefixRoutes.entrySet()) {
				if (route == null && path.startsWith(prefix.getKey())) {
					route = prefix.getValue();
				}
			}
			if (route == null) {
				call.send(404, "text/plain", new byte[0]);
			} else {
				synchronized (state) {
					route.handle(call);
				}
			}
		} catch (RuntimeException e) {
			log(path + " failed: " + e);
			call = null;
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
		log(exchange.getRequestMethod() + " " + path + " -> " + (call == null ? "500" : call.outcome));
	}

	public static void main(String[] args) {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8235);
		System.out.println(server.baseUrl());
	}
}
