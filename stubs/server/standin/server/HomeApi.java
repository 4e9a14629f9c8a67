package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Home and receivables: banners (and their images), the rate for an amount, the message list, the version check. */
final class HomeApi {
	private final State state;

	HomeApi(StandInServer server) {
		this.state = server.state();
		server.route("/app/handbrush_Pay_bannerList.do", this::bannerList);
		server.routePrefix("/app/banner/", this::bannerImage);
		server.route("/app/handbrush_Pay_myRate.do", this::myRate);
		server.route("/app/handbrush_Pay_lookMessageList.do", this::messageList);
		server.route("/app/handbrush_Pay_appUpdateCheck.do", this::appUpdateCheck);
	}

	/** No params; session -> banner_list [{id, sort, img}], img relative to the base URL (HomeBannerCallback). */
	private void bannerList(Call c) throws IOException {
		if (c.session() == null) {
			return;
		}
		JSONArray list = new JSONArray();
		for (State.Banner banner : state.banners) {
			list.add(new JSONObject(true).fluentPut("id", String.valueOf(banner.id))
					.fluentPut("sort", String.valueOf(banner.sort)).fluentPut("img", "banner/" + banner.id + ".png"));
		}
		c.reply("00", "", new JSONObject().fluentPut("banner_list", list));
	}

	/** GET banner/<id>.png: a small PNG in the banner's colour. */
	private void bannerImage(Call c) throws IOException {
		for (State.Banner banner : state.banners) {
			if (c.path().equals("/app/banner/" + banner.id + ".png")) {
				c.send(200, "image/png", png(330, 150, banner.rgb));
				return;
			}
		}
		c.send(404, "text/plain", new byte[0]);
	}

	/**
	 * amount; session -> ret_code, rsp_dsc, customer_fee, customer_amount at the top level
	 * (AccountCheckListener), from the user's rate and within the user's limits.
	 */
	private void myRate(Call c) throws IOException {
		State.User user = c.session();
		if (user == null) {
			return;
		}
		BigDecimal amount = amount(c.param("amount"));
		String refusal = amount == null ? "金额格式错误" : state.refusal(user, amount);
		JSONObject answer = new JSONObject(true);
		answer.put("ret_code", refusal == null ? "00" : "01");
		answer.put("rsp_dsc", refusal == null ? "" : refusal);
		if (refusal == null) {
			BigDecimal fee = state.fee(user, amount);
			answer.put("customer_fee", fee.toPlainString());
			answer.put("customer_amount", amount.subtract(fee).toPlainString());
		}
		c.reply("00", "", answer);
	}

	/** page (from 1), pageSize, message_flag, sign; session -> messageList, newest first (MessageListResponseHandler). */
	private void messageList(Call c) throws IOException {
		State.User user = c.signedUser();
		if (user == null) {
			return;
		}
		List<State.Message> mine = new ArrayList<State.Message>();
		for (int i = state.messages.size() - 1; i >= 0; i--) {
			State.Message m = state.messages.get(i);
			if (m.flag.equals(c.param("message_flag")) && (m.refCustomer.isEmpty() || m.refCustomer.equals(user.phone))) {
				mine.add(m);
			}
		}
		JSONArray list = new JSONArray();
		for (State.Message m : page(mine, c)) {
			list.add(new JSONObject(true).fluentPut("id", m.id).fluentPut("title", m.title).fluentPut("content", m.content)
					.fluentPut("operator", m.operator).fluentPut("message_flag", m.flag)
					.fluentPut("create_time", String.valueOf(m.createTime)).fluentPut("ref_customer", m.refCustomer)
					.fluentPut("security", ""));
		}
		c.reply("00", "", new JSONObject().fluentPut("messageList", list));
	}

	/** version, app_flag (no sign) -> "00" when that app is at its latest version, else the notice in message (VersionCheckCallback). */
	private void appUpdateCheck(Call c) throws IOException {
		Integer latest = state.appVersions.get(c.param("app_flag"));
		if (latest == null) {
			c.reply("01", "未知的应用类型", null);
		} else if (number(c.param("version"), 0) >= latest) {
			c.reply("00", "当前已是最新版本", null);
		} else {
			c.reply("01", "发现新版本，请到应用市场下载更新", null);
		}
	}

	/** A positive amount in yuan with at most two decimals, as 0.00; null otherwise. */
	static BigDecimal amount(String text) {
		try {
			BigDecimal amount = new BigDecimal(text);
			return amount.signum() > 0 && amount.scale() <= 2 ? amount.setScale(2) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The page the client asks for with page (from 1) and pageSize (10 when not a number). */
	static <T> List<T> page(List<T> all, Call c) {
		int page = number(c.param("page"), 1);
		int size = number(c.param("pageSize"), 10);
		int from = Math.max(0, (page - 1) * size);
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	private static int number(String text, int otherwise) {
		try {
			return Math.max(1, Integer.parseInt(text));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** A width x height PNG of one colour. */
	static byte[] png(int width, int height, int rgb) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
			for (int y = 0; y < height; y++) {
				z.write(0);
				for (int x = 0; x < width; x++) {
					z.write(rgb >> 16);
					z.write(rgb >> 8);
					z.write(rgb);
				}
			}
		}
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(width);
		h.writeInt(height);
		h.write(new byte[] {8, 2, 0, 0, 0});
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt(data.length);
		out.write(name);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
