package com.quasaria.produpgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.produpgrade.interfaces.IProdUpgradeListener;
import com.quasaria.stubs.NCPFrameStandIn;

/**
 * Runs NCPUpgradeClass against the NCP frame stand-in (needs root for ports 161 and 21).
 */
public class NCPUpgradeClassTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	static NCPFrameStandIn frame = new NCPFrameStandIn();

	static File upload;

	/**
	 * The first events each started upgrade must send. The spaces around "Started" must match
	 * exactly, and the last entry has an empty message with state 1.
	 */
	static final String[] COUNTDOWN = { " Started |2", "Product will upgrade in-4|1", "Product will upgrade in-3|1",
			"Product will upgrade in-2|1", "Product will upgrade in-1|1", "|1" };

	static ISnmpCommunityStringsManager communities = new ISnmpCommunityStringsManager() {
		public String getReadCommunity(String host) {
			return "public";
		}

		public String getWriteCommunity(String host) {
			return "private";
		}
	};

	@BeforeClass
	public static void startFrame() throws Exception {
		// This folder is the FTP home, so an upload appears under it by its remote name.
		upload = folder.newFolder("frame");
		frame.start(upload);
	}

	@AfterClass
	public static void stopFrame() throws Exception {
		frame.stop();
	}

	/**
	 * Records each event as "message|state".
	 */
	static class Recorder implements IProdUpgradeListener {
		/**
		 * Vector is synchronized, so events added by another thread while await polls are seen
		 * safely.
		 */
		Vector events = new Vector();

		public void addEvent(String host, String slot, String message, int state) {
			events.add(message + "|" + state);
		}

		/**
		 * Waits for state 5 or 3 and returns the events without the FTP commands and replies (4).
		 */
		Vector await() throws InterruptedException {
			// Polls at most 200 × 100 ms = 20 s and stops early on either final event. A time-out
			// returns quietly, and the caller's assertEquals then fails.
			for (int i = 0; i < 200 && !events.contains("Completed|5") && !events.contains("Upgrade failed|3"); i++)
				Thread.sleep(100);
			Vector result = new Vector();
			for (int i = 0; i < events.size(); i++)
				if (!((String) events.get(i)).endsWith("|4"))
					result.add(events.get(i));
			return result;
		}
	}

	static NCPUpgradeClass upgrade(Recorder recorder, String host, String slot, File firmware) {
		NCPUpgradeClass upgrade = new NCPUpgradeClass();
		upgrade.addProdUpgradeListener(recorder);
		upgrade.startUpgrade(host, slot, communities, firmware, "NCP");
		return upgrade;
	}

	/**
	 * The stand-in's prepare flag for a slot, once it reads 0 or after two seconds.
	 */
	static String prepareFlag(String slot) throws InterruptedException {
		Object value = null;
		// Polls at most 20 × 100 ms = 2 s. String.valueOf turns a missing entry into "null", and a
		// stored Integer32 0 into "0".
		for (int i = 0; i < 20 && !"0".equals(value); i++) {
			Thread.sleep(100);
			value = String.valueOf(frame.values.get("1.3.6.1.4.1.6827.500.11.12.1." + slot));
		}
		return (String) value;
	}

	@Test
	public void upgradesModuleOverSnmpAndFtp() throws Exception {
		byte[] data = new byte[100000];
		// The fixed seed 3 makes the data repeatable. At 100000 bytes, the expected progress
		// events are 65536 and then 100000.
		new Random(3).nextBytes(data);
		File firmware = folder.newFile("fw.bin");
		FileOutputStream out = new FileOutputStream(firmware);
		out.write(data);
		out.close();
		Recorder recorder = new Recorder();
		upgrade(recorder, "127.0.0.1", "3", firmware);
		Vector expected = new Vector(Arrays.asList(COUNTDOWN));
		expected.addAll(Arrays.asList(new String[] { "Bytes sent - 65536|6", "Bytes sent - 100000|6",
				"Firmware upgrade completed.|1", "Completed|5" }));
		assertEquals(expected, recorder.await());
		// "STOR fw.bin" shows the remote name is the local file's name.
		assertTrue(recorder.events.contains("ACTION=---> STOR fw.bin|4"));
		assertArrayEquals(data, Files.readAllBytes(new File(upload, "fw.bin").toPath()));
	}

	@Test
	public void failsWhenModuleNotReadyOrUploadFails() throws Exception {
		Recorder twice = new Recorder(), deleted = new Recorder();
		NCPUpgradeClass upgrade = new NCPUpgradeClass();
		upgrade.addProdUpgradeListener(twice);
		// The same listener is added twice but must get the failure only once, and the deleted
		// listener must get nothing.
		upgrade.addProdUpgradeListener(twice);
		upgrade.addProdUpgradeListener(deleted);
		upgrade.deleteProdUpgradeListener(deleted);
		upgrade.startUpgrade("127.0.0.2", "3", communities, new File("fw.bin"), "NCP");
		assertEquals(Collections.singletonList("Upgrade failed|3"), twice.events);
		assertTrue(deleted.events.isEmpty());

		Recorder recorder = new Recorder();
		// A missing firmware file must still run the countdown, then fail, leave the slot's flag
		// at "0" and create nothing in the upload folder.
		upgrade(recorder, "127.0.0.1", "4", new File(upload, "missing.bin"));
		Vector expected = new Vector(Arrays.asList(COUNTDOWN));
		expected.add("Upgrade failed|3");
		assertEquals(expected, recorder.await());
		assertEquals("0", prepareFlag("4"));
		assertFalse(new File(upload, "missing.bin").exists());
	}

	@Test
	public void cancelDuringCountdownSendsNoFtp() throws Exception {
		Recorder recorder = new Recorder();
		// Cancels just after start. After 7 s only the Started event may be recorded, with no
		// upload and the slot's flag back at "0".
		upgrade(recorder, "127.0.0.1", "5", folder.newFile("cancel.bin")).canselUpgrade();
		Thread.sleep(7000);
		assertEquals(Collections.singletonList(" Started |2"), recorder.events);
		assertFalse(new File(upload, "cancel.bin").exists());
		assertEquals("0", prepareFlag("5"));
	}
}
