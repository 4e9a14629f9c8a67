package standin.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request: its form and query parameters, its session, and the answer written back. */
public final class Call {
	private final StandInServer server;
	private final HttpExchange exchange;
	private final Map<String, String> params = new HashMap<String, String>();
	final byte[] body;
	/** response_code or HTTP status, for the log line. */
	String outcome = "";

	Call(StandInServer server, HttpExchange exchange) throws IOException {
		this.server = server;
		this.exchange = exchange;
		this.body = readAll(exchange.getRequestBody());
		parse(exchange.getRequestURI().getRawQuery());
		String type = header("Content-Type");
		if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body, StandardCharsets.UTF_8));
		}
	}

	public String path() {
		return exchange.getRequestURI().getPath();
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	/** The parameter's value, "" when it was not sent. */
	public String param(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	/** The session's user; with none or an unknown one answers "84", which sends the app to login. */
	public State.User session() throws IOException {
		List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String cookie : cookies) {
				for (String pair : cookie.split(";")) {
					String[] kv = pair.trim().split("=", 2);
					State.User user = kv.length == 2 && kv[0].equals("JSESSIONID") ? server.state().sessionUser(kv[1]) : null;
					if (user != null) {
						return user;
					}
				}
			}
		}
		reply("84", "登录超时，请重新登录", null);
		return null;
	}

	/** The session's user when sign is made from that user's phone, else null after answering. */
	public State.User signedUser() throws IOException {
		State.User user = session();
		return user != null && signed(user.phone) ? user : null;
	}

	/** As signedUser(), for the calls that name the user in a parameter too: it must be the session's. */
	public State.User signedUser(String named) throws IOException {
		State.User user = signedUser();
		if (user != null && !user.phone.equals(named)) {
			reply("89", "签名错误", null);
			return null;
		}
		return user;
	}

	/** True when sign is lower-hex MD5 of value + "handbrush"; else answers "89" (sign error). */
	public boolean signed(String value) throws IOException {
		if (md5(value + "handbrush").equals(param("sign"))) {
			return true;
		}
		reply("89", "签名错误", null);
		return false;
	}

	/** Answers {response_code, message, ...fields}. */
	public void reply(String code, String message, JSONObject fields) throws IOException {
		JSONObject answer = new JSONObject(true);
		answer.put("response_code", code);
		answer.put("message", message);
		if (fields != null) {
			answer.putAll(fields);
		}
		json(answer);
		outcome = code;
	}

	public void json(JSONObject answer) throws IOException {
		send(200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	public void send(int status, String contentType, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
		outcome = String.valueOf(status);
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private void parse(String form) throws UnsupportedEncodingException {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			if (!pair.isEmpty()) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length == 2 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
