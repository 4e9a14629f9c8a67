/*
 * Runs classic Bluetooth for the reader through one process-wide instance. Discovery, adapter and
 * bond events come in through a broadcast receiver registered at construction. connectDevice opens
 * an RFCOMM socket on a daemon thread, which then loops reading it. The sockets map is the shared
 * state: an entry is added after a successful connect and taken out by the end of the read loop,
 * by disconnectDevice or by destroy; whichever path removes an entry closes that socket and
 * reports the disconnect. Callbacks from worker threads are posted to the main looper.
 */
package com.renritec.bluetooth.ibridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Classic Bluetooth for the card reader: discovery, one RFCOMM (SPP) link per device, sending, and
 * a read loop per link, plus the adapter's on/off and bond changes. Receivers are called on the
 * main thread.
 */
public class BluetoothBridgeAdapter {
	/**
	 * The standard Serial Port Profile service UUID, used to open the RFCOMM socket.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Read and replaced only under the class lock, in getInstance and destroy.
	 */
	private static BluetoothBridgeAdapter instance;

	private final Context context;
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Copy-on-write lists let main-thread loops iterate over a snapshot while other threads
	 * register or unregister receivers.
	 */
	private final List<EventReceiver> eventReceivers = new CopyOnWriteArrayList<EventReceiver>();
	private final List<DataReceiver> dataReceivers = new CopyOnWriteArrayList<DataReceiver>();
	/** Open links; whoever takes a link out of here reports its end. */
	private final Map<BluetoothDeviceItem, BluetoothSocket> sockets = new ConcurrentHashMap<BluetoothDeviceItem, BluetoothSocket>();

	public static synchronized BluetoothBridgeAdapter getInstance(Context context) {
		// Reduces any context to the application one, so no activity is held and calls from
		// different activities share the same instance.
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new BluetoothBridgeAdapter(app);
		}
		return instance;
	}

	private BluetoothBridgeAdapter(Context context) {
		this.context = context;
		// Subscribes to found devices, discovery end, adapter on/off and bond changes. Without
		// this, no scan results or adapter events reach the receivers.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		context.registerReceiver(systemReceiver, filter);
	}

	public boolean isEnabled() {
		return adapter.isEnabled();
	}

	/**
	 * Returns at once; the outcome arrives later as onBluetoothOn or onBluetoothOff through
	 * ACTION_STATE_CHANGED.
	 */
	public void setEnabled(boolean enabled) {
		if (enabled) {
			adapter.enable();
		} else {
			adapter.disable();
		}
	}

	/**
	 * Links here are classic SPP in either mode, so the mode changes nothing.
	 */
	public void setLegacyMode(boolean legacy) {
	}

	public void registerEventReceiver(EventReceiver receiver) {
		// Adding the same receiver again is ignored, so it is called once per event; contains
		// compares with equals.
		if (!eventReceivers.contains(receiver)) {
			eventReceivers.add(receiver);
		}
	}

	public void unregisterEventReceiver(EventReceiver receiver) {
		eventReceivers.remove(receiver);
	}

	public void registerDataReceiver(DataReceiver receiver) {
		if (!dataReceivers.contains(receiver)) {
			dataReceivers.add(receiver);
		}
	}

	public void unregisterDataReceiver(DataReceiver receiver) {
		dataReceivers.remove(receiver);
	}

	/**
	 * Results arrive one at a time as onDeviceFound, and the end arrives as onDiscoveryFinished,
	 * both through systemReceiver.
	 */
	public void startDiscovery() {
		adapter.startDiscovery();
	}

	public void stopDiscovery() {
		adapter.cancelDiscovery();
	}

	/**
	 * Connects on a thread of its own, which then reads the link until it ends.
	 */
	public void connectDevice(final BluetoothDeviceItem item) {
		Thread link = new Thread(new Runnable() {
			public void run() {
				// An ongoing scan slows down or disrupts an RFCOMM connect, so discovery is
				// cancelled first.
				adapter.cancelDiscovery();
				BluetoothSocket socket = null;
				try {
					socket = item.device.createRfcommSocketToServiceRecord(SPP_UUID);
					// Blocks this thread until the link is up or fails. On an IOException the
					// half-open socket is closed and onDeviceConnectFailed gets the exception
					// message.
					socket.connect();
				} catch (final IOException e) {
					if (socket != null) {
						try {
							socket.close();
						} catch (IOException ignored) {
						}
					}
					post(new Runnable() {
						public void run() {
							for (EventReceiver receiver : eventReceivers) {
								receiver.onDeviceConnectFailed(item, e.getMessage());
							}
						}
					});
					return;
				}
				// Stored before receivers are told, so a send made from onDeviceConnected finds
				// the socket.
				sockets.put(item, socket);
				item.connected = true;
				post(new Runnable() {
					public void run() {
						for (EventReceiver receiver : eventReceivers) {
							receiver.onDeviceConnected(item);
						}
					}
				});
				// From here this thread serves the link; read returns only when the link ends.
				read(item, socket);
			}
		});
		link.setDaemon(true);
		link.start();
	}

	private void read(BluetoothDeviceItem item, BluetoothSocket socket) {
		byte[] buffer = new byte[1024];
		String reason = "closed";
		try {
			InputStream in = socket.getInputStream();
			int size;
			// The loop ends with reason "closed" when read returns -1 or 0. An IOException ends it
			// with its message instead, which is also what happens when disconnectDevice closes
			// the socket.
			while ((size = in.read(buffer)) > 0) {
				// Each chunk gets its own copy, because the next read reuses buffer before the
				// posted runnable may have run.
				final byte[] data = Arrays.copyOf(buffer, size);
				final BluetoothDeviceItem from = item;
				post(new Runnable() {
					public void run() {
						for (DataReceiver receiver : dataReceivers) {
							receiver.onDataReceived(from, data, data.length);
						}
					}
				});
			}
		} catch (IOException e) {
			reason = e.getMessage();
		}
		// If disconnectDevice or destroy already removed the entry, their close ended this read
		// and they have already reported it, so nothing is reported twice.
		if (sockets.remove(item) != null) {
			closed(item, socket, reason);
		}
	}

	public void disconnectDevice(BluetoothDeviceItem item) {
		// The map removal decides the single owner of the close, so a link is reported
		// disconnected once even when the read loop ends at the same moment.
		BluetoothSocket socket = item == null ? null : sockets.remove(item);
		if (socket != null) {
			closed(item, socket, "disconnected");
		}
	}

	private void closed(final BluetoothDeviceItem item, BluetoothSocket socket, final String reason) {
		// Cleared first, so isConnected is already false when receivers hear onDeviceDisconnected.
		item.connected = false;
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		post(new Runnable() {
			public void run() {
				for (EventReceiver receiver : eventReceivers) {
					receiver.onDeviceDisconnected(item, reason);
				}
			}
		});
	}

	/** Writes the first size bytes of data; a failure is reported as onWriteFailed. */
	public void send(final BluetoothDeviceItem item, byte[] data, int size) {
		// Writes on the caller's thread and blocks until the stream takes the bytes. The only
		// feedback is a posted onWriteFailed, with "not connected" or the exception message.
		BluetoothSocket socket = sockets.get(item);
		String failure = "not connected";
		if (socket != null) {
			try {
				socket.getOutputStream().write(data, 0, size);
				socket.getOutputStream().flush();
				return;
			} catch (IOException e) {
				failure = e.getMessage();
			}
		}
		final String reason = failure;
		post(new Runnable() {
			public void run() {
				for (EventReceiver receiver : eventReceivers) {
					receiver.onWriteFailed(item, reason);
				}
			}
		});
	}

	/** Closes every link and stops listening to the adapter. */
	public void destroy() {
		// The concurrent map's key view allows the removals that disconnectDevice makes during
		// this loop.
		for (BluetoothDeviceItem item : sockets.keySet()) {
			disconnectDevice(item);
		}
		adapter.cancelDiscovery();
		// No adapter events arrive after this, and clearing instance makes the next getInstance
		// build and register a fresh one.
		context.unregisterReceiver(systemReceiver);
		synchronized (BluetoothBridgeAdapter.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	private void post(Runnable event) {
		// Queues the event on the main looper, so receiver callbacks from worker threads run on
		// the main thread in the order they were posted.
		mainHandler.post(event);
	}

	private final BroadcastReceiver systemReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Adapter state and discovery-finished broadcasts carry no device, so item is null for
			// them. Found and bond broadcasts map to the shared per-address item.
			BluetoothDeviceItem item = device == null ? null
					: BluetoothDeviceItem.createDevice(device.getAddress(), BluetoothDeviceItem.DEFAULT_TYPE);
			for (EventReceiver receiver : eventReceivers) {
				if (BluetoothDevice.ACTION_FOUND.equals(action)) {
					String name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
					// A scan name overwrites the shared item's name only when the broadcast
					// carries one, and it stays for later getName calls.
					if (name != null) {
						item.name = name;
					}
					receiver.onDeviceFound(item);
				} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
					receiver.onDiscoveryFinished();
				} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
					int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
					// Transitional states such as turning on or turning off produce no callback.
					if (state == BluetoothAdapter.STATE_ON) {
						receiver.onBluetoothOn();
					} else if (state == BluetoothAdapter.STATE_OFF) {
						receiver.onBluetoothOff();
					}
				} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
					int bond = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
					// Bond values other than these three produce no callback.
					if (bond == BluetoothDevice.BOND_NONE) {
						receiver.onDeviceBondNone(item);
					} else if (bond == BluetoothDevice.BOND_BONDING) {
						receiver.onDeviceBonding(item);
					} else if (bond == BluetoothDevice.BOND_BONDED) {
						receiver.onDeviceBonded(item);
					}
				}
			}
		}
	};
}
