package com.zaldalia.p27.lib.bluetooth4;

/**
 * One event of BlueService. action: 0 device found, 5 disconnected, 6 link ready, 7 RSSI, 8
 * service bound, 9 scan stopped, 10 error (status = error code). biz: the DcBleDevice, address or
 * RSSI the event is about.
 */
public class DcBle {
	private int action;
	private String msg;
	private int status;
	private Object biz;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Object getBiz() {
		return biz;
	}

	public void setBiz(Object biz) {
		this.biz = biz;
	}
}
