/*
 * Runs coin commands through scripted server input and compares the returned chat transcript. As
 * the expected strings show, each line is prefixed with the receiving player, or with [Server] for
 * commands given without a player prefix.
 */
package caltatra;

import static caltatra.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CoinCommandsTest {
    @Test
    void coinsAndBalShowBalances() {
        run("join ann", "join ben", "/setcoins ann 30", "/setcoins ben 70");
        assertEquals("[ann] You have 30 coins!\n", run("ann: /coins"));
        String bal = run("ann: /bal");
        assertTrue(bal.startsWith("[ann] Coin balances (online):\n"), bal);
        // Expects the higher balance (70) to be listed before the lower one (30).
        assertTrue(bal.indexOf("[ann] - ben: 70\n") < bal.indexOf("[ann] - ann: 30\n"), bal);
    }

    @Test
    void coinhelpShowsAdminLinesToOperatorsAndTheConsoleOnly() {
        run("join opal op", "join ned");
        String help = run("ned: /coinhelp");
        assertTrue(help.contains("[ned] /coinhelp - Show this help\n"), help);
        // A player joined without "op" gets the help text but not the admin section.
        assertFalse(help.contains("Admin commands:"), help);
        assertTrue(run("opal: /coinhelp").contains("[opal] /setdeadcoins <number> - Set coins lost on death\n"));
        // A command with no player prefix acts as the console, which sees the admin lines.
        assertTrue(run("/coinhelp").contains("[Server] Admin commands:\n"));
    }

    @Test
    void addcoinsAndSetcoinsNeedAnOperatorAndAnOnlinePlayer() {
        run("join opal op", "join ned", "/setcoins ned 5");
        assertEquals("[ned] error: You need admin/owner permissions for this.\n", run("ned: /addcoins ned 10"));
        assertEquals("[ned] error: You need admin/owner permissions for this.\n", run("ned: /setcoins ned 99"));
        assertEquals("[opal] error: Player ghost is not online.\n", run("opal: /addcoins ghost 1"));
        // 5 + 10 = 15 shows that the refused /addcoins and /setcoins above changed nothing.
        assertEquals("[opal] +10 coins for ned. New: 15\n", run("opal: /addcoins ned 10"));
        // Setting a balance to 0 is accepted.
        assertEquals("[opal] Set ned coins to 0.\n", run("opal: /setcoins ned 0"));
        assertEquals("[ned] You have 0 coins!\n", run("ned: /coins"));
    }

    @Test
    void payMovesCoinsButNotToYourselfOrBeyondTheBalance() {
        run("join ann", "join ben", "/setcoins ann 30", "/setcoins ben 0");
        assertEquals("[ann] error: You cannot send coins to yourself.\n", run("ann: /pay ann 5"));
        // One coin over the balance of 30 is refused, while the exact balance on the next line
        // goes through and messages both sides.
        assertEquals("[ann] error: Not enough coins. You only have 30.\n", run("ann: /pay ben 31"));
        assertEquals("[ann] You sent 30 coins to ben.\n[ben] You received 30 coins from ann.\n", run("ann: /pay ben 30"));
        // 0 + 30 received from the payment.
        assertEquals("[ben] You have 30 coins!\n", run("ben: /coins"));
    }

    @Test
    void balancesSurviveAReloadWithBadEntriesSkippedNegativesMadeZeroAndAnUnreadableFileKept() throws Exception {
        run("join ann", "join ben", "/setcoins ann 4242", "/setcoins ben 4343");
        // Reloading from the file must give back the saved balance.
        CoinManager.load();
        assertEquals("[ann] You have 4242 coins!\n", run("ann: /coins"));

        Path file = Path.of("config", "coin-systhem-player-coins.json");
        JsonObject players = JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("players");
        // Keys in the file are player UUIDs, so each player's key is found by the distinct balance
        // given to it above.
        String ann = players.keySet().stream().filter(key -> players.get(key).getAsInt() == 4242).findFirst().orElseThrow();
        String ben = players.keySet().stream().filter(key -> players.get(key).getAsInt() == 4343).findFirst().orElseThrow();
        // Truncated JSON makes the load fail; the next change must then leave the file untouched.
        Files.writeString(file, "{\"players\": {");
        CoinManager.load();
        run("/setcoins ann 1");
        assertEquals("{\"players\": {", Files.readString(file));

        // Expects the non-UUID key to be skipped, -5 to become 0 and 7 to be kept.
        Files.writeString(file, "{\"players\": {\"not-a-uuid\": 9, \"" + ann + "\": -5, \"" + ben + "\": 7}}");
        CoinManager.load();
        assertEquals("[ann] You have 0 coins!\n[ben] You have 7 coins!\n", run("ann: /coins", "ben: /coins"));
    }
}
