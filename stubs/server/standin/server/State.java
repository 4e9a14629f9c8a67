package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in backend's memory, shared by every area: accounts keyed by phone, sessions, SMS codes
 * and their outbox, settlement cards, readers, transactions, messages, uploads and the reference
 * lists (banks, branches, card BINs, banners) that the screens show. Fields are public so that
 * tests and later areas can set up an account as an operator would.
 */
public final class State {
	static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
	/** message_flag of the notices that the message screen asks for. */
	static final String NOTICE_FLAG = "100330000";
	/** action_flag of a card payment, as the records screen asks for it. */
	static final String CONSUME_FLAG = "100310000";
	/** pos_request_result of a successful transaction (ActTransactionDetails). */
	static final String TRANS_OK = "100150000";
	static final String TRANS_FAILED = "100150001";

	public static final class User {
		public final String phone;
		/** Exactly as the app sends it (it hashes the password itself). */
		public String password;
		public String oenId = "";
		public String trueName = "";
		public String idCard = "";
		public String photo = "";
		/** "1" not verified, "2" under review, "3" approved, "0" rejected (ActVerifieds). */
		public String trueNameStatus = "1";
		public String trueNameMsg = "您还未实名认证";
		public BigDecimal rate = new BigDecimal("0.0060");
		public long oneTransLimit = 20000;
		public long dayTransLimit = 50000;
		public final String merchantCode;
		public final List<Card> cards = new ArrayList<Card>();
		public final List<Device> devices = new ArrayList<Device>();
		/** The true-name submission: sex code and the uploaded photos' urls. */
		public String sex = "", imgIdCardUp = "", imgIdCardDown = "", imgHandIdCard = "";
		/** Card numbers that passed card-holder authentication for this user. */
		public final Set<String> checkedCards = new HashSet<String>();

		User(String phone, String password, String merchantCode) {
			this.phone = phone;
			this.password = password;
			this.merchantCode = merchantCode;
		}

		String merchantName() {
			return trueName.isEmpty() ? phone : trueName;
		}
	}

	public static final class Card {
		public String code, name, bank, branch, province, city, unionCode;
	}

	public static final class Device {
		public String operatorName, sn;
	}

	/** A card as its bank knows it, for card-holder authentication. */
	public static final class CardHolder {
		public String cardNo, name, idCard, phone;
	}

	/** A reader's sign-in for one payment: the payment must carry its running number. */
	public static final class SignIn {
		public String phone, bodyNo, transType, running, batchNo, serialNo, keys;
	}

	public static final class Branch {
		public String bank, province, city, name, unionCode;
	}

	public static final class Bin {
		public String prefix, bank, cardType;
	}

	public static final class Banner {
		public int id, sort, rgb;
	}

	public static final class Message {
		public String id, refCustomer, flag, title, content, operator = "system";
		public long createTime;
	}

	public static final class Sms {
		public String phone, code;
		public long sentAt;
	}

	public static final class Upload {
		public String name, contentType;
		public byte[] bytes;
	}

	public static final class Transaction {
		public String id, phone, transType, actionFlag = CONSUME_FLAG, bankCard, bodyNo, serialNo, rspDsc;
		public String signPic = "", customerName, merchantName, merchantCode;
		public BigDecimal amount, fee, customerAmount;
		public boolean success;
		public long time;
	}

	public static final class Recharge {
		public String id, phone, target;
		public BigDecimal amount;
		public long time;
	}

	private final SecureRandom random = new SecureRandom();
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, Sms> pendingCodes = new HashMap<String, Sms>();
	public final List<Sms> outbox = new ArrayList<Sms>();
	public final List<String> banks = new ArrayList<String>();
	public final List<Branch> branches = new ArrayList<Branch>();
	public final List<Bin> bins = new ArrayList<Bin>();
	public final List<Banner> banners = new ArrayList<Banner>();
	public final List<Message> messages = new ArrayList<Message>();
	public final List<Transaction> transactions = new ArrayList<Transaction>();
	public final List<Recharge> recharges = new ArrayList<Recharge>();
	public final Map<String, CardHolder> cardHolders = new HashMap<String, CardHolder>();
	/** Latest version of each app by app_flag (the Android app sends 100350001). */
	public final Map<String, Integer> appVersions = new HashMap<String, Integer>();
	private final Map<String, Integer> authFailures = new HashMap<String, Integer>();
	private final Map<String, SignIn> signIns = new HashMap<String, SignIn>();
	private final Map<String, Upload> uploads = new HashMap<String, Upload>();
	private int sequence;

	State() {
		for (String bank : new String[] {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行"}) {
			banks.add(bank);
		}
		addCardBin("622202", "中国工商银行", "借记卡");
		addCardBin("622848", "中国农业银行", "借记卡");
		addBanner(1, 0x1E88E5);
		addBanner(2, 0x43A047);
		addBanner(3, 0xFB8C00);
		appVersions.put("100350001", 1);
	}

	private synchronized String next() {
		return String.valueOf(++sequence);
	}

	public synchronized User addUser(String phone, String password) {
		User user = new User(phone, password, String.format("898%012d", Integer.parseInt(next())));
		users.put(phone, user);
		return user;
	}

	public synchronized User user(String phone) {
		return users.get(phone);
	}

	synchronized String openSession(User user) {
		String id = hex(16);
		sessions.put(id, user.phone);
		return id;
	}

	synchronized User sessionUser(String id) {
		String phone = id == null ? null : sessions.get(id);
		return phone == null ? null : users.get(phone);
	}

	synchronized void endSessions(User user) {
		sessions.values().removeIf(user.phone::equals);
	}

	/** A new 6-digit code for the phone, kept until it is used or expires, and put in the outbox. */
	synchronized Sms sendCode(String phone) {
		Sms sms = new Sms();
		sms.phone = phone;
		sms.code = String.format("%06d", random.nextInt(1000000));
		sms.sentAt = System.currentTimeMillis();
		pendingCodes.put(phone, sms);
		outbox.add(sms);
		return sms;
	}

	/** True, and the code is used up, when it is the last one sent to the phone and not expired. */
	synchronized boolean takeCode(String phone, String code) {
		Sms sms = pendingCodes.get(phone);
		if (sms == null || !sms.code.equals(code) || System.currentTimeMillis() - sms.sentAt > CODE_LIFETIME_MS) {
			return false;
		}
		pendingCodes.remove(phone);
		return true;
	}

	/** The code text of the last SMS sent to the phone, or null when none was sent. */
	public synchronized String lastSms(String phone) {
		for (int i = outbox.size() - 1; i >= 0; i--) {
			if (outbox.get(i).phone.equals(phone)) {
				return outbox.get(i).code;
			}
		}
		return null;
	}

	/** Ends the review of the user's true-name submission ("2") as an operator would: approved, "3". */
	public synchronized void approve(String phone) {
		review(phone, "3", "实名认证审核通过");
		addMessage(phone, "实名认证", "您的实名认证已审核通过，可以开始收款。");
	}

	/** As approve, but turned down ("0") for the reason given; the user may submit again. */
	public synchronized void reject(String phone, String reason) {
		review(phone, "0", reason);
	}

	private void review(String phone, String status, String message) {
		User user = users.get(phone);
		if (!"2".equals(user.trueNameStatus)) {
			throw new IllegalStateException(phone + " has no true-name submission under review");
		}
		user.trueNameStatus = status;
		user.trueNameMsg = message;
	}

	/** Another account than the user's that holds the ID number, or null. */
	synchronized User idCardHolder(String idCard, User user) {
		for (User other : users.values()) {
			if (other != user && !other.idCard.isEmpty() && other.idCard.equalsIgnoreCase(idCard)) {
				return other;
			}
		}
		return null;
	}

	/** The bank's record of the card's holder (name, ID number, reserved phone). */
	public synchronized CardHolder addCardHolder(String cardNo, String name, String idCard, String phone) {
		CardHolder holder = new CardHolder();
		holder.cardNo = cardNo;
		holder.name = name;
		holder.idCard = idCard;
		holder.phone = phone;
		cardHolders.put(cardNo, holder);
		return holder;
	}

	/** Failed card-holder authentications of the card since midnight. */
	synchronized int authFailures(String cardNo) {
		Integer failures = authFailures.get(cardNo + "@" + midnight());
		return failures == null ? 0 : failures;
	}

	synchronized void authFailed(String cardNo) {
		authFailures.put(cardNo + "@" + midnight(), authFailures(cardNo) + 1);
	}

	/** A new sign-in of the user's reader for one payment of the settlement type. */
	synchronized SignIn signIn(User user, String bodyNo, String transType) {
		SignIn signIn = new SignIn();
		signIn.phone = user.phone;
		signIn.bodyNo = bodyNo;
		signIn.transType = transType;
		signIn.running = hex(8);
		signIn.batchNo = String.format("%06d", Integer.parseInt(next()));
		signIn.serialNo = String.format("%06d", Integer.parseInt(next()));
		signIn.keys = hex(48);
		signIns.put(signIn.running, signIn);
		return signIn;
	}

	/** The sign-in of that running number, used up, when it is the user's on that reader for that type; else null. */
	synchronized SignIn takeSignIn(User user, String running, String bodyNo, String transType) {
		SignIn signIn = signIns.get(running);
		if (signIn == null || !signIn.phone.equals(user.phone) || !signIn.bodyNo.equalsIgnoreCase(bodyNo)
				|| !signIn.transType.equals(transType)) {
			return null;
		}
		signIns.remove(running);
		return signIn;
	}

	/** A notice for one customer, or for all when refCustomer is "". */
	public synchronized Message addMessage(String refCustomer, String title, String content) {
		Message message = new Message();
		message.id = next();
		message.refCustomer = refCustomer;
		message.flag = NOTICE_FLAG;
		message.title = title;
		message.content = content;
		message.createTime = System.currentTimeMillis();
		messages.add(message);
		return message;
	}

	public synchronized Branch addBranch(String bank, String province, String city, String name, String unionCode) {
		Branch branch = new Branch();
		branch.bank = bank;
		branch.province = province;
		branch.city = city;
		branch.name = name;
		branch.unionCode = unionCode;
		branches.add(branch);
		return branch;
	}

	public synchronized Bin addCardBin(String prefix, String bank, String cardType) {
		Bin bin = new Bin();
		bin.prefix = prefix;
		bin.bank = bank;
		bin.cardType = cardType;
		bins.add(bin);
		return bin;
	}

	/** The longest BIN that starts the card number, or null. */
	synchronized Bin bin(String cardNo) {
		Bin found = null;
		for (Bin bin : bins) {
			if (cardNo.startsWith(bin.prefix) && (found == null || bin.prefix.length() > found.prefix.length())) {
				found = bin;
			}
		}
		return found;
	}

	public synchronized Banner addBanner(int sort, int rgb) {
		Banner banner = new Banner();
		banner.id = Integer.parseInt(next());
		banner.sort = sort;
		banner.rgb = rgb;
		banners.add(banner);
		return banner;
	}

	/** Adds the reader to the user's list unless its serial number is there already. */
	public synchronized Device bindDevice(User user, String operatorName, String sn) {
		for (Device device : user.devices) {
			if (device.sn.equals(sn)) {
				return device;
			}
		}
		Device device = new Device();
		device.operatorName = operatorName;
		device.sn = sn;
		user.devices.add(device);
		return device;
	}

	synchronized Upload store(String extension, String contentType, byte[] bytes) {
		Upload upload = new Upload();
		upload.name = "f" + next() + extension;
		upload.contentType = contentType;
		upload.bytes = bytes;
		uploads.put(upload.name, upload);
		return upload;
	}

	synchronized Upload upload(String name) {
		return uploads.get(name);
	}

	/** True when the url names a file uploaded here. */
	synchronized boolean uploaded(String url) {
		int at = url.lastIndexOf("/files/");
		return at >= 0 && uploads.containsKey(url.substring(at + "/files/".length()));
	}

	/** The user's fee on an amount, at the user's rate, to the fen. */
	public BigDecimal fee(User user, BigDecimal amount) {
		return amount.multiply(user.rate).setScale(2, RoundingMode.HALF_UP);
	}

	/** Sum of the user's successful transactions since midnight. */
	synchronized BigDecimal todayTotal(User user) {
		BigDecimal total = BigDecimal.ZERO;
		for (Transaction t : transactions) {
			if (t.success && t.phone.equals(user.phone) && t.time >= midnight()) {
				total = total.add(t.amount);
			}
		}
		return total;
	}

	/** Why the user may not take the amount now (single and daily limits), or null. */
	synchronized String refusal(User user, BigDecimal amount) {
		return amount.compareTo(BigDecimal.valueOf(user.oneTransLimit)) > 0 ? "单笔交易限额" + user.oneTransLimit + "元"
				: todayTotal(user).add(amount).compareTo(BigDecimal.valueOf(user.dayTransLimit)) > 0
						? "超出单日交易限额" + user.dayTransLimit + "元" : null;
	}

	private static long midnight() {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		return midnight.getTimeInMillis();
	}

	synchronized Transaction transaction(String id) {
		for (Transaction t : transactions) {
			if (t.id.equals(id)) {
				return t;
			}
		}
		return null;
	}

	/** Records a card payment of the user, with the fee at the user's rate; transType "0" T+0, "1" T+1. */
	public synchronized Transaction addTransaction(User user, String transType, String amount, String bankCard,
			String bodyNo, boolean success, String rspDsc) {
		Transaction t = new Transaction();
		t.id = next();
		t.serialNo = String.format("%06d", Integer.parseInt(t.id));
		t.phone = user.phone;
		t.transType = transType;
		t.amount = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
		t.fee = fee(user, t.amount);
		t.customerAmount = t.amount.subtract(t.fee);
		t.bankCard = bankCard;
		t.bodyNo = bodyNo;
		t.success = success;
		t.rspDsc = rspDsc;
		t.customerName = user.trueName;
		t.merchantName = user.merchantName();
		t.merchantCode = user.merchantCode;
		t.time = System.currentTimeMillis();
		transactions.add(t);
		return t;
	}

	synchronized Recharge addRecharge(User user, String target, BigDecimal amount) {
		Recharge recharge = new Recharge();
		recharge.id = next();
		recharge.phone = user.phone;
		recharge.target = target;
		recharge.amount = amount;
		recharge.time = System.currentTimeMillis();
		recharges.add(recharge);
		return recharge;
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02X", x));
		}
		return s.toString();
	}
}
