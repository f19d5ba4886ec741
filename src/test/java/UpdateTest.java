/*
 * Tests the update check by running stubs/UpdateServer.java as a separate Java process on a free
 * local port and pointing this JVM's HTTP proxy properties at it. Each test then clicks the update
 * menu item and reads the answer from the label in the SecondMenuGUI.dt dialog. Server version "7"
 * gives the newer-version text and a Download button, "6" gives the up-to-date text and no button,
 * and a stopped server gives the connection error. The @After method ends the process after every
 * test, and the about box test checks the same dialog for the licence text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import GUI.MainGUI;
import GUI.SecondMenuGUI;

import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JLabel;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Test;

/** Job 22: the update check against the stand-in update server of stubs/, and the about box. */
public class UpdateTest extends FoEditFixture {

	/**
	 * Set by startServer; null in tests that never start a server, which stopServer checks for.
	 */
	private Process server;

	/** Starts stubs/UpdateServer.java and points Java's proxy settings at it. */
	private void startServer(String version) throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket closes before the child process
		// binds that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Uses this JVM's own java binary to run the single source file directly; the relative
		// path needs the project folder as the working directory.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/UpdateServer.java",
				"" + port, version).inheritIO().start();
		// The program runs in this JVM, so its HTTP request goes to the proxy, and the server
		// answers by the request path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// A successful connect means the child is listening, so the wait ends; the probe
			// socket is closed at once.
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				// Polls every 100 ms for up to 30 s, then rethrows the last connection failure.
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@After
	public void stopServer() throws Exception {
		if (server != null) {
			server.destroy();
			// Waits for the process to end so the next test starts with no listener. A second
			// call, as in noServerIsAConnectionError, returns at once.
			server.waitFor();
		}
	}

	private String checkForUpdates() throws Exception {
		click(MainGUI.updateItem);
		return onEdt(() -> find(SecondMenuGUI.dt, JLabel.class).getText());
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		startServer("7");
		assertEquals("Es ist eine neuere Version verfügbar.", checkForUpdates());
		assertNotNull(button(SecondMenuGUI.dt, "Download"));
	}

	@Test
	public void sameVersionIsCurrent() throws Exception {
		startServer("6");
		assertEquals("Ihre Version ist aktuell.", checkForUpdates());
		assertNull(button(SecondMenuGUI.dt, "Download"));
	}

	@Test
	public void noServerIsAConnectionError() throws Exception {
		// The proxy settings still point at the now-closed port, so the connection is refused.
		startServer("7");
		stopServer();
		assertEquals("Fehler beim Verbindungsaufbau zum Update-Server", checkForUpdates());
	}

	@Test
	public void aboutBoxShowsTheLicence() throws Exception {
		click(MainGUI.ueberItem);
		assertTrue(SecondMenuGUI.dt.isShowing());
		assertTrue(onEdt(() -> text(find(SecondMenuGUI.dt, JTextPane.class))).contains("Apache License"));
	}
}
