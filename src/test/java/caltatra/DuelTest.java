/*
 * Plays whole duels through chat commands: the invite, the accept with its stakes, settlement on
 * death, declining, and refusals on self-challenge or short balances.
 */
package caltatra;

import static caltatra.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DuelTest {
    @Test
    void theSurvivorTakesBothStakes() {
        // Death coins are set to 0 so that the death loss does not change the payout figures.
        run("join ava", "join bo", "/setcoins ava 100", "/setcoins bo 100", "/setdeadcoins 0");
        assertEquals("[ava] Duel invite sent to bo for 40 coins.\n[bo] ava challenged you to a duel for 40 coins.\n"
                + "[bo] Type /duel accept or /duel decline.\n", run("ava: /duel bo 40"));
        String started = "Duel started: ava vs bo for 40 coins each. The survivor takes 80.\n";
        assertEquals("[ava] " + started + "[bo] " + started, run("bo: /duel accept"));
        // 100 - 40 taken when the duel started.
        assertEquals("[ava] You have 60 coins!\n", run("ava: /coins"));

        String won = "ava won the duel against bo and takes 80 coins.\n";
        assertEquals("[ava] " + won + "[bo] " + won, run("die bo by ava"));
        // The winner has 60 + 80 = 140; the loser keeps 60, because the stake was already paid.
        assertEquals("[ava] You have 140 coins!\n[bo] You have 60 coins!\n", run("ava: /coins", "bo: /coins"));
    }

    @Test
    void declineAndAcceptWithoutAnInvite() {
        run("join ava", "join bo", "/setcoins ava 100", "/setcoins bo 100", "ava: /duel bo 10");
        // Declining consumes the invite, so both the accept and the second decline that follow
        // find none.
        assertEquals("[ava] bo declined your duel.\n[bo] Duel declined.\n", run("bo: /duel decline"));
        assertEquals("[bo] You have no pending duel invite.\n", run("bo: /duel accept"));
        assertEquals("[bo] You have no pending duel invite.\n", run("bo: /duel decline"));
    }

    @Test
    void acceptIsRefusedWhenABalanceFellBelowTheStake() {
        // The challenger drops to 49, below the stake of 50, after the invite was sent.
        run("join ava", "join bo", "/setcoins ava 100", "/setcoins bo 100", "ava: /duel bo 50", "/setcoins ava 49");
        assertEquals("[bo] ava does not have enough coins for this duel.\n", run("bo: /duel accept"));
        // The refused accept took nothing from either balance.
        assertEquals("[ava] You have 49 coins!\n[bo] You have 100 coins!\n", run("ava: /coins", "bo: /coins"));
    }

    @Test
    void duelIsRefusedAgainstYourselfOrAPlayerWhoCannotCoverTheStake() {
        run("join ava", "join bo", "/setcoins ava 100", "/setcoins bo 5");
        assertEquals("[ava] error: You cannot challenge yourself.\n", run("ava: /duel ava 10"));
        // 5 coins cannot cover a stake of 10, so the invite itself is refused.
        assertEquals("[ava] error: bo does not have enough coins for this duel.\n", run("ava: /duel bo 10"));
    }
}
