package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Test;

import commands.DaytimeCommand;

/**
 * Runs DayTime on the stand-in server, as loaded from target/classes, calling the server's tick
 * instead of waiting in real time.
 */
public class DayTimeTest {
	private static final String WARN = "§7[§cDayTime§7] §cYour time is over in §e";
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final File config = new File("target/DayTime/config.yml");
	private Server server;

	// Loads the plugin with the given data folder config.yml, or none
	private Main load(String yml) throws Exception {
		// Deleting first stops one test's saved config from leaking into the next; with null, only
		// the jar's defaults apply.
		config.delete();
		if (yml != null) {
			config.getParentFile().mkdirs();
			Files.write(config.toPath(), yml.getBytes(StandardCharsets.UTF_8));
		}
		// Redirecting before the server is built lets the enable message land in the buffer;
		// restoreConsole undoes this after each test.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		return (Main) server.load(new File("target/classes"));
	}

	// What the server printed since the last call
	private String printed() throws Exception {
		String s = out.toString("UTF-8");
		out.reset();
		return s;
	}

	private void run(String... lines) {
		for (String line : lines) {
			server.console(line);
		}
	}

	private void ticks(int n) {
		for (int i = 0; i < n; i++) {
			server.tick();
		}
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	@Test
	public void enablesWritesDefaultsRegistersCommandsAndDisables() throws Exception {
		Main plugin = load(null);
		assertEquals("[DayTime] Plugin enabled.\n", printed());
		String saved = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		assertTrue(saved.contains("MinutesPerDay: 180\n"));
		assertTrue(saved.contains("KickMessageTimeOver: " + plugin.kickmessage + "\n"));
		assertTrue(saved.contains("Join message time over: " + plugin.cantjoin + "\n"));
		assertTrue(plugin.getCommand("dt").getExecutor() instanceof DaytimeCommand);
		assertTrue(plugin.getCommand("daytime").getExecutor() instanceof DaytimeCommand);
		run("stop");
		assertEquals("[DayTime] Plugin disabled.\n", printed());
	}

	@Test
	public void dtAnswersOnlyPlayersWithPermission() throws Exception {
		load(null);
		printed();
		// Ann has the permission and Ben has none, so Ben gets no reply; dt and daytime give the
		// same version line, and an extra argument is refused.
		run("join Ann dt.daytime", "cmd Ann dt", "cmd Ann daytime", "cmd Ann dt extra", "join Ben", "cmd Ben dt");
		String version = "[Ann] §7[§cDayTime§7] §cPlugin version §e1.0 §c for CraftBukkit §e1.7.10\n";
		assertEquals(version + version + "[Ann] §7[§cDayTime§7] §cToo many arguments!\n", printed());
	}

	@Test
	public void countdownWarnsThenKicksAndBarsButSparesOps() throws Exception {
		Main plugin = load("MinutesPerDay: 1\n");
		// Root joins as op and must never be warned or kicked.
		run("join Alice", "join Root op");
		// 1260 ticks is 63 seconds; the test expects every warning and the time-over message by
		// then, but the kick only on the next tick.
		ticks(1260);
		String s = printed();
		int minute = s.indexOf("[Alice] " + WARN + "1 §cminute!");
		int half = s.indexOf("[Alice] " + WARN + "30 §cseconds!");
		int ten = s.indexOf("[Alice] " + WARN + "10 §cseconds!");
		int over = s.indexOf("Your time is over now!");
		assertTrue(minute >= 0 && minute < half && half < ten && ten < over);
		assertFalse(s.contains("kicked") || s.contains("Root"));
		ticks(1);
		// §. matches the single color code that comes before the configured message.
		assertTrue(printed().matches("Alice kicked: §." + Pattern.quote(plugin.kickmessage) + "\n"));
		run("join Alice");
		assertTrue(printed().matches("Alice refused: §." + Pattern.quote(plugin.cantjoin) + "\n"));
	}

	@Test
	public void rejoinResumesFromTheSecondsLeft() throws Exception {
		load("MinutesPerDay: 1\n");
		run("join Bob");
		// 420 ticks online is 21 seconds; the 2000 offline ticks must not count, so 180 more ticks
		// (30 seconds in all) print nothing and the next one brings the 30-second warning.
		ticks(420);
		run("quit Bob");
		printed();
		ticks(2000);
		run("join Bob");
		ticks(180);
		assertEquals("", printed());
		ticks(1);
		assertEquals("[Bob] " + WARN + "30 §cseconds!\n", printed());
	}

	@Test
	public void onlyMidnightLiftsTheBars() throws Exception {
		load("MinutesPerDay: 1\n");
		run("join Alice");
		ticks(1261);
		run("join Bob");
		TimeZone zone = TimeZone.getDefault();
		try {
			long day = 24 * 3600 * 1000;
			// Half a day minus the milliseconds since UTC midnight puts local time at noon: at
			// 03:00 UTC the offset is 9 h, giving 12:00; 20 ticks is one second.
			TimeZone.setDefault(new SimpleTimeZone((int) (day / 2 - System.currentTimeMillis() % day), "noon"));
			ticks(20);
			run("join Alice");
			assertTrue(printed().contains("Alice refused: "));
			// An offset of minus the milliseconds since UTC midnight makes local time 00:00.
			TimeZone.setDefault(new SimpleTimeZone((int) -(System.currentTimeMillis() % day), "midnight"));
			ticks(20);
		} finally {
			// setDefault changes the whole JVM, so the zone is restored even when an assertion
			// fails.
			TimeZone.setDefault(zone);
		}
		run("quit Bob", "join Alice");
		ticks(1);
		assertEquals("[Alice] " + WARN + "1 §cminute!\n", printed());
		// Bob, online at midnight, is not counted down after he quits, and starts afresh
		ticks(1300);
		run("join Bob");
		ticks(1);
		assertTrue(printed().endsWith("[Bob] " + WARN + "1 §cminute!\n"));
	}
}
