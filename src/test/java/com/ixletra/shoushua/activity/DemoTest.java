/*
 * Checks that the demo signature pad refuses a signature with too few strokes, shown as a toast. A
 * drawn signature then opens a slip screen whose url, once set asynchronously, points under
 * "/app/files/".
 */
package com.ixletra.shoushua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixletra.shoushua.AppTest;
import com.ixletra.woshua.R;

import org.junit.Test;

public class DemoTest extends AppTest {

	@Test
	public void theDemoSignatureBecomesASlipThatIsUploaded() {
		DemoActivity1 pad = open(DemoActivity1.class);
		click(pad, R.id.btn_drmineim);
		assertEquals("签名笔画太少，请重新签名", toast());
		drawSignature(pad);
		DemoActivity slip = (DemoActivity) host.run(0);
		runUntil(() -> slip.url != null);
		assertTrue(slip.url.contains("/app/files/"));
	}
}
