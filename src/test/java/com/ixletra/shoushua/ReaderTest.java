package com.ixletra.shoushua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.melvelia.common.ByteUtils;
import com.melvelia.common.Des;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

/**
 * What the reader-library tests share: Bluetooth on and allowed, listeners that record the calls a
 * library makes on them, and working keys as a key host sends them.
 */
public abstract class ReaderTest extends AppTest {
	/** The calls made on the listeners that listener() handed out: the method's name, then its arguments. */
	protected final List<Object[]> calls = new CopyOnWriteArrayList<>();

	@Before
	public void bluetoothOn() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A listener of the interface that records each call in calls. */
	protected <T> T listener(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
			}
			Object[] call = new Object[1 + (args == null ? 0 : args.length)];
			call[0] = method.getName();
			System.arraycopy(args == null ? new Object[0] : args, 0, call, 1, call.length - 1);
			calls.add(call);
			return method.getReturnType() == boolean.class ? false : null;
		}));
	}

	/** The arguments of the latest call of the method, once the library has made one (15 s at most), or null. */
	protected Object[] last(String method) {
		runUntil(() -> find(method) != null);
		return find(method);
	}

	private Object[] find(String method) {
		Object[] found = null;
		for (Object[] call : calls) {
			found = call[0].equals(method) ? Arrays.copyOfRange(call, 1, call.length) : found;
		}
		return found;
	}

	/** Makes the request and returns the arguments of the listener call that answers it. */
	protected Object[] answer(Runnable request, String method) {
		calls.clear();
		request.run();
		return last(method);
	}

	/** Runs a call that blocks until the reader has answered on a thread of its own, as the app must. */
	protected <T> T onWorker(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		new Thread(task).start();
		runUntil(task::isDone);
		return task.get();
	}

	/** A working key as a key host sends it, in hex: enciphered under the master key, then its check value. */
	protected static String wrap(byte[] master, byte[] key) {
		return ByteUtils.byteArray2HexString(Des.trides_crypt(master, key))
				+ ByteUtils.byteArray2HexString(Des.trides_crypt(key, new byte[8])).substring(0, 8);
	}

	protected static byte[] bytes(String hex) {
		return ByteUtils.hexString2ByteArray(hex);
	}
}
