/*
 * Empty inner classes used as marker types for the ACK outcomes: ok, failed, timed out.
 */
package org.ixnenia.session;

public class EventSession {
	public class ACKOK {

	}

	public class ACKFail {

	}

	public class ACKTimeout {

	}
}
