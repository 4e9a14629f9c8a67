/*
 * Bound service whose onBind returns its binder field as is, with static state shared by every
 * instance: a connections map, a running flag, and a buffer size set in the static block to 48 *
 * 64 = 3072.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class BlueService extends Service {

	private final static String tag = BlueService.class.getSimpleName();

	private IBinder binder;

     public static Map connections;
     public static boolean running;
     private static int bufferSize;

	static {
		connections = new HashMap();
		running = false;
		bufferSize = 48 * 64;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

}
