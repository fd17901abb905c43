/*
 * Checks mob rewards through the selection menu and kills, the death-coin loss, and how the reward
 * file is persisted and reloaded.
 */
package caltatra;

import static caltatra.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caltatra.commands.MobRewardManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class MobRewardsTest {
    @Test
    void aClickInTheMenuSetsTheRewardThatAKillPays() {
        // Slot 53 is the bottom-right slot, where openPaged places "Next page", so the egg is
        // looked for on the second page.
        run("join opal op", "join kim", "/setcoins kim 0", "opal: /setmobrewards 12", "click opal 53");
        String page = run("screen opal");
        assertTrue(page.startsWith("[opal] screen \"Mob reward: 12 coins\":\n"), page);
        // Captures the slot of the zombie egg instead of hard-coding its position.
        Matcher zombie = Pattern.compile("  (\\d+): 1x minecraft:zombie_spawn_egg \"zombie\"").matcher(page);
        assertTrue(zombie.find(), page);
        assertEquals("[opal] Reward for zombie set to 12 coins.\n", run("click opal " + zombie.group(1)));
        assertTrue(run("/mobrewards").contains("[Server] - zombie: 12 coins\n"));

        assertEquals("[kim] +12 coins for killing zombie.\n", run("kill minecraft:zombie by kim"));
        // A kill with no player killer, and a mob without a reward, both produce no message.
        assertEquals("", run("kill minecraft:zombie", "kill minecraft:cow by kim"));
        assertEquals("[kim] You have 12 coins!\n", run("kim: /coins"));
    }

    @Test
    void aDeathTakesTheDeathCoinsButNeverMoreThanTheBalance() {
        run("join dan", "/setcoins dan 30", "/setdeadcoins 20");
        assertEquals("[dan] You lost 20 coins for dying.\n", run("die dan"));
        // Only 10 of the 20 are taken, because that is the whole balance left.
        assertEquals("[dan] You lost 10 coins for dying.\n", run("die dan"));
        // At 0 coins nothing is lost, so only the balance line is printed.
        assertEquals("[dan] You have 0 coins!\n", run("die dan", "dan: /coins"));
    }

    @Test
    void rewardsSurviveAReloadAndAnUnreadableFileIsKept() throws Exception {
        class_2960 cow = class_2960.method_12829("cow");
        MobRewardManager.setReward(cow, 4);
        MobRewardManager.load();
        assertEquals(4, MobRewardManager.getReward(cow));

        Path file = Path.of("config", "coin-systhem-mob-rewards.json");
        Files.writeString(file, "{\"rewards\": {");
        MobRewardManager.load();
        MobRewardManager.setReward(cow, 5);
        // The failed load keeps the file from being overwritten by the save in setReward.
        assertEquals("{\"rewards\": {", Files.readString(file));

        // pig -2 becomes 0, the non-numeric cow and the invalid "Bad Id" are skipped, and bee
        // keeps 6.
        Files.writeString(file,
                "{\"rewards\": {\"minecraft:pig\": -2, \"minecraft:cow\": \"many\", \"Bad Id\": 3, \"minecraft:bee\": 6}}");
        MobRewardManager.load();
        // The earlier cow reward of 4 is gone, because a successful parse clears the map before
        // reading.
        assertEquals(Map.of("minecraft:pig", 0, "minecraft:bee", 6), MobRewardManager.getRewards());
    }
}
