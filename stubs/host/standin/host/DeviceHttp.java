/*
 * The device's part of sending a URL: Android's HTTP client percent-encodes a URL's non-ASCII
 * characters (as UTF-8), while the JVM's, which Robolectric's app uses, sends them raw, and the
 * stand-in's JDK server refuses such a request. This relay on this machine does the device's part
 * for one target, one request per connection.
 */
package standin.host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;

final class DeviceHttp {
	private DeviceHttp() {
	}

	/** Starts a relay to the target's host and port, and returns the target's URL at the relay. */
	static String relay(String target) {
		URI to = URI.create(target);
		try {
			ServerSocket relay = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			Thread accepting = new Thread(() -> {
				while (true) {
					try (Socket app = relay.accept(); Socket server = new Socket(to.getHost(), to.getPort())) {
						server.getOutputStream().write(encodedHead(app.getInputStream()));
						copy(server.getInputStream(), app.getOutputStream());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}, "device-http");
			accepting.setDaemon(true);
			accepting.start();
			return target.replace(to.getHost() + ":" + to.getPort(), "127.0.0.1:" + relay.getLocalPort());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Reads the request's head (a GET has no body), percent-encodes the request line's non-ASCII bytes and asks the server to close after its answer. */
	private static byte[] encodedHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		boolean firstLine = true;
		for (int b; !head.toString("ISO-8859-1").endsWith("\r\n\r\n") && (b = in.read()) != -1; ) {
			if (firstLine && b >= 0x80) {
				head.write(String.format("%%%02X", b).getBytes("US-ASCII"));
			} else if (firstLine && b == '\n') {
				head.write("\nConnection: close\r\n".getBytes("US-ASCII"));
				firstLine = false;
			} else {
				head.write(b);
			}
		}
		return head.toByteArray();
	}

	private static void copy(InputStream from, OutputStream to) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = from.read(buffer)) != -1; ) {
			to.write(buffer, 0, n);
		}
		to.flush();
	}
}
