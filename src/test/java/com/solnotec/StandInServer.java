package com.solnotec;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the stand-in shop server (stubs/server) in its own JVM for the tests, unless one already
 * listens; its output goes to shop-server.log in the build folder. The build hands the paths in as
 * the system properties shop.server.classes, shop.server.data and shop.server.keystore; the
 * tests' own data (src/test/resources/shop-test-data.txt) is handed on beside the server's.
 */
public final class StandInServer {

	private StandInServer() {
	}

	public static synchronized void start() throws IOException, InterruptedException {
		if (accepts(443)) {
			return;
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		final Process server = new ProcessBuilder(java, "-cp", System.getProperty("shop.server.classes"), "ShopServer",
				System.getProperty("shop.server.data"), System.getProperty("shop.server.keystore"), "changeit",
				new File(System.getProperty("build.dir"), "test-classes/shop-test-data.txt").getPath())
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(logFile())).start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				server.destroy();
			}
		});
		long deadline = System.currentTimeMillis() + 20000;
		while (!(accepts(443) && accepts(80))) {
			if (!server.isAlive() || System.currentTimeMillis() > deadline) {
				server.destroy();
				throw new IllegalStateException("the stand-in shop server did not start:\n" + log());
			}
			Thread.sleep(100);
		}
	}

	/** The server's log so far: requests, and the verification codes it sends. */
	public static String log() throws IOException {
		return new String(Files.readAllBytes(logFile().toPath()), StandardCharsets.UTF_8);
	}

	private static File logFile() {
		return new File(new File(System.getProperty("shop.server.classes")).getParentFile(), "shop-server.log");
	}

	private static boolean accepts(int port) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// closing a socket that never connected
			}
		}
	}
}
