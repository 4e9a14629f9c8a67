/*
 * Stands in for the loan module's backend, which can't be had: its API gateway (auth/ApiEndpoints'
 * host and the token-refresh host), served over TLS on its own port with the key whose certificate
 * the module pins (src/main/res/raw/a; key in stubs/server/loan-tls.p12, read from the working
 * directory), and, on the app server's plain port, its web pages, image upload and the geocoder
 * (LoanWeb). Paths are those in the module's code.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * The gateway: every call is a JSON POST whose X-PPD-APPID names an app this backend issued keys
 * to, X-PPD-SIGN signs the parameters and X-PPD-TIMESTAMP-SIGN the app id and X-PPD-TIMESTAMP
 * (within the window), and, past sign-in, X-PPD-TOKEN is a live access token of that app. A refused
 * call gets its reason in the X-PPD-CODE header (ErrorResponseHandler). Also the sign-in calls:
 * app verification, SMS codes, login, registration, the partner's union login and token refresh.
 */
public final class LoanApi {
	/** One endpoint: from the call's parameters (and borrower, when signed in) to the answer. */
	interface Endpoint {
		JSONObject answer(Req r) throws IOException;
	}

	static final class Req {
		final JSONObject body;
		final LoanState.App app;
		LoanState.Borrower borrower;

		Req(JSONObject body, LoanState.App app) {
			this.body = body;
			this.app = app;
		}

		/** The parameter as text, "" when absent or null. */
		String p(String name) {
			Object value = body.get(name);
			return value == null ? "" : String.valueOf(value);
		}
	}

	static final String KEYSTORE = "stubs/server/loan-tls.p12";
	private static final char[] PASSWORD = "standin".toCharArray();
	/** What ApiClient signs in place of an ExtraInfo/ExtroInfo map. */
	private static final String DICTIONARY = "System.Collections.Generic.Dictionary`2[System.String,System.String]";

	public final LoanState state = new LoanState();
	final StandInServer server;
	private final Map<String, Endpoint> open = new HashMap<String, Endpoint>();
	private final Map<String, Endpoint> signedIn = new HashMap<String, Endpoint>();
	private final HttpsServer https;
	private SSLContext tls;

	LoanApi(StandInServer server) throws IOException {
		this.server = server;
		https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		tls();
		https.setHttpsConfigurator(new HttpsConfigurator(new SSLContext(new CurrentTls(), null, "TLS") {
		}));
		https.createContext("/", this::dispatch);
		openApi("/open/PublicOpenApiService/QueryApplicationInfoByAppID", this::appInfo);
		openApi("/auth/authservice/sendsmsauthcode", r -> sendCode(r, false));
		openApi("/auth/registerservice/sendsmsregistercode", r -> sendCode(r, true));
		openApi("/open/oauthservice/smsauthcodelogin", this::login);
		openApi("/open/registerservice/smscoderegister", this::register);
		openApi("/PPDMobileBorrow/UnionLoginService/QueryRefreshToken", this::unionLogin);
		openApi("/auth/registerservice/accountexist", this::accountExist);
		openApi("/auth/registerservice/register", this::addRole);
		openApi("/oauth2/refreshtoken", this::refresh);
		new LoanProfileApi(this);
		new LoanMoneyApi(this);
		new LoanWeb(this);
		https.start();
	}

	/** The gateway's base URL, e.g. https://127.0.0.1:40123 (the code's paths follow it). */
	public String baseUrl() {
		return "https://127.0.0.1:" + https.getAddress().getPort();
	}

	/** The plain base URL of the web pages, upload, fee page and geocoder: the app server's port. */
	public String pagesUrl() {
		return "http://127.0.0.1:" + server.port();
	}

	void stop() {
		https.stop(0);
	}

	/** Serves the path to any call that passes the app checks. */
	void openApi(String path, Endpoint endpoint) {
		open.put(path, endpoint);
	}

	/** Serves the path to signed-in calls only (a live access token). */
	void api(String path, Endpoint endpoint) {
		signedIn.put(path, endpoint);
	}

	/** {Result, ResultMessage}: the answer of the borrowing services. */
	static JSONObject result(int code, String message) {
		return new JSONObject(true).fluentPut("Result", code).fluentPut("ResultMessage", message);
	}

	/** {ResultCode, ResultMessage}: the answer of the auth and open services (LoginActivity). */
	static JSONObject resultCode(int code, String message) {
		return new JSONObject(true).fluentPut("ResultCode", code).fluentPut("ResultMessage", message);
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String outcome;
		try {
			Call call = new Call(server, exchange);
			if (!open.containsKey(path) && !signedIn.containsKey(path)) {
				call.send(404, "text/plain", new byte[0]);
			} else {
				synchronized (server.state()) {
					gateway(call, exchange);
				}
			}
			outcome = call.outcome;
		} catch (RuntimeException e) {
			server.log(path + " failed: " + e);
			outcome = refuse(exchange, 500, "GTW-UNKNOW");
		} finally {
			exchange.close();
		}
		server.log("loan " + exchange.getRequestMethod() + " " + path + " -> " + outcome);
	}

	private void gateway(Call c, HttpExchange exchange) throws IOException {
		JSONObject body = JSON.parseObject(new String(c.body, StandardCharsets.UTF_8));
		Req r = new Req(body == null ? new JSONObject() : body, state.apps.get(String.valueOf(c.header("X-PPD-APPID"))));
		String sign = c.header("X-PPD-SIGN");
		String timestamp = String.valueOf(c.header("X-PPD-TIMESTAMP"));
		String refusal = empty(c.header("X-PPD-APPID")) ? "SRV-BRQ-NOKEY"
				: r.app == null ? "SRV-BRQ-INVALIDKEY"
				: empty(sign) ? "SRV-BRQ-NOSIGN"
				: !r.app.verify(signString(r.body), sign) ? "SRV-BRQ-INVALIDSIGN"
				: !r.app.verify(r.app.appId + timestamp, String.valueOf(c.header("X-PPD-TIMESTAMP-SIGN"))) ? "GTW-BRQ-INVALIDTIMESTAMPSIGN"
				: !fresh(timestamp) ? "GTW-BRQ-INVALIDTIMESTAMP" : null;
		Endpoint endpoint = open.get(c.path());
		if (refusal == null && endpoint == null) {
			endpoint = signedIn.get(c.path());
			String token = empty(c.header("X-PPD-TOKEN")) ? c.header("X-PPD-ACCESSTOKEN") : c.header("X-PPD-TOKEN");
			LoanState.Session session = empty(token) ? null : state.session(token);
			refusal = empty(token) ? "GTW-BRQ-NOHEADER"
					: session == null || session.accessUntil < state.now() ? "GTW-BRQ-INVALIDTOKEN"
					: !session.appId.equals(r.app.appId) ? "GTW-SRV-TOKENSERVICEERROR" : null;
			r.borrower = refusal == null ? session.borrower : null;
		}
		if (refusal != null) {
			c.outcome = refuse(exchange, refusal.startsWith("SRV") ? 403 : refusal.contains("TIMESTAMP") ? 400 : 401, refusal);
			return;
		}
		if (r.borrower != null) {
			state.settle(r.borrower);
		}
		JSONObject answer = endpoint.answer(r);
		c.json(answer);
		c.outcome = answer.containsKey("Result") ? "Result " + answer.get("Result") : "ResultCode " + answer.get("ResultCode");
	}

	private static String refuse(HttpExchange exchange, int status, String code) throws IOException {
		byte[] answer = result(-1, code).toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("X-PPD-CODE", code);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, answer.length);
		exchange.getResponseBody().write(answer);
		return status + " " + code;
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	/** As ApiClient.buildSignString: lower-cased keys sorted, each followed by its value. */
	static String signString(JSONObject body) {
		TreeMap<String, String> sorted = new TreeMap<String, String>();
		for (Map.Entry<String, Object> e : body.entrySet()) {
			String key = e.getKey().toLowerCase();
			sorted.put(key, key.equals("extrainfo") || key.equals("extroinfo") ? DICTIONARY : String.valueOf(e.getValue()));
		}
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			text.append(e.getKey()).append(e.getValue());
		}
		return text.toString();
	}

	/** yyyyMMddHHmmss (DateUtil.TIMESTAMP_FORMAT, local time) within the window of the gateway's clock. */
	private boolean fresh(String timestamp) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			format.setLenient(false);
			return Math.abs(format.parse(timestamp).getTime() - state.now()) <= state.timestampWindowMillis;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * The TLS context of the provider that comes first now, made again when another one has come
	 * first: Robolectric puts Conscrypt first, and the JDK's own TLS engine then fails its handshakes.
	 */
	private synchronized SSLContext tls() {
		if (tls != null && tls.getProvider() == Security.getProviders("SSLContext.TLS")[0]) {
			return tls;
		}
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, PASSWORD);
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, PASSWORD);
			tls = SSLContext.getInstance("TLS");
			tls.init(keys.getKeyManagers(), null, null);
			return tls;
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException("TLS key " + KEYSTORE, e);
		}
	}

	/** Hands each connection an engine of tls(), so of the provider that comes first at the time. */
	private final class CurrentTls extends SSLContextSpi {
		@Override
		protected void engineInit(KeyManager[] keys, TrustManager[] trust, SecureRandom random) {
		}

		@Override
		protected SSLSocketFactory engineGetSocketFactory() {
			return tls().getSocketFactory();
		}

		@Override
		protected SSLServerSocketFactory engineGetServerSocketFactory() {
			return tls().getServerSocketFactory();
		}

		@Override
		protected SSLEngine engineCreateSSLEngine() {
			return tls().createSSLEngine();
		}

		@Override
		protected SSLEngine engineCreateSSLEngine(String host, int port) {
			return tls().createSSLEngine(host, port);
		}

		@Override
		protected SSLSessionContext engineGetServerSessionContext() {
			return tls().getServerSessionContext();
		}

		@Override
		protected SSLSessionContext engineGetClientSessionContext() {
			return tls().getClientSessionContext();
		}
	}

	/** {} -> PackageName (MD5 hex of the app's package, as StringEncoder), BusinessType, AppType, AppName (AppVerifyTask). */
	private JSONObject appInfo(Req r) {
		return result(0, "").fluentPut("PackageName", Call.md5(r.app.packageName))
				.fluentPut("BusinessType", r.app.businessType).fluentPut("AppType", r.app.appType).fluentPut("AppName", r.app.appName);
	}

	/** Mobile, DeviceFP: sends a code; -2002 when the number is not (login) or already (register) registered. */
	private JSONObject sendCode(Req r, boolean register) {
		String mobile = r.p("Mobile");
		if (!mobile.matches("1\\d{10}")) {
			return resultCode(1, "手机号码格式错误");
		}
		if ((state.borrower(mobile) == null) != register) {
			return resultCode(-2002, register ? "该手机号已注册" : "该手机号未注册");
		}
		server.sendCode(mobile);
		return resultCode(0, "验证码已发送");
	}

	/** Mobile, DeviceFP, SMSAuthCode -> ResultCode, ResultMessage, OpenID, AccessToken, RefreshToken. */
	private JSONObject login(Req r) {
		LoanState.Borrower b = state.borrower(r.p("Mobile"));
		if (b == null) {
			return resultCode(1, "该手机号未注册");
		}
		if (!server.state().takeCode(b.mobile, r.p("SMSAuthCode"))) {
			return resultCode(1, "验证码错误或已失效");
		}
		return tokens(resultCode(0, "登录成功"), state.openSession(b, r.app.appId));
	}

	/** Role, Mobile, DeviceFP, Code -> as login, for a new borrower. */
	private JSONObject register(Req r) {
		String mobile = r.p("Mobile");
		if (state.borrower(mobile) != null) {
			return resultCode(1, "该手机号已注册");
		}
		if (!server.state().takeCode(mobile, r.p("Code"))) {
			return resultCode(1, "验证码错误或已失效");
		}
		return tokens(resultCode(0, "注册成功"), state.openSession(state.addBorrower(mobile), r.app.appId));
	}

	/** Mobile (the partner's signed-in user) -> Result 0 with OpenID, AccessToken, RefreshToken when a borrower. */
	private JSONObject unionLogin(Req r) {
		LoanState.Borrower b = state.borrower(r.p("Mobile"));
		return b == null ? result(1, "用户不存在") : tokens(result(0, ""), state.openSession(b, r.app.appId));
	}

	/** AccountName -> Result 0 when the account exists. */
	private JSONObject accountExist(Req r) {
		return state.borrower(r.p("AccountName")) == null ? result(1, "账号不存在") : result(0, "账号已存在");
	}

	/** Mobile, Role: the account (made when missing) takes the role, without an SMS code. */
	private JSONObject addRole(Req r) {
		String mobile = r.p("Mobile");
		if (!mobile.matches("1\\d{10}")) {
			return result(1, "手机号码格式错误");
		}
		if (state.borrower(mobile) == null) {
			state.addBorrower(mobile);
		}
		return result(0, "注册成功");
	}

	/** AppID, OpenID, RefreshToken -> AccessToken, RefreshToken (new pair; the old one is used up). */
	private JSONObject refresh(Req r) {
		LoanState.Session old = r.app.appId.equals(r.p("AppID")) ? state.takeRefresh(r.p("RefreshToken"), r.p("OpenID")) : null;
		return old == null ? result(1, "刷新令牌无效或已过期") : tokens(result(0, ""), state.openSession(old.borrower, old.appId));
	}

	private static JSONObject tokens(JSONObject answer, LoanState.Session s) {
		return answer.fluentPut("OpenID", s.borrower.openId).fluentPut("AccessToken", s.access).fluentPut("RefreshToken", s.refresh);
	}
}
