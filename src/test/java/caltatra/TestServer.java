package caltatra;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_3222;
import net.minecraft.server.StandInServer;

/**
 * One stand-in server for the whole run: the mod registers its listeners on static events, so it
 * is started once. Tests use players of their own and set the balances they need.
 */
final class TestServer {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static final StandInServer SERVER = start();

    private static StandInServer start() {
        try {
            return new StandInServer(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs console lines and returns what they printed. */
    static String run(String... lines) {
        OUT.reset();
        for (String line : lines) {
            SERVER.handle(line);
        }
        return OUT.toString(StandardCharsets.UTF_8);
    }

    static class_3222 player(String name) {
        return SERVER.player(name);
    }
}
