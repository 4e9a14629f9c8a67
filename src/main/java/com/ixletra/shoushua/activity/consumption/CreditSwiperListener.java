/*
 * Receives the card reader controller's callbacks and drives a credit-card payment through them.
 * The steps are: scan for the reader and connect to the saved one, read the reader's KSN into the
 * request params before sign-in, collect card data after a swipe, insert or tap, and run a server
 * pre-check (startTrade). Bank-card verification and authentication may follow, then PIN capture
 * and submission. Most state lives in the activity's params map, which each step fills for the
 * final submitRequest. The fk and chk fields hold the pre-check answer and are cleared before each
 * new pre-check.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.Activity;
import android.app.Dialog;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.inter.DCSwiperControllerListener;
import com.ixletra.shoushua.APP;
import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.net.ApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.UrlUtils;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.view.popup.CountdownPopup;
import com.ixletra.woshua.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CreditSwiperListener implements DCSwiperControllerListener
{
	/**
	 * Risk status from the pre-check reply; only "00" lets the trade continue to PIN entry or
	 * verification.
	 */
	String fkStatus;
	/**
	 * Risk message shown in the rejection dialog when fkStatus is not "00".
	 */
	String fkDsc;
	/**
	 * Check code handed to verifyBankCard; "00" lets a non-debit card skip authentication.
	 */
	String chkCode;
	String chkDsc;

	final ActP84Credit activity;
	
	CreditSwiperListener(ActP84Credit activity)
	{
		super();
		this.activity = activity;

		fkStatus = "";
		fkDsc = "";
		chkCode = "";
		chkDsc = "";
	}

	@Override
	public void onDeviceScanning()
	{
		LogUtil.logError("onDeviceScanning");
	}

	@Override
	public void onDeviceScanStopped()
	{
		LogUtil.logError("onDeviceScanStopped");
	}

	@Override
	public void onDeviceListRefresh(List devices)
	{
		// The visible device list is rebuilt from scratch on each refresh.
		activity.devices.clear();
		LogUtil.logError("str_macaddress=   " + activity.savedDevice);
		for (DcBleDevice device : (List<DcBleDevice>) devices)
		{
			// If the controller is gone, the method returns without touching the adapter.
			if (activity.swiperController == null)
			{
				return;
			}
			// The saved reader was found and is not yet connected. Scanning stops, the connection
			// starts, and the list dialog is replaced by a connecting message; the adapter is not
			// refreshed on this path.
			if (device.getAddress().equals(activity.savedDevice) && !activity.swiperController.isConnected())
			{
				activity.swiperController.stopScan();
				activity.swiperController.connectDevice(activity.savedDevice, 15);
				activity.scanning = false;
				activity.deviceListDialog.dismiss();
				activity.showMessage("正在连接，请稍等...");
				return;
			}
			activity.devices.add(device);
		}
		// This line is reached only when the saved reader was not in this batch of devices.
		activity.deviceAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDeviceConnected()
	{
		// The connecting message closes first. If the controller has been released while the
		// activity is still alive, the activity ends; otherwise device info is requested, and it
		// arrives in onReturnDeviceInfo.
		LoadingDialog.dismissSafely(activity.messageDialog, activity);
		if (activity.swiperController == null && activity.context != null && !((Activity) activity.context).isFinishing())
		{
			activity.finish();
		}
		else if (activity.swiperController != null)
		{
			activity.swiperController.getDeviceInfo();
		} 
	}

	@Override
	public void onDeviceConnectedFailed()
	{
		ToastHelper.showUsingUtil(activity.context, "蓝牙连接失败");
		activity.finish();
	}

	@Override
	public void onDeviceDisconnected()
	{
		LogUtil.logError("onDeviceDisconnected");
	}

	@Override
	public void onWaitingForDevice()
	{
		LogUtil.logError("onWaitingForDevice");
	}

	@Override
	public void onDetectedCard()
	{
		LogUtil.logError("onDetectedCard");
	}

	@Override
	public void onReturnDeviceInfo(Map info)
	{
		// The reader's KSN is kept as merchantNo and in params, together with the amount fields
		// and the user name, so these are in place before signIn runs.
		activity.merchantNo = (String) info.get("KSN");
		activity.params.put(activity.ksnKey, activity.merchantNo);
		activity.params.put(activity.amountKey, activity.amountText);
		activity.params.put("mcc", Constants.defaultCode);
		// Amount in cents: 123.45 times 100 rounds to 12345 and is sent as the string "12345".
		activity.params.put("amount", Math.round(activity.amount * 100) + "");
		activity.params.put(activity.customerCodeKey, UserSession.getInstance().getUserName());
		activity.checkDialog.dismiss();

		Set<String> hashSet = activity.params.keySet();
		for (String s : hashSet)
		{
			LogUtil.logError(s + "  =  " + (String) activity.params.get(s));
		}
		activity.signIn();

	}

	@Override
	public void onWaitingForCardSwipe()
	{
		LogUtil.logError("onWaitingForCardSwipe");
	}

	@Override
	public void onReturnCardInfo(Map cardinfo)
	{
		activity.pendingPin = true;
		ToastHelper.showUsingUtil(activity.context, "刷卡/插卡成功..");
		activity.cardDialog.dismiss();

		String ICCARDFLAG = (String) cardinfo.get("ICCARDFLAG");
		// These keys are reset on each card read so values from an earlier read do not carry over.
		activity.params.put("f3Str", "");
		activity.params.put("pos_no", "");
		activity.params.put("f3Str", "");
		activity.params.put("F23", "");
		// The raw reader flag is also sent as cardtype. "01" takes the chip branch and "02" the
		// contactless branch; anything else, null included, is treated as a magnetic stripe.
		activity.params.put("cardtype", ICCARDFLAG);

		LogUtil.logError("DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG=   " + ICCARDFLAG);
		if (ICCARDFLAG != null && ICCARDFLAG.equals("01"))
		{
			LogUtil.logError("当前为IC卡");
			activity.params.put(activity.cardNoKey, cardinfo.get("CARDNUMBER"));
			activity.params.put(activity.track2LengthKey, cardinfo.get("TRACK2LENGTH"));
			activity.params.put(activity.track2Key, cardinfo.get("TRACK2"));
			// Chip reads carry no track 3, so empty strings are sent; ICDATA goes to field 55 and
			// the card sequence number to field 23.
			activity.params.put(activity.track3LengthKey, "");
			activity.params.put(activity.track3Key, "");
			activity.params.put(activity.needPinKey, cardinfo.get("NEEDPIN"));
			activity.params.put(activity.field55Key, cardinfo.get("ICDATA"));
			activity.params.put(activity.field23Key, cardinfo.get("CRDSQN"));
			String exp2 = (String) cardinfo.get("EXPIRED");
			// Expiry keeps only its first four characters, so a six-character value is cut to
			// characters 0 to 3. Shorter or null values pass through unchanged.
			if (exp2 != null && exp2.length() >= 4)
			{
				activity.params.put(activity.field14Key, ((String) cardinfo.get("EXPIRED")).substring(0, 4));
			}
			else
			{
				activity.params.put(activity.field14Key, cardinfo.get("EXPIRED"));
			}
			activity.params.put(activity.randomKey, cardinfo.get("RANDOM"));
			LogUtil.logError(cardinfo.get("ICCARDFLAG"));
		}
		else if (ICCARDFLAG != null && ICCARDFLAG.equals("02"))
		{
			LogUtil.logError("当前非接");
			activity.params.put(activity.cardNoKey, cardinfo.get("CARDNUMBER"));
			activity.params.put(activity.track2LengthKey, cardinfo.get("TRACK2LENGTH"));
			activity.params.put(activity.track2Key, cardinfo.get("TRACK2"));
			activity.params.put(activity.track3LengthKey, "");
			activity.params.put(activity.track3Key, "");
			activity.params.put(activity.needPinKey, cardinfo.get("NEEDPIN"));
			activity.params.put(activity.field55Key, cardinfo.get("ICDATA"));
			activity.params.put(activity.field23Key, cardinfo.get("CRDSQN"));
			String exp2 = (String) cardinfo.get("EXPIRED");
			if (exp2 != null && exp2.length() >= 4)
			{
				activity.params.put(activity.field14Key, ((String) cardinfo.get("EXPIRED")).substring(0, 4));
			}
			else
			{
				activity.params.put(activity.field14Key, cardinfo.get("EXPIRED"));
			}
			activity.params.put(activity.randomKey, cardinfo.get("RANDOM"));
			// Contactless fills the same fields as chip and also sets F22 to "071".
			activity.params.put("F22", "071");
		}
		else
		{
			LogUtil.logError("当前为磁条卡");
			activity.params.put(activity.cardNoKey, cardinfo.get("CARDNUMBER"));
			activity.params.put(activity.track2LengthKey, cardinfo.get("TRACK2LENGTH"));
			activity.params.put(activity.track2Key, cardinfo.get("TRACK2"));
			// Magnetic stripe takes both track 3 values from the card and writes neither field 55
			// nor field 23.
			activity.params.put(activity.track3LengthKey, cardinfo.get("TRACK3LENGTH"));
			activity.params.put(activity.track3Key, cardinfo.get("TRACK3"));
			activity.params.put(activity.needPinKey, cardinfo.get("NEEDPIN"));
			String exp2 = (String) cardinfo.get("EXPIRED");
			if (exp2 != null && exp2.length() >= 4)
			{
				activity.params.put(activity.field14Key, ((String) cardinfo.get("EXPIRED")).substring(0, 4));
			}
			else
			{
				activity.params.put(activity.field14Key, cardinfo.get("EXPIRED"));
			}
			activity.params.put(activity.randomKey, cardinfo.get("RANDOM"));
		}
		Set<String> map = activity.params.keySet();
		for (String key : map)
		{
			LogUtil.logError(key + "   =    " + (String) activity.params.get(key));
		}
		// Card data is now in params; the server pre-check starts.
		startTrade();
	}

	/**
	 * 验证银行卡
	 * 
	 * @param cardNo
	 *            卡号
	 * @param fksbr
	 *            校验码
	 */
	final void verifyBankCard(final String cardNo, final String fksbr)
	{

		final Dialog dialog = new LoadingDialog(activity.context).setLoadingText("银行卡认证中。。。");

		Map<String, String> params = new HashMap<String, String>();
		params.put("cardno", cardNo);
		// The lookup address can be replaced through the system property woshua.cardInfoUrl; the
		// card number is sent as the cardno query parameter.
		String url = UrlUtils.buildUrl(System.getProperty("woshua.cardInfoUrl", "https://e.apix.cn/apixcredit/bankcardinfo/bankcardinfo"), params);

		// Method 0 is GET in Volley. The same dialog goes to both listeners, so whichever one runs
		// closes it, and fksbr travels on to decide between PIN entry and the authentication tip.
		BankCardRequest request = new BankCardRequest(this, 0, url, new BankCardResponseListener(this, dialog, fksbr), new BankCardErrorListener(this, dialog));

		// A maximum retry count below zero means Volley does not retry after the first timeout.
		request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(com.android.volley.DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, -1, 1.0F));
		dialog.show();

		// The reply arrives in BankCardResponseListener or BankCardErrorListener.
		APP.apiClient.add(request);
	}

	/**
	 * 显示信用卡认证提示
	 */
	final void showAuthTip()
	{
		// The popup is kept on the activity so AuthenticateStartListener can dismiss the same one
		// when it completes.
		activity.warningDialog = new CountdownPopup(activity, "刷卡提示", "提示:  首次消费金额超过2000元需进行一次认证，认证通过后将列入平台白名单，后期无需再认证\n 欢迎使用，感谢配合！", new AuthenticateStartListener(this));
		activity.warningDialog.show(activity.findViewById(R.id.ll_view));
	}

	private void startTrade()
	{
		// The previous pre-check answer is cleared; CreditTradeResponseListener fills these fields
		// again only on a "00" reply.
		this.fkStatus = "";
		this.fkDsc = "";
		this.chkCode = "";
		this.chkDsc = "";
		
		final Dialog dialog = new LoadingDialog(activity.context);

		// Sends the card number and amount text to the local card-info endpoint. The reply goes to
		// CreditTradeResponseListener, which closes this dialog on both success and error.
		ApiRequest request = new ApiRequest(activity.context, ApiUrls.getLocalCardInfoUrl(), RequestParams.rechargeParams((String) activity.params.get(activity.cardNoKey), activity.amountText),
				new CreditTradeResponseListener(this, dialog)); 
		dialog.show();
		RequestManager.addRequest(request);
	}

	@Override
	public void onTimeout()
	{
		// A reader timeout is treated as a cancelled trade and ends the activity.
		ToastHelper.showUsingUtil(activity.context, "取消交易");
		activity.finish();
	}

	@Override
	public void onError(int errorcode)
	{
		LogUtil.logError("onError==    " + errorcode);
		// 重新设置刷卡参数并重新开始刷卡
		activity.swiperController.setSwiperParameters(1, 2);
		activity.swiperController.startSwiper(activity.amountText, 300);
		try
		{
			// This pauses the calling thread for 500 ms between restarting the swipe and showing
			// the message.
			Thread.sleep(500);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		// Codes not listed show no message; several codes share the card-read error text.
		switch (errorcode)
		{
		case 1003:
			ToastHelper.showUsingUtil(activity.context, "读卡号错误");
			break;
		case 1004:
			ToastHelper.showUsingUtil(activity.context, "读卡号错误");
			break;
		case 1005:
			ToastHelper.showUsingUtil(activity.context, "读卡号错误");
			break;
		case 1006:
			ToastHelper.showUsingUtil(activity.context, "请刷IC卡");
			break;
		case 1007:
			ToastHelper.showUsingUtil(activity.context, "设备正在通信中");
			break;
		case 1008:
			ToastHelper.showUsingUtil(activity.context, "卡操作错误");
			break;
		case 1010:
			ToastHelper.showUsingUtil(activity.context, "需要刷卡");
			break;
		case 2000:
			ToastHelper.showUsingUtil(activity.context, "交易拒绝");
			break;
		case 2001:
			ToastHelper.showUsingUtil(activity.context, "服务不允许");
			break;
		case 2002:
			ToastHelper.showUsingUtil(activity.context, "交易异常");
			break;
		case 2003:
			ToastHelper.showUsingUtil(activity.context, "蓝牙没有打开");
			break;
		case 4098:
			ToastHelper.showUsingUtil(activity.context, "读卡号错误");
			break;
		case 10001:
			ToastHelper.showUsingUtil(activity.context, "一般错误");
			break;
		default:
			break;
		}
	}

	@Override
	public void onNeedInsertICCard()
	{
		// This only prompts the user; the swipe is not restarted here.
		ToastHelper.showUsingUtil(activity.context, "IC卡请插卡交易");
	}

	@Override
	public void onEncryptPin(String encryptpin, String ksnNumber)
	{
		// Final step: the encrypted PIN and the second value (stored as pwd_random) join the
		// params, posTag is set to "4", and submitRequest sends the trade.
		activity.pinDialog.dismiss();
		activity.params.put(activity.passwordKey, encryptpin);
		activity.params.put("pwd_random", ksnNumber);
		activity.params.put("posTag", "4");

		Set<String> hashSet = activity.params.keySet();
		for (String s : hashSet)
		{
			LogUtil.logError(s);
		}
		activity.submitRequest();
	}

	@Override
	public void onPressCancleKey()
	{
		// The reader's cancel key ends the activity.
		ToastHelper.showShortText(activity.context, "用户取消交易");
		LogUtil.logError("用户取消交易");
		activity.finish();
	}
}
