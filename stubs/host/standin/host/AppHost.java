/*
 * The start command's runner: with the server stand-in up, it starts the launcher activity under
 * Robolectric, lets the main looper run, prints each activity that comes to the front and writes a
 * PNG of the front window to target/.
 */
package standin.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.ixletra.shoushua.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	public static void main(String[] args) {
		StandInServer server = StandInServer.start(0);
		Host.pointTheAppAt(server);
		Result result = JUnitCore.runClasses(AppHost.class);
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws IOException {
		Host host = new Host();
		host.start(SplashActivity.class, new Intent());
		Activity front = host.run(Long.getLong("run.millis", 5000));
		View root = front.getWindow().getDecorView().getRootView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/front.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("front window: target/front.png (" + front.getClass().getName() + ")");
	}
}
