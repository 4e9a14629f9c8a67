package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * The loan backend's memory: the apps it issued keys to, borrowers keyed by mobile with their
 * sessions, identity, photos, profile, credit evaluation, bank cards and listings, the loan
 * products, and the places its geocoder knows. Fields are public so that tests can set a borrower
 * up as the lender's staff would; advance() moves a listing through audit and funding as they do.
 */
public final class LoanState {
	/** A partner app: its id, its key pair (Base64 X.509 / PKCS#8, as CryptoUtil reads them) and upload key. */
	public static final class App {
		public final String appId, packageName, publicKey, privateKey, appKey;
		public String appName = "woshua", businessType = "2", appType = "2";
		final KeyPair keys;

		App(String appId, String packageName, KeyPair keys, String appKey) {
			this.appId = appId;
			this.packageName = packageName;
			this.keys = keys;
			this.publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
			this.privateKey = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
			this.appKey = appKey;
		}

		/** True when sign is the Base64 SHA1withRSA signature of the UTF-8 text by this app's key. */
		boolean verify(String text, String sign) {
			try {
				Signature signature = Signature.getInstance("SHA1withRSA");
				signature.initVerify(keys.getPublic());
				signature.update(text.getBytes(StandardCharsets.UTF_8));
				return signature.verify(Base64.getDecoder().decode(sign));
			} catch (Exception e) {
				return false;
			}
		}

		/** Undoes ApiClient.encrypt (RSA with this app's public key, Base64). */
		String decrypt(String text) throws GeneralSecurityException {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
			return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		}
	}

	public static final class Contact {
		public String id = "", name = "", phone = "";
		public int type = -1;
	}

	public static final class Card {
		public String id, bankId, bankName, number, mobile;
	}

	/** One loan term of a product list; rates are percents (Rate, ManageRate, PayRate a month). */
	public static final class Product {
		public final int months;
		public final String rate, serviceRate, manageRate, payRate, rateId, payType;

		Product(int months, String rate, String serviceRate, String manageRate, String payRate, String rateId, String payType) {
			this.months = months;
			this.rate = rate;
			this.serviceRate = serviceRate;
			this.manageRate = manageRate;
			this.payRate = payRate;
			this.rateId = rateId;
			this.payType = payType;
		}
	}

	public static final class Installment {
		public int no;
		public long due;
		public BigDecimal principal, amount;
		public boolean paid;
	}

	/** A loan request: pre-audit, funding (progress %), last audit; released when the last audit passes. */
	public static final class Listing {
		public int id;
		public BigDecimal amount;
		public Product product;
		public boolean pay;
		public String channel;
		public long created, released;
		/** 0 pending, 1 passed, 2 failed. */
		public int preAuditStatus, lastAuditStatus, callbackStatus, progress;
		public final List<Installment> installments = new ArrayList<Installment>();

		public boolean failed() {
			return preAuditStatus == 2 || lastAuditStatus == 2 || callbackStatus != 0;
		}

		public boolean repaid() {
			return released != 0 && due() == null;
		}

		/** The first unpaid installment, or null. */
		public Installment due() {
			for (Installment i : installments) {
				if (!i.paid) {
					return i;
				}
			}
			return null;
		}
	}

	public static final class Borrower {
		public final String mobile, userId, openId;
		public String realName = "", idNumber = "", email = "", qq = "";
		public boolean idPassed, profileSaved, phoneAuthorized;
		public int education = -1, marriage = -1, employmentStatus = -1, provinceId = -1, cityId = -1;
		public final Contact immediate = new Contact(), other = new Contact();
		/** URLs of the files this borrower uploaded, and the saved ID photos. */
		public final List<String> uploads = new ArrayList<String>();
		public String frontPhoto = "", handPhoto = "";
		/** 2 when passed (MainFlowNavigator, PersonalInfoNavigator). */
		public int photoStatus, faceAuthStatus;
		public int writeTime, errorNum;
		/** -1 never asked, 0 evaluating, 1 passed, 2 failed. */
		public int evaluateStatus = -1;
		public long evaluationStarted;
		/** The evaluation's outcome that polling has not told yet. */
		public boolean noticePending;
		/** GetUserDetailStatus: 0 none, 1 and 4 normal, 3 and 5 other, 2 in manual review. */
		public int detailStatus;
		public BigDecimal limit = BigDecimal.ZERO, balance = BigDecimal.ZERO;
		public final List<Card> cards = new ArrayList<Card>();
		public final List<Listing> listings = new ArrayList<Listing>();

		Borrower(String mobile, String userId, String openId) {
			this.mobile = mobile;
			this.userId = userId;
			this.openId = openId;
		}

		/** The last listing unless it was repaid, else null. */
		public Listing current() {
			Listing last = listings.isEmpty() ? null : listings.get(listings.size() - 1);
			return last == null || last.repaid() ? null : last;
		}

		/** Principal still lent out (the whole amount until release), which the limit no longer covers. */
		BigDecimal lent() {
			Listing l = current();
			BigDecimal sum = l == null || l.failed() ? BigDecimal.ZERO : l.released == 0 ? l.amount : BigDecimal.ZERO;
			for (Installment i : l == null || l.failed() ? new ArrayList<Installment>() : l.installments) {
				sum = i.paid ? sum : sum.add(i.principal);
			}
			return sum;
		}

		/** What is still to be repaid on the current listing. */
		BigDecimal waiting() {
			Listing l = current();
			BigDecimal sum = BigDecimal.ZERO;
			for (Installment i : l == null ? new ArrayList<Installment>() : l.installments) {
				sum = i.paid ? sum : sum.add(i.amount);
			}
			return sum;
		}
	}

	public static final class Place {
		public String province, city;
		public double lat, lng;
	}

	/** An upload token: for one file of the borrower, signed with the app's upload key. */
	static final class Ticket {
		final Borrower borrower;
		final App app;

		Ticket(Borrower borrower, App app) {
			this.borrower = borrower;
			this.app = app;
		}
	}

	static final class Session {
		Borrower borrower;
		String appId, access, refresh;
		long accessUntil, refreshUntil;
	}

	/** Accepted difference between a request's X-PPD-TIMESTAMP and the gateway's clock. */
	public long timestampWindowMillis = 5 * 60 * 1000;
	/** Added to the gateway's clock (its skew against the callers'). */
	public long clockOffsetMillis;
	public long accessTokenMillis = 2 * 3600 * 1000L, refreshTokenMillis = 30 * 86400 * 1000L;
	/** How long a credit evaluation takes; it is decided on the borrower's first call after that. */
	public long evaluationMillis;
	public BigDecimal grantedLimit = new BigDecimal("5000.00");
	/** Rates answer: InitPay, InitQuickPay (0 the user picks, 1 with value-added service, 2 without), defaults. */
	public int initPay, initQuickPay, payDefault = 1, quickPayDefault = 1;
	public final List<Product> rates = products(100, "1.50", "3.00", "0.50", "0", "1");
	public final List<Product> payRates = products(200, "1.50", "3.00", "0.50", "0.60", "2");
	public final List<Product> quickRates = products(300, "1.20", "2.00", "0.30", "0", "1");
	public final List<Product> quickPayRates = products(400, "1.20", "2.00", "0.30", "0.60", "2");
	public final List<Place> places = new ArrayList<Place>();
	/** DeviceInfo uploaded by data collection, by UserKey. */
	public final Map<String, String> collected = new HashMap<String, String>();
	public final App app;

	final Map<String, App> apps = new HashMap<String, App>();
	private final Map<String, Borrower> borrowers = new HashMap<String, Borrower>();
	private final Map<String, Session> accessTokens = new HashMap<String, Session>();
	private final Map<String, Session> refreshTokens = new HashMap<String, Session>();
	/** Cards waiting for their SMS code, by user id + "/" + WithholdBillNo. */
	final Map<String, Card> pendingCards = new HashMap<String, Card>();
	final Map<String, Ticket> uploadTokens = new HashMap<String, Ticket>();
	private int sequence = 100000;

	LoanState() {
		place("北京市", "北京市", 39.90, 116.40);
		place("上海市", "上海市", 31.23, 121.47);
		place("广东省", "广州市", 23.13, 113.26);
		place("广东省", "深圳市", 22.54, 114.06);
		place("浙江省", "杭州市", 30.27, 120.15);
		place("四川省", "成都市", 30.57, 104.07);
		app = issueApp("com.ixletra.woshua");
	}

	private static List<Product> products(int firstId, String rate, String service, String manage, String pay, String payType) {
		List<Product> list = new ArrayList<Product>();
		for (int months : new int[] {3, 6, 12}) {
			list.add(new Product(months, rate, service, manage, pay, String.valueOf(firstId + months), payType));
		}
		return list;
	}

	public synchronized Place place(String province, String city, double lat, double lng) {
		Place place = new Place();
		place.province = province;
		place.city = city;
		place.lat = lat;
		place.lng = lng;
		places.add(place);
		return place;
	}

	/** A new app id for the package, with a new RSA key pair and upload key. */
	public synchronized App issueApp(String packageName) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			App app = new App(token(), packageName, generator.generateKeyPair(), token());
			apps.put(app.appId, app);
			return app;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized Borrower borrower(String mobile) {
		return borrowers.get(mobile);
	}

	public synchronized Borrower addBorrower(String mobile) {
		Borrower b = new Borrower(mobile, String.valueOf(++sequence), token());
		borrowers.put(mobile, b);
		return b;
	}

	synchronized Borrower borrowerWithId(String idNumber) {
		for (Borrower b : borrowers.values()) {
			if (b.idNumber.equalsIgnoreCase(idNumber)) {
				return b;
			}
		}
		return null;
	}

	long now() {
		return System.currentTimeMillis() + clockOffsetMillis;
	}

	/** New access and refresh tokens for the borrower, for the app. */
	synchronized Session openSession(Borrower borrower, String appId) {
		Session s = new Session();
		s.borrower = borrower;
		s.appId = appId;
		s.access = token();
		s.refresh = token();
		s.accessUntil = now() + accessTokenMillis;
		s.refreshUntil = now() + refreshTokenMillis;
		accessTokens.put(s.access, s);
		refreshTokens.put(s.refresh, s);
		return s;
	}

	synchronized Session session(String accessToken) {
		return accessTokens.get(accessToken);
	}

	/** The session with this refresh token, still valid, for the borrower with this open id; it is used up. */
	synchronized Session takeRefresh(String refreshToken, String openId) {
		Session s = refreshTokens.get(refreshToken);
		if (s == null || !s.borrower.openId.equals(openId) || s.refreshUntil < now()) {
			return null;
		}
		refreshTokens.remove(refreshToken);
		accessTokens.remove(s.access);
		return s;
	}

	/** Every access token issued so far is expired (the refresh tokens stay good). */
	public synchronized void expireAccessTokens() {
		for (Session s : accessTokens.values()) {
			s.accessUntil = 0;
		}
	}

	/** Decides a running evaluation whose time is up: passed with identity and ID photos, else failed. */
	void settle(Borrower b) {
		if (b.evaluateStatus == 0 && now() - b.evaluationStarted >= evaluationMillis) {
			boolean passed = b.idPassed && b.photoStatus == 2;
			b.evaluateStatus = passed ? 1 : 2;
			b.noticePending = true;
			if (passed && b.limit.signum() == 0) {
				b.limit = grantedLimit;
			}
			if (passed && b.detailStatus == 0) {
				b.detailStatus = 1;
			}
		}
	}

	synchronized Listing addListing(Borrower b, BigDecimal amount, Product product, boolean pay, String channel) {
		Listing l = new Listing();
		l.id = ++sequence;
		l.amount = amount;
		l.product = product;
		l.pay = pay;
		l.channel = channel;
		l.created = now();
		b.listings.add(l);
		return l;
	}

	/**
	 * One step of the borrower's current listing as the lender's staff take it: pre-audit passes,
	 * funding grows by half, then the last audit passes and the money is released (the repayment plan
	 * starts). Returns the listing, or null when there is none to advance.
	 */
	public synchronized Listing advance(String mobile) {
		Listing l = borrower(mobile).current();
		if (l == null || l.failed() || l.released != 0) {
			return null;
		}
		if (l.preAuditStatus == 0) {
			l.preAuditStatus = 1;
		} else if (l.progress < 100) {
			l.progress += 50;
		} else {
			l.lastAuditStatus = 1;
			release(l);
		}
		return l;
	}

	/** Monthly: principal / months + amount x (Rate + ManageRate + PayRate if chosen) %; the last one takes the rounding. */
	private void release(Listing l) {
		l.released = now();
		int n = l.product.months;
		BigDecimal monthly = percent(l.amount, new BigDecimal(l.product.rate).add(new BigDecimal(l.product.manageRate))
				.add(l.pay ? new BigDecimal(l.product.payRate) : BigDecimal.ZERO));
		BigDecimal principal = l.amount.divide(BigDecimal.valueOf(n), 2, RoundingMode.DOWN);
		Calendar due = Calendar.getInstance();
		due.setTimeInMillis(l.released);
		for (int i = 1; i <= n; i++) {
			Installment it = new Installment();
			it.no = i;
			due.add(Calendar.MONTH, 1);
			it.due = due.getTimeInMillis();
			it.principal = i < n ? principal : l.amount.subtract(principal.multiply(BigDecimal.valueOf(n - 1)));
			it.amount = it.principal.add(monthly);
			l.installments.add(it);
		}
	}

	static BigDecimal percent(BigDecimal amount, BigDecimal percent) {
		return amount.multiply(percent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
	}

	/** Withholding fee v1: 0.5 % of the amount, at least 2.00. */
	static BigDecimal withholdFee(BigDecimal amount) {
		return percent(amount, new BigDecimal("0.5")).max(new BigDecimal("2.00"));
	}

	/** 32 random hex digits (tokens, ids). */
	static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
