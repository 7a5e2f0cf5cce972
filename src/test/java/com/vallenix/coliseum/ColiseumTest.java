/*
 * Drives the plug-in through the console server and checks what it printed, along with the
 * messages, sounds, location and items recorded on each player. run builds a server in the test's
 * temporary folder on first use and keeps it, capturing System.out while its lines run. edit
 * rewrites the saved config.yml and drops that server, so the next run starts a fresh one that
 * reads the edited file and has no players yet. Player lookups go through Bukkit, which points at
 * the server built last.
 */
package com.vallenix.coliseum;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ColiseumTest {
    /**
     * The text look prints after a lobby player's name: height 100, full health and food, no
     * flight, effects or hiding, the axe in slot 0 and the feather in slot 8.
     */
    static final String LOBBY = " world 0.5 100.0 0.5 0.0 0.0 health 20.0 food 20 flight false/false effects [] unseen by []\n"
            + "0: DIAMOND_AXE x1 §cArena [§7Fight] [HIDE_ATTRIBUTES] {} 0\n8: FEATHER x1 §bSpectate [§7Watch] {} 0\n";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Server server;

    /** Runs console lines on the stand-in server; returns what they printed. */
    private String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        server = server == null ? new Server(folder.getRoot()) : server;
        Arrays.stream(lines).forEach(server::run);
        System.setOut(console);
        return out.toString();
    }

    /** Edits the saved config.yml; the server starts again on the next run. */
    private void edit(String from, String to) throws Exception {
        Path config = folder.getRoot().toPath().resolve("plugins/Coliseum/config.yml");
        Files.write(config, new String(Files.readAllBytes(config), UTF_8).replace(from, to).getBytes(UTF_8));
        server = null;
    }

    private Player player(String name) {
        return Bukkit.getOnlinePlayers().stream().filter(player -> player.name.equals(name)).findFirst().get();
    }

    @Test
    public void anEditOfTheSavedConfigIsUsedAtTheNextStart() throws Exception {
        // Starting once writes config.yml, so there is a file to edit.
        run();
        edit("&aFight!", "&2Edited");
        run("join Alice", "use Alice 0");
        // The &2 code comes through as §2, so the message was read from the edited file.
        assertEquals("[§2Edited]", player("Alice").messages.toString());
    }

    @Test
    public void bothCommandsSendTheMessageThenTheUsage() throws Exception {
        // Each label gets the help message and then the usage with <command> set to the label,
        // which the server sends only when the executor returns false.
        run("join Alice", "cmd Alice coliseum", "cmd Alice coliseo");
        String message = "§6Coliseum: §7the axe fights, the feather watches.";
        assertEquals(Arrays.asList(message, "/coliseum", message, "/coliseo"), player("Alice").messages);
    }

    @Test
    public void joinPutsThePlayerInTheLobby() throws Exception {
        // Join itself prints nothing, and the player has moved from the server's spawn at 64 to
        // the lobby at 100.
        assertEquals("Alice" + LOBBY, run("join Alice", "look Alice"));
    }

    @Test
    public void theJoinItemUsedOrClickedEntersTheArena() throws Exception {
        String out = run("join Alice", "join Bob", "use Alice 0", "click Bob 0", "damage Bob ENTITY_ATTACK", "damage Bob FALL", "look Bob");
        // Bob's click on the axe is cancelled but still sends him in; there attacks hurt, falls
        // don't, and he stands at 50.
        assertTrue(out.contains("InventoryClickEvent cancelled\nEntityDamageEvent goes through\nEntityDamageEvent cancelled\nBob world 0.5 50.0"));
        assertTrue(out.endsWith("0: STONE_SWORD x1 {KNOCKBACK=1} 0\n1: FISHING_ROD x1 {} 0\n2: BOW x1 {} 0\n3: GOLDEN_APPLE x1 {} 0\n8: ARROW x24 {} 0\n"));
        assertEquals("[§aFight!][ENTITY_PLAYER_LEVELUP]50.0", "" + player("Alice").messages + player("Bob").sounds + player("Alice").getLocation().getY());
    }

    @Test
    public void theSpectatorItemHidesThePlayerAndLetsThemFly() throws Exception {
        String out = run("join Alice", "join Bob", "use Alice 8", "look Alice");
        // Flight is on, the height is one above the lobby, and only Bob hides Alice, as nobody
        // hides from themself.
        assertTrue(out.contains("101.0 0.5 0.0 0.0 health 20.0 food 20 flight true/true effects [] unseen by [Bob]\n"));
        assertTrue(out.endsWith("8: PAPER x1 §bLeave [§7Back to the lobby] {} 0\n"));
        assertEquals("[§7Spectating.][ENTITY_ENDERMAN_TELEPORT]", "" + player("Alice").messages + player("Alice").sounds);
    }

    @Test
    public void theLeaveItemBringsTheSpectatorBackToTheLobby() throws Exception {
        assertTrue(run("join Alice", "join Bob", "use Alice 8", "use Alice 8", "look Alice").endsWith("Alice" + LOBBY));
        assertEquals("§7Back in the lobby.BLOCK_NOTE_BLOCK_PLING", player("Alice").messages.get(1) + player("Alice").sounds.get(1));
    }

    @Test
    public void aKillIsToldAndTheVictimRespawnsInTheLobby() throws Exception {
        // No drops follow the blank death message, and Bob is back in the lobby state at once.
        assertTrue(run("join Alice", "join Bob", "use Alice 0", "use Bob 0", "kill Alice Bob", "look Bob").endsWith("death message: ''\nBob" + LOBBY));
        assertEquals("[SPEED 1 for 100 ticks]ENTITY_EXPERIENCE_ORB_PICKUP", "" + player("Alice").effects.values() + player("Alice").sounds.get(1));
        assertEquals("§cAlice §7killed §cBob §7(1)", player("Bob").messages.get(1));
        assertTrue(run("kill Bob Alice", "kill Alice", "look Alice").endsWith("death message: ''\nAlice" + LOBBY));
    }

    @Test
    public void streaksAreToldOnTheirMilestonesAndWhenBroken() throws Exception {
        String kill = "kill Alice Bob";
        run("join Alice", "join Bob", kill, kill, kill, kill, kill, kill, "kill Bob Alice", kill);
        // With the kill lines between Alice and Bob cut down to their counts, the 5 streak notice
        // comes before the fifth count, and the later one-kill counts show Bob's first kill and
        // Alice starting over.
        assertEquals("[(1), (2), (3), (4), §6Alice §eis on a 5 kill streak!, (5), (6), §6Bob §eended the 6 kill streak of Alice!, "
                + "§cBob §7killed §cAlice §7(1), (1)]", player("Bob").messages.toString().replace("§cAlice §7killed §cBob §7", ""));
        // indexOf finds the first thunder, so this also fixes how many sounds Alice heard before
        // it.
        assertEquals(7, player("Alice").sounds.indexOf("ENTITY_LIGHTNING_BOLT_THUNDER"));
    }

    @Test
    public void lobbyPlayersAndSpectatorsAreProtected() throws Exception {
        String out = run("join Alice", "join Bob", "damage Alice ENTITY_ATTACK", "hunger Alice", "drop Alice", "click Alice 5",
                "use Bob 8", "damage Bob ENTITY_ATTACK", "use Alice 0", "wear Alice", "look Alice");
        assertTrue(out.startsWith("EntityDamageEvent cancelled\nFoodLevelChangeEvent cancelled\nPlayerDropItemEvent cancelled\n"
                + "InventoryClickEvent goes through\n"));
        // TELEPORT ends Bob's spectator sound line, so the cancelled damage is his; after wear the
        // sword's durability still reads 0.
        assertTrue(out.contains("TELEPORT\nEntityDamageEvent cancelled\n") && out.contains("{KNOCKBACK=1} 0"));
    }

    @Test
    public void aShotIsRefilledAndItsArrowRemoved() throws Exception {
        String out = run("join Alice", "use Alice 0", "shoot Alice", "look Alice");
        assertTrue(out.contains("arrow still in the world: false\n") && out.endsWith("8: ARROW x24 {} 0\n"));
    }

    @Test
    public void fallingToTheHeightEntersTheArenaFromTheLobbyOnly() throws Exception {
        run("join Alice", "join Bob", "join Carol", "use Bob 8", "use Carol 0", "move Alice 80", "move Bob 70", "move Carol 20");
        assertTrue(run("look Alice").contains("80.0 0.5 0.0 0.0 health 20.0 food 20 flight false/false effects [] unseen by []\n0: STONE_SWORD"));
        // Bob and Carol hold only the messages from their item uses, so the fall entered neither.
        assertEquals("[§7Spectating.][§aFight!]", "" + player("Bob").messages + player("Carol").messages);
        edit("enabled: true", "enabled: false");
        assertTrue(run("join Dave", "move Dave 10", "look Dave").contains("0: DIAMOND_AXE"));
    }
}
