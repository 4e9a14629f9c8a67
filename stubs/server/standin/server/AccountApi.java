package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Accounts: login, SMS codes, registration, password reset and change, avatar and file uploads. */
final class AccountApi {
	private static final Pattern HEADER = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");
	private static final Pattern EXTENSION = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]{1,5})\"");

	private final StandInServer server;
	private final State state;

	AccountApi(StandInServer server) {
		this.server = server;
		this.state = server.state();
		server.route("/app/handbrush_new_login.do", this::login);
		server.route("/app/handbrush_Pay_newCheckCode.do", this::checkCode);
		server.route("/app/handbrush_Pay_register.do", this::register);
		server.route("/app/handbrush_Pay_editPassword.do", this::editPassword);
		server.route("/app/handbrush_Pay_modifyPassword.do", this::modifyPassword);
		server.route("/app/handbrush_Pay_editPhoto.do", this::editPhoto);
		server.route("/app/json_upload_accept.do", this::upload);
		server.routePrefix("/app/files/", this::file);
	}

	/** tel, password, sign(tel) -> data {ret_code, rsp_dsc, jsessionid, user {...}} (LoginResponseListener). */
	private void login(Call c) throws IOException {
		String tel = c.param("tel");
		if (!c.signed(tel)) {
			return;
		}
		State.User user = state.user(tel);
		JSONObject data = new JSONObject(true);
		if (user == null || !user.password.equals(c.param("password"))) {
			data.put("ret_code", "01");
			data.put("rsp_dsc", "手机号或密码错误");
		} else {
			data.put("ret_code", "00");
			data.put("rsp_dsc", "登录成功");
			data.put("jsessionid", state.openSession(user));
			data.put("user", new JSONObject(true)
					.fluentPut("msg", user.trueNameMsg)
					.fluentPut("true_name_status", user.trueNameStatus)
					.fluentPut("photo", user.photo)
					.fluentPut("man_id_card", user.idCard)
					.fluentPut("man_name", user.trueName));
		}
		c.reply("00", "", new JSONObject().fluentPut("data", data));
	}

	/** tel, sign(tel): sends a new code to the phone. */
	private void checkCode(Call c) throws IOException {
		String tel = c.param("tel");
		if (!c.signed(tel)) {
			return;
		}
		if (!tel.matches("1\\d{10}")) {
			c.reply("01", "手机号码格式错误", null);
			return;
		}
		server.sendCode(tel);
		c.reply("00", "验证码已发送", null);
	}

	/** tel, check_code, password, oen_id, sign(tel). */
	private void register(Call c) throws IOException {
		String tel = c.param("tel");
		if (!c.signed(tel)) {
			return;
		}
		if (state.user(tel) != null) {
			c.reply("01", "该手机号已注册", null);
		} else if (!state.takeCode(tel, c.param("check_code"))) {
			c.reply("01", "验证码错误或已失效", null);
		} else {
			state.addUser(tel, c.param("password")).oenId = c.param("oen_id");
			state.addMessage(tel, "注册成功", "欢迎使用，您的账号" + tel + "已注册成功，请完成实名认证后收款。");
			c.reply("00", "注册成功", null);
		}
	}

	/** Password reset: check_code, password, tel, sign(tel). */
	private void editPassword(Call c) throws IOException {
		String tel = c.param("tel");
		if (!c.signed(tel)) {
			return;
		}
		State.User user = state.user(tel);
		if (user == null) {
			c.reply("01", "该手机号未注册", null);
		} else if (!state.takeCode(tel, c.param("check_code"))) {
			c.reply("01", "验证码错误或已失效", null);
		} else {
			user.password = c.param("password");
			state.endSessions(user);
			c.reply("00", "密码重置成功", null);
		}
	}

	/** username, old_password, password, sign(username); session. */
	private void modifyPassword(Call c) throws IOException {
		State.User user = c.signedUser(c.param("username"));
		if (user == null) {
			return;
		}
		if (!user.password.equals(c.param("old_password"))) {
			c.reply("01", "原密码错误", null);
		} else {
			user.password = c.param("password");
			state.endSessions(user);
			c.reply("00", "密码修改成功", null);
		}
	}

	/** photo (an uploaded file's url), sign; session. */
	private void editPhoto(Call c) throws IOException {
		State.User user = c.signedUser();
		if (user == null) {
			return;
		}
		if (c.param("photo").isEmpty()) {
			c.reply("01", "头像地址为空", null);
		} else {
			user.photo = c.param("photo");
			c.reply("00", "头像修改成功", null);
		}
	}

	/** multipart, part "filedata" -> {code "200", url} where the file is served back. */
	private void upload(Call c) throws IOException {
		String type = c.header("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at >= 0) {
			String boundary = type.substring(at + 9).split(";")[0].replace("\"", "");
			String body = new String(c.body, StandardCharsets.ISO_8859_1);
			for (String part : body.split(Pattern.quote("--" + boundary))) {
				int end = part.indexOf("\r\n\r\n");
				String headers = end < 0 ? "" : part.substring(0, end);
				if (headers.contains("name=\"filedata\"")) {
					String content = part.substring(end + 4);
					content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
					Matcher contentType = HEADER.matcher(headers);
					Matcher extension = EXTENSION.matcher(headers);
					State.Upload upload = state.store(extension.find() ? extension.group(1).toLowerCase() : "",
							contentType.find() ? contentType.group(1).trim() : "application/octet-stream",
							content.getBytes(StandardCharsets.ISO_8859_1));
					c.json(new JSONObject(true).fluentPut("code", "200").fluentPut("url", server.baseUrl() + "files/" + upload.name));
					return;
				}
			}
		}
		c.json(new JSONObject().fluentPut("code", "400"));
		c.outcome = "400 (no filedata)";
	}

	private void file(Call c) throws IOException {
		State.Upload upload = state.upload(c.path().substring("/app/files/".length()));
		if (upload == null) {
			c.send(404, "text/plain", new byte[0]);
		} else {
			c.send(200, upload.contentType, upload.bytes);
		}
	}
}
