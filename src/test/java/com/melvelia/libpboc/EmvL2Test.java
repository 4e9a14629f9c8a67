package com.melvelia.libpboc;

import static org.junit.Assert.assertEquals;

import com.ixletra.shoushua.ReaderTest;
import com.melvelia.libpboc.callback.InputPwdInfo;
import com.melvelia.libpboc.callback.InputPwdResult;
import com.melvelia.libpboc.fetchdata.ApduRecv;
import com.melvelia.libpboc.fetchdata.ApduSend;
import com.melvelia.libpboc.fetchdata.FetchDataDeal;

import de.greenrobot.event.EventBus;

import org.junit.Test;

/**
 * The Java side of the EMV kernel bridge, with the test in the place of the native kernel (which
 * calls these methods) and of MPOSJni (which can't load without its native libraries) and the
 * PIN pad, which answer the kernel's requests.
 */
public class EmvL2Test extends ReaderTest {

	public void onEventBackgroundThread(ApduSend apdu) {
		EventBus.getDefault().post(new ApduRecv(apdu.getApduData().startsWith("00A4") ? "6F0A8408A0000003330101019000" : "6D00"));
	}

	public void onEventBackgroundThread(InputPwdInfo request) {
		EventBus.getDefault().post(new InputPwdResult(Status.OK, false));
	}

	@Test
	public void theKernelsRequestsArePostedAndTheirAnswersReturnedToIt() {
		EmvL2.getInstance().init();
		EventBus.getDefault().register(this);
		try {
			assertEquals("6F0A8408A0000003330101019000", FetchDataDeal.getInstance().jniApduIC("00A4040008A000000333010101"));
			assertEquals("1", EmvL2.getInstance().jniInputPwd("123456", 3, 1)); // a PIN was entered
		} finally {
			EventBus.getDefault().unregister(this);
			EmvL2.getInstance().uninit();
		}
	}
}
