package me.ixvivan.bcombatlog;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class bCombatLogTest {
	private final File config = new File("plugins/bCombatLog/config.yml");
	private Server server;

	@Before
	public void start() throws Exception {
		// Deleting first makes enabling write fresh defaults; delete just returns false when there
		// is no file.
		config.delete();
		server = new Server();
	}

	@After
	public void removeConfig() { config.delete(); }

	/**
	 * server.player creates unseen names, so told never returns null.
	 */
	private List<String> told(String name) { return server.player(name).messages; }

	/**
	 * Throws IndexOutOfBoundsException when the player got no message.
	 */
	private String last(String name) { return told(name).get(told(name).size() - 1); }

	private String saved() throws Exception { return new String(Files.readAllBytes(config.toPath()), "UTF-8"); }

	@Test
	public void startWritesDefaultsAndAStoredDisabledFlagTurnsItOff() throws Exception {
		assertTrue(saved().startsWith("# bCombatLog - by"));
		assertTrue(saved().contains("CheckDelayTime: 10.0") && saved().contains("- this_command_is_disabled"));
		// The Server built next reloads this file; defaults are expected back beside the kept
		// flag.
		Files.write(config.toPath(), "Disabled: true\n".getBytes());
		server = new Server();
		server.hit("A", "B");
		assertTrue(told("B").isEmpty());
		assertTrue(saved().contains("Disabled: true") && saved().contains("CheckDelayTime: 10.0"));
	}

	@Test
	public void onlyHitsByOtherPlayersTag() {
		server.shoot("A", "B");
		assertTrue(last("B").contains("tagged by §8A"));
		// A repeat hit on a tagged player sends nothing new.
		server.hit("A", "B");
		assertEquals(1, told("B").size());
		// A self-shot, a cancelled hit, an op and the bypass permission must each leave the victim
		// untagged.
		server.shoot("C", "C");
		EntityDamageByEntityEvent cancelled = new EntityDamageByEntityEvent(server.player("A"), server.player("D"));
		cancelled.setCancelled(true);
		server.getPluginManager().callEvent(cancelled);
		server.console("op E");
		server.hit("A", "E");
		server.console("perm F bcombatlog.bypass");
		server.hit("A", "F");
		for (String name : Arrays.asList("C", "D", "E", "F")) { assertTrue(told(name).isEmpty()); }
	}

	@Test
	public void tagEndsTheDelayAfterTheLastHit() {
		server.join("B");
		server.hit("A", "B");
		server.wait(100);
		server.hit("A", "B");
		// The hits come at tick 0 and tick 100, and untagging comes at tick 300, not 200, so the
		// 200-tick delay restarts on each hit.
		server.wait(199);
		assertEquals(1, told("B").size());
		server.wait(1);
		assertTrue(last("B").endsWith("untagged."));
	}

	@Test
	public void combatLoggerDropsItemsAndIsKilledOnLoginAfterRestart() throws Exception {
		server.console("perm M combatlogger.see");
		server.join("M");
		server.console("give B DIAMOND");
		server.console("wear B IRON_HELMET");
		server.hit("A", "B");
		server.quit("B");
		server.wait(200);
		assertEquals(2, server.world.dropped.size());
		assertTrue(last("M").endsWith("has combat logged!"));
		// A restart gives new Player objects, so B's items are given again before login.
		server = new Server();
		server.join("C");
		server.console("give B DIAMOND");
		server.console("wear B IRON_HELMET");
		server.join("B");
		assertEquals(0, server.player("B").health, 0);
		assertNull(server.player("B").getInventory().getContents()[0]);
		assertNull(server.player("B").getInventory().getArmorContents()[0]);
		assertTrue(last("B").endsWith("killed for combat logging.") && told("C").isEmpty());
		assertTrue(saved().contains("ToKillOnLogin: []"));
	}

	@Test
	public void taggedPlayersCannotUseDisabledCommands() {
		// C is untagged, so the line reaches the stub, which answers Unknown command because
		// plugin.yml does not list it.
		server.say("C", "/this_command_is_disabled");
		assertEquals("Unknown command.", last("C"));
		server.hit("A", "B");
		// Matching ignores case and trailing arguments.
		server.say("B", "/THIS_command_is_disabled now");
		assertTrue(last("B").endsWith("use this command while tagged."));
		server.say("B", "/spawn");
		assertEquals("Unknown command.", last("B"));
		// Set on the live config, unsaved; * blocks every command.
		server.plugin.getConfig().set("Config.DisabledCommands", Arrays.asList("*"));
		server.say("B", "/spawn");
		assertTrue(last("B").endsWith("use commands while you are tagged."));
	}

	@Test
	public void onlyAnOpTogglesTheDisabledFlag() {
		server.join("B");
		server.say("B", "/bcombatlog disable");
		assertTrue(last("B").contains("developed by"));
		server.console("bCombatLog disable");
		assertTrue(server.plugin.isEnabled());
		server.console("op O");
		server.join("O");
		server.say("O", "/bCombatLog disable");
		assertEquals("Status toggled.", last("O"));
		assertFalse(server.plugin.isEnabled());
	}

	@Test
	public void stopSavesTheConfig() throws Exception {
		server.plugin.getConfig().set("ToKillOnLogin", Arrays.asList("B"));
		server.plugin.setEnabled(false);
		assertTrue(saved().contains("- B"));
	}
}
