package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The loan backend's plain-http side, on the app server's port (fetched by the module without its
 * pinned TLS): the web pages that HybridWebClientActivity opens (they call the JS bridges Step,
 * DataStorage and WebAction, and prompt("message", text) for a toast), the fee page that
 * FeeCalculatorWebView downloads, the ID photo upload that GetUploadToken points to, and the geocoder
 * (api.map.baidu.com/geocoder) that the area screens ask for the province and city of a position.
 */
final class LoanWeb {
	static final String FEE_PAGE = "/act/sdk1.3/fee.html";
	static final String UPLOAD = "/UploadService/ImageUpload";
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	private final LoanApi api;
	private final LoanState state;

	LoanWeb(LoanApi api) {
		this.api = api;
		this.state = api.state;
		StandInServer server = api.server;
		server.route("/act/sdk/service_protocol.html", c -> page(c, "用户服务协议",
				"<p>本协议是您与借款服务平台之间关于使用借款服务的约定。您注册即表示同意本协议。</p>"));
		server.route("/act/sdk/loan_protocol.html", c -> page(c, "借入者协议",
				"<p>借入者应按约定的期限和金额按时还款，逾期将产生罚息并影响信用记录。</p>"));
		server.route("/act/sdk1.3/improve.html", c -> page(c, "完善资料", "<h3>完善资料，提升额度</h3>"
				+ step("choose_school_area", "学校所在地区") + step("choose_school_name", "学校名称") + step("qq_auth", "QQ号")
				+ step("bankCard", "绑定银行卡") + step("ThirdPartyUrl", "手机运营商认证")
				+ "<p><button onclick=\"Step.onStep('polling');prompt('message','资料已提交，请等待评估结果')\">提交</button></p>"
				+ "<script>function pageState(state) { document.body.className = state; } WebAction.setStateFunction('pageState');"
				+ "DataStorage.saveData('authUrl', location.origin + '/act/sdk1.3/pages/phone.html');"
				+ "DataStorage.saveData('authTitle', '手机运营商认证');</script>"));
		server.route("/act/sdk1.3/more.html", c -> page(c, "更多认证", "<h3>更多认证</h3>"
				+ "<p><a href=\"pages/phone.html\">手机运营商认证</a></p>" + step("qq_auth", "QQ号")));
		server.route("/act/sdk1.3/pages/phone.html", this::phone);
		server.route(FEE_PAGE, c -> page(c, "费用计算", "<pre id=\"result\"></pre><script>"
				+ "function calforandroid(amount, months, rate, serviceRate, manageRate, payRate, isAdd, rateId, platform) {"
				+ "var monthly = Math.floor(amount * 100 / months) / 100"
				+ " + Math.round(amount * (rate + manageRate + (isAdd == 1 ? payRate : 0))) / 100;"
				+ "var arrival = amount - Math.round(amount * serviceRate) / 100;"
				+ "document.getElementById('result').textContent = JSON.stringify({rateId: rateId, months: months,"
				+ " monthly: monthly.toFixed(2), arrival: arrival.toFixed(2)});"
				+ "if (platform == 3) daldetec.onCalculated(monthly.toFixed(2), arrival.toFixed(2));}</script>"));
		server.route(UPLOAD, this::upload);
		server.route("/geocoder", this::geocode);
	}

	private static String step(String step, String text) {
		return "<p><button onclick=\"Step.onStep('" + step + "')\">" + text + "</button></p>";
	}

	private static void page(Call c, String title, String body) throws IOException {
		c.send(200, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body>"
				+ body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The phone operator's authorisation: GET the form; POST mobile and password (the 6-digit service
	 * password) marks the borrower's number authorised, then closes the page with RESULT_OK (step bindCard).
	 */
	private void phone(Call c) throws IOException {
		LoanState.Borrower b = state.borrower(c.param("mobile"));
		String form = "<form method=\"post\"><p>手机号 <input name=\"mobile\" value=\"" + c.param("mobile").replaceAll("\\D", "")
				+ "\"></p><p>服务密码 <input name=\"password\" type=\"password\"></p><p><button>授权</button></p></form>";
		if (c.body.length == 0) {
			page(c, "手机运营商认证", form);
		} else if (b == null || !c.param("password").matches("\\d{6}")) {
			page(c, "手机运营商认证", "<p>" + (b == null ? "该手机号未注册" : "服务密码为6位数字") + "</p>" + form);
		} else {
			b.phoneAuthorized = true;
			page(c, "手机运营商认证", "<p>认证成功</p><script>prompt('message','手机运营商认证成功');Step.onStep('bindCard');</script>");
		}
	}

	/**
	 * Multipart: AppId, UploadTime, Tocken (from GetUploadToken), FileExtension (.jpg/.png), Callbackurl,
	 * Asyn, Sign (MD5 of AppId UploadTime Tocken FileExtension Asyn and the app key), FileName, file
	 * -> UpLoadResult {BaseUrl: where the file is served, "" when refused}.
	 */
	private void upload(Call c) throws IOException {
		Map<String, byte[]> parts = parts(c);
		String appId = text(parts, "AppId");
		String token = text(parts, "Tocken");
		String extension = text(parts, "FileExtension").toLowerCase();
		LoanState.Ticket ticket = state.uploadTokens.get(token);
		LoanState.App app = state.apps.get(appId);
		byte[] file = parts.get("file");
		String refusal = app == null || ticket == null || ticket.app != app ? "上传凭证无效"
				: !Call.md5(appId + text(parts, "UploadTime") + token + text(parts, "FileExtension") + text(parts, "Asyn") + app.appKey)
						.equals(text(parts, "Sign")) ? "签名错误"
				: !extension.matches("\\.(jpg|png)") || file == null || file.length == 0 ? "文件为空或格式不支持" : null;
		JSONObject result = new JSONObject(true);
		if (refusal == null) {
			state.uploadTokens.remove(token);
			State.Upload upload = api.server.state().store(extension, extension.equals(".png") ? "image/png" : "image/jpeg", file);
			String url = api.server.baseUrl() + "files/" + upload.name;
			ticket.borrower.uploads.add(url);
			result.put("BaseUrl", url);
		} else {
			result.put("BaseUrl", "");
			result.put("Message", refusal);
		}
		c.json(new JSONObject().fluentPut("UpLoadResult", result));
		c.outcome = refusal == null ? "200" : "200 " + refusal;
	}

	private static String text(Map<String, byte[]> parts, String name) {
		return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8) : "";
	}

	/** The parts of a multipart/form-data body by name. */
	private static Map<String, byte[]> parts(Call c) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		String type = String.valueOf(c.header("Content-Type"));
		int at = type.indexOf("boundary=");
		String body = new String(c.body, StandardCharsets.ISO_8859_1);
		for (String part : at < 0 ? new String[0] : body.split(Pattern.quote("--" + type.substring(at + 9).split(";")[0].replace("\"", "")))) {
			int end = part.indexOf("\r\n\r\n");
			Matcher name = NAME.matcher(end < 0 ? "" : part.substring(0, end));
			if (name.find()) {
				String content = part.substring(end + 4);
				content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
				parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		return parts;
	}

	/**
	 * location=lat,lng (and coord_type, output, src) -> {status 0, result {location, formatted_address,
	 * addressComponent {province, city}}} of the nearest known place within 100 km; status 1 when none.
	 */
	private void geocode(Call c) throws IOException {
		String[] at = c.param("location").split(",");
		double lat;
		double lng;
		try {
			lat = Double.parseDouble(at[0]);
			lng = Double.parseDouble(at[at.length - 1]);
		} catch (NumberFormatException e) {
			c.json(new JSONObject(true).fluentPut("status", 2).fluentPut("msg", "参数错误"));
			return;
		}
		LoanState.Place nearest = null;
		double best = 100;
		for (LoanState.Place p : state.places) {
			double km = 111.2 * Math.hypot(p.lat - lat, (p.lng - lng) * Math.cos(Math.toRadians(lat)));
			nearest = km <= best ? p : nearest;
			best = Math.min(best, km);
		}
		c.json(nearest == null ? new JSONObject(true).fluentPut("status", 1).fluentPut("msg", "未找到地址")
				: new JSONObject(true).fluentPut("status", 0).fluentPut("result", new JSONObject(true)
						.fluentPut("location", new JSONObject(true).fluentPut("lat", lat).fluentPut("lng", lng))
						.fluentPut("formatted_address", nearest.province.equals(nearest.city) ? nearest.city : nearest.province + nearest.city)
						.fluentPut("addressComponent", new JSONObject(true).fluentPut("province", nearest.province)
								.fluentPut("city", nearest.city))));
	}
}
