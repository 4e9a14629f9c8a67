/*
 * Queues incoming RequestData events and runs them one at a time as a request, acknowledge and
 * response exchange carried over the EventBus. processHead takes the next queued request and
 * resets per-request state, then doProcess builds a BehaviorSubject that starts at START and feeds
 * each state value to doNext, which posts the frame to write or sends an ACK. Write-done,
 * write-fail and read-done events move the subject forward, retry through doProcess up to
 * TRY_TIMES, or complete it. Completion or failure posts a RespondData and moves on to the next
 * queued request. The pid counter is shared between outgoing frames and the check on received
 * frames.
 */
package org.ixnenia.session;

import com.melvelia.common.ByteUtils;
import com.melvelia.common.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.ixnenia.aio.RSSI;
import org.ixnenia.protocol.PackageUtils;
import org.ixnenia.protocol.RequestData;
import org.ixnenia.protocol.RespondData;
import org.scf4a.EventRSSI;
import org.scf4a.EventRead;
import org.scf4a.EventWrite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.Subscription;
import rx.Observable;
import rx.subjects.AsyncSubject;
import rx.subjects.BehaviorSubject;

public class Session {
	/* 超时时间 */
	private final int SESSION_TIMEOUT_MS = 30;
	/* 等待ACK超时 */
	private int REQUEST_ACK_TIMEOUT_MS = 500;
	/* 当前请求次数 */
	int has_try_send;
	/* 响应码 */
	byte[] respondcode;
	/* 最多重试次数 */
	private final int TRY_TIMES = 3;
	/* ACK超时接收 */
	private AsyncSubject receive_ack_timeout = AsyncSubject.create();
	/* 其他设备包序号，用于相应包的正确比对 */
	private int pid = 0;
	/* 暂存从应用层收到的请求数据 */
	byte[] instruction;
	/**
	 * Parameter bytes for the current request, passed with instruction into genRequestData.
	 */
	private byte[] params;
	/**
	 * Response body extracted from the last verified 'O' frame, posted when the subject completes.
	 */
	byte[] respond;
	private int request_reentered;
	private Logger logtime;
	private Subscription subscription;
	/**
	 * Running counter used only to number log lines.
	 */
	private int step;
	/**
	 * True while a request is being handled; read and written under the instance lock when queuing
	 * or polling.
	 */
	private volatile boolean processing = false;
	/**
	 * Pending RequestData objects, accessed only under the instance lock.
	 */
	private LinkedList fifo = new LinkedList();
	private Logger log = LoggerFactory.getLogger(getClass().getSimpleName());
	/**
	 * Timeout in milliseconds for the current request, copied from its RequestData.
	 */
	private int insovertime;
	private long data_time;
	/**
	 * Drives the current attempt's state; a new one is created on each attempt.
	 */
	BehaviorSubject subject;
	private RSSI rssi;
	/**
	 * Holds the WAIT_ACK start time, then the elapsed milliseconds once WAIT_DATA is reached with
	 * an RSSI source set.
	 */
	private long ack_time;
	private PackageUtils packageUtils;

	public Session() {
		logtime = LoggerFactory.getLogger("proto.time");
	}

	/**
	 * Keeps pid in 0..255: 254 becomes 255, and 255 wraps to 0.
	 */
	final synchronized void addPid() {
		if (pid >= 255) {
			pid = 0;
		} else {
			pid = pid + 1;
		}
	}

	/**
	 * Clears per-request counters and buffers before processHead fills them from the next request.
	 */
	private void doInit() {
		this.has_try_send = 0;
		this.step = 0;
		this.request_reentered = 0;
		instruction = new byte[0];
		params = new byte[0];
	}

	/**
	 * Executes the action for each state value. START sends the request frame with the current
	 * pid, and its write completion later arrives as L2WriteDone of type Data.
	 */
	final void doNext(LocalEvent event) {
		switch (event) {
		case START:
			byte[] body = packageUtils.genRequestData(getPid(), instruction, params);
			LogUtils.debug("[{}]. send data: \n{}", step++, ByteUtils.byteArray2HexStringWithSpace(body));
			/* 交给应用层发送 */
			EventBus.getDefault().post(new EventWrite.Data2Write(body, EventWrite.TYPE.Data));
			break;
		case WAIT_ACK:
			ack_time = System.currentTimeMillis();
			break;
		case SEND_ACK:
			sendACK(true);
			break;
		case SEND_ACK_ERROR:
			sendACK(false);
			break;
		case WAIT_DATA:
			if (rssi != null) {
				ack_time = System.currentTimeMillis() - ack_time;
				rssi.getRSSI();
			}
			break;
		case WAIT_ACK_ERROR:
			break;
		default:
			break;
		}
	}

	/**
	 * Each call counts one attempt. The fourth call exceeds TRY_TIMES, so the request ends with an
	 * empty response.
	 */
	final void doProcess() {
			has_try_send++;
			LogUtils.debug("doProcess pid {}, {}th times.", getPid(), has_try_send);
			if (has_try_send > TRY_TIMES) {
				addPid();/* pid加一 */
				// Empty response and response code signal failure to the listener.
				EventBus.getDefault().post(new RespondData(instruction, new byte[] {}, new byte[] {}));/* 发送失败 */
				has_try_send = 0;
				if (subject != null)
					subject.onCompleted();
				processHead();
			} else {
				// BehaviorSubject replays START to the new subscriber at once, so subscribing
				// sends the frame. The RxJava timeout then limits the gap before each following
				// state value to insovertime milliseconds.
				subject = BehaviorSubject.create(LocalEvent.START);
				subject.asObservable().timeout(insovertime, TimeUnit.MILLISECONDS)
						.subscribe(new Action1<LocalEvent>() {
							@Override
							public void call(LocalEvent t) {
								LogUtils.trace("doNext:{}.", t);
								doNext(t);
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable t) {
								LogUtils.error("onError {}.", t.toString());
								// An overall timeout abandons the request without another retry
								// and moves to the next one.
								if (t instanceof TimeoutException) {
									/* 指令超时 */
									has_try_send = 0;
									addPid();/* pid加一 */
									EventBus.getDefault().post(new RespondData(instruction, new byte[] {}, new byte[] {}));
									processHead();
								}
							}

						}, new Action0() {
							@Override
							public void call() {
								LogUtils.debug("onComplete.");
								LogUtils.debug("Session instruction={},", new Object[] { instruction });
								LogUtils.debug("Session respond={},", new Object[] { respond });
								EventBus.getDefault().post(new RespondData(instruction, respond,respondcode));
								processHead();
							}
						});
			}
	}

	/**
	 * The cast sends pid 255 as the byte 0xFF; received frames are compared using & 0xFF.
	 */
	private synchronized byte getPid() {
		return (byte) pid;
	}

	/**
	 * The poll and the processing flag are updated together under the lock; an empty queue clears
	 * processing so the next RequestData restarts the loop.
	 */
	final void processHead() {
		RequestData head;
		synchronized (this) {
			head = (RequestData) fifo.poll();
			processing = head != null;
		}
		if (head != null) {
			doInit();
			instruction = head.getInstruction();
			params = head.getParams();
			insovertime = head.getInsovertime();
			// 当超时时间大于3秒，且不为10秒时候，ack回复的超时时间改为总超时的1/3，否则与总超时相同
			if (insovertime > 3000 && insovertime != 10000) {
				REQUEST_ACK_TIMEOUT_MS = (insovertime / 3);
			} else {
				REQUEST_ACK_TIMEOUT_MS = insovertime;
			}
			LogUtils.trace("[{}]. receive Event: RequestData:{}.", step++, Arrays.toString(instruction));
			doProcess();
		}
	}

	private void saveRespondCode(byte[] respondcode) {
		this.respondcode = respondcode;
	}

	private void saveRespondData(byte[] respondData) {
		respond = respondData;
		LogUtils.debug("magCardCheck = \n{}", ByteUtils.byteArray2HexStringWithSpace(respondData), new Object[0]);
	}

	/**
	 * 发送响应数据的ack
	 */
	private void sendACK(boolean ack) {
		// The ACK carries the current pid, then pid advances for the next exchange.
		byte[] body = packageUtils.newRespondFrameACK_waitcmd(instruction, getPid(), ack);
		addPid();
		LogUtils.debug("send ACK: \n{}.", ByteUtils.byteArray2HexStringWithSpace(body), new Object[0]);
		/* 交给应用层发送 */
		EventBus.getDefault().post(new EventWrite.Data2Write(body, EventWrite.TYPE.Ack));
	}

	/**
	 * 处理发来的请求数据
	 */
	public void onEventBackgroundThread(RequestData requestdata) {
		// The enqueue and the idle check share one lock, so two concurrent arrivals start only one
		// processHead.
		boolean idle;
		synchronized (this) {
			fifo.add(requestdata);
			idle = subject == null || processing == false;
			if (idle)
				processing = true;
		}
		if (idle)
			processHead();
	}

	public void onEventBackgroundThread(EventRead.L1ReadCancel l1ReadCancel) {
		// Completing the subject runs its completion handler, which posts the response and takes
		// the next request.
		subject.onCompleted();
	}

	/* 接收到端口发来的L1数据 */
	public void onEventBackgroundThread(final EventRead.L1ReadDone event) {
		byte[] recv_data = event.getData();
		LogUtils.debug("receive msg package = \n{}", ByteUtils.byteArray2HexStringWithSpace(recv_data), new Object[0]);
		// Frames shorter than 10 bytes are ignored. Below, byte 4 is the packet type, bytes 5 and
		// 6 are the command, byte 7 is the pid and bytes 8 and 9 are the ACK status.
		if(recv_data.length < 10)
			return;
		if(pid != (recv_data[7]&0xFF))
		{
			LogUtils.error("pid {},recv pid {},recv err pid",pid,recv_data[7]);
			return;
		}
		switch (recv_data[4]) {
		case 79: /* 'O' 响应包 */
			LogUtils.debug("Received Response instruction:"+(char)recv_data[5]+" "+(char)recv_data[6]);
			if(recv_data[5]!=instruction[0] || recv_data[6]!=instruction[1])
			{
				LogUtils.error("recv err cmd");
				return;
			}
			if (packageUtils.verifyFrame_new(recv_data)) {
				LogUtils.debug("start send ack {},{},{}",subject.hasThrowable(),subject.hasCompleted(),subject.hasObservers());
				// If this attempt's subject has already errored, for example after an ACK timeout,
				// a fresh subject starting at SEND_ACK with a 30-second timeout still sends the
				// ACK and finishes the request.
				if (subject.hasThrowable()) {
					subject = BehaviorSubject.create(LocalEvent.SEND_ACK);
					subject.asObservable().timeout(30, TimeUnit.SECONDS)
							.subscribe(new Action1<LocalEvent>() {
								@Override
								public void call(LocalEvent t) {
									LogUtils.debug("doNext:{}.", t);
									doNext(t);
								}
							}, new Action1<Throwable>() {
								@Override
								public void call(Throwable t) {
									LogUtils.error("onError {}.", t.toString());
									if (t instanceof TimeoutException) {
										doProcess();
									}
								}}, new Action0() {
									@Override
									public void call() {
										LogUtils.debug("onComplete.");
										LogUtils.debug("Session instruction={},", new Object[] { instruction });
										LogUtils.debug("Session respond={},", new Object[] { respond });
										EventBus.getDefault().post(new RespondData(instruction, respond,respondcode));
										processHead();
									}
								});
				} else
					subject.onNext(LocalEvent.SEND_ACK);
				/* 保存数据 */
				saveRespondData(packageUtils.extractRespondData(recv_data));
				/* 处理响应码 */
				saveRespondCode(packageUtils.extractRespondcode(recv_data));
			} else {
				LogUtils.error("verifyFrame err");
				// A frame that fails verification is answered with a negative ACK.
				subject.onNext(LocalEvent.SEND_ACK_ERROR);
			}
			break;
		case 111: /* 'o' ACK包 */
			if (instruction[0] != recv_data[5] || instruction[1] != recv_data[6])
				return;
			LogUtils.debug("[{}]. receive ack: \n{}", step++, ByteUtils.byteArray2HexStringWithSpace(recv_data));
			LogUtils.debug("[{}]. end receive ack timer completed", step++);
			/* 停止监听ACK信号超时 */
			receive_ack_timeout.onCompleted();
			EventBus.getDefault().post(new EventWrite.CancelWrite());
			request_reentered--;
			LogUtils.debug("Received ACK Status: {} {}", (char) recv_data[8], (char) recv_data[9]);
			if (recv_data[8] == PackageUtils.ERROR_SUCCESS[0] && recv_data[9] == PackageUtils.ERROR_SUCCESS[1]) {
				// With the count at TRY_TIMES, any further doProcess call ends the request instead
				// of resending.
				has_try_send = TRY_TIMES;
				if (subscription != null && !subscription.isUnsubscribed()) {
					LogUtils.debug("取消重发");
					// Cancels a pending 200 ms resend scheduled by a write failure.
					subscription.unsubscribe();
				}
				// The close-device command has no data phase, so the request completes on its ACK.
				if (instruction[0] == PackageUtils.CMD_MANAGE_CLOSEDEVICE[0]
						&& instruction[1] == PackageUtils.CMD_MANAGE_CLOSEDEVICE[1]) {
					subject.onCompleted();
				} else {
					subject.onNext(LocalEvent.WAIT_DATA);
				}
			} else {
				// A non-success ACK status errors this attempt and starts the next one.
				subject.onError(new RuntimeException("Receive ACK Error Status, try send again:" + has_try_send));
				doProcess();
			}
			break;
		default:
			break;
		}
	}

	/* 设备写请求结束 */
	public void onEventBackgroundThread(EventWrite.L2WriteDone event) {
		LogUtils.debug("[{}]. receive Event: L2WriteDone", step++);
		switch (event.type) {
		case Data:
			/* 请求发送结束，进入等待ACK */
			request_reentered++;
			// If the ACK already arrived and moved the state to WAIT_DATA, no ACK timer is
			// started.
			if (!(subject.hasValue() && subject.getValue() == LocalEvent.WAIT_DATA)) {
				subject.onNext(LocalEvent.WAIT_ACK);
				if (has_try_send > TRY_TIMES) {
					LogUtils.debug("[{}]. had receive ack ok, or last try!", step++);
					return;
				} else {
					LogUtils.debug("[{}]. start receive ack timer: {}ms", step++, REQUEST_ACK_TIMEOUT_MS);
					/* 监听ACK信号超时 */
					receive_ack_timeout = AsyncSubject.create();
					receive_ack_timeout.asObservable().timeout(REQUEST_ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
							.subscribe(new Action1<LocalEvent>() {
								@Override
								public void call(LocalEvent t) {
								}
							}, new Action1<Throwable>() {
								@Override
								public void call(Throwable t) {
									subject.onError(new RuntimeException("Receive ACK timeout, try send again:" + has_try_send));
									doProcess();
								}

							});
				}
			}
			break;
		case Ack:
			//发送完信息后退出
			subject.onCompleted();
			break;
		default:
			break;
		}
	}

	public void onEventBackgroundThread(EventWrite.L2WriteFail event) {
		LogUtils.debug("[{}]. receive Event: L2WriteFail, onCompleted", step++);
		subject.onError(new RuntimeException("L2WriteFail, try send again:" + has_try_send));
		// The subscription is kept so that a successful ACK can cancel this delayed retry.
		subscription = Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(
				new Action1<Long>() {
					@Override
					public void call(Long t) {
						doProcess();
					}
				});
	}
	
	public void onEventMainThread(EventRSSI event) {
		// Maps the RSSI value linearly; for example, -60 becomes 80.
		int rssi = (event.getRssi()+100)*2;
		logtime.debug("{}/{}", ack_time, rssi);
	}

	/**
	 * Resets pid and drops queued requests; the current subject is left as it is.
	 */
	public void reSetMpos() {
		pid = 0;
		processing = false;
		fifo = new LinkedList();
		LogUtils.debug("reset Mpos restart!");
	}
	public void setRssi(RSSI rssi) {
		this.rssi = rssi;
	}

	public void setPackageUtils(PackageUtils packageUtils) {
		this.packageUtils = packageUtils;
	}

	/**
	 * State values pushed through subject; WAIT_ACK_ERROR has no action in doNext.
	 */
	enum LocalEvent
	{
		START, WAIT_ACK, WAIT_DATA, WAIT_ACK_ERROR, SEND_ACK_ERROR, SEND_ACK;
	}

}
