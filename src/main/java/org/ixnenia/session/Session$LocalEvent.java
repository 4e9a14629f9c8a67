package org.ixnenia.session;

/**
 * Steps fed to the session subject; doNext ignores WAIT_ACK_ERROR.
 */
enum LocalEvent
{
	START, WAIT_ACK, WAIT_DATA, WAIT_ACK_ERROR, SEND_ACK_ERROR, SEND_ACK;
}
