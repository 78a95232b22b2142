/*
 * Asserts nothing. It boots MainActivity on the Device shadow, lets ten frames render, writes the
 * last posted frame as a PNG and stops the display.
 */
package com.Seltanor.Memory;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as Android would, under Robolectric, and saves the menu it shows to target/memory.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Device device = Device.start();
		device.frames(10);
		File png = new File("target/memory.png");
		device.save(png);
		System.out.println("Memory is running; its screen is in " + png.getAbsolutePath());
		// Stopping ends the render thread so that it does not outlive the test.
		device.stop();
	}
}
