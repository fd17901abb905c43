/*
 * Keeps a map from normalized short names to ids, read from the "aliases" object of a JSON file
 * under "config". The map is filled when the class initialises and again on each load() call. If
 * the file is absent, it is first written with one entry per id from
 * class_7923.field_41178.method_10235(), keyed by the text after the colon. Both stored keys and
 * lookup input go through normalizeAlias, so "Oak Log", "oak-log" and "oak_log" all reach the same
 * entry.
 */
package caltatra.commands;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ShopCatalog {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE_PATH = Path.of("config", "coin-systhem-shop-items.json");
    /**
     * Keys are always stored in normalized form, and the map is emptied and refilled by load;
     * getAliases only wraps it, so callers see later reloads.
     */
    private static final Map<String, class_2960> ALIASES = new HashMap<>();

    static {
        load();
    }

    public static void load() {
        try {
            ensureFileExists();
            String json = Files.readString(FILE_PATH, StandardCharsets.UTF_8);
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();

            // Reached only after the file is read and parsed as an object, and the catch also
            // empties the map, so any failure leaves no aliases. A missing or non-object "aliases"
            // member leaves the map empty too.
            ALIASES.clear();
            if (root.has("aliases") && root.get("aliases").isJsonObject()) {
                JsonObject aliases = root.getAsJsonObject("aliases");
                for (String key : aliases.keySet()) {
                    // A value that is an object or array throws out to the outer catch and empties
                    // the whole map. An id string for which method_12829 returns null skips only
                    // that key.
                    String rawId = aliases.get(key).getAsString();
                    class_2960 id = class_2960.method_12829(rawId);
                    if (id != null) {
                        // Keys that normalize alike, such as "Oak Log" and "oak_log", collide
                        // here, and the later one in key order wins.
                        ALIASES.put(normalizeAlias(key), id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ALIASES.clear();
        }
    }

    public static class_2960 resolveAlias(String input) {
        return ALIASES.get(normalizeAlias(input));
    }

    public static String getDisplayName(class_2960 id) {
        // Drops everything up to the first colon: "minecraft:oak_log" gives "oak_log", and text
        // with no colon is returned whole.
        String s = id.toString();
        int i = s.indexOf(':');
        return i >= 0 ? s.substring(i + 1) : s;
    }

    public static Map<String, class_2960> getAliases() {
        return Collections.unmodifiableMap(ALIASES);
    }

    /**
     * Null becomes the empty string. Otherwise the value is trimmed, lower-cased in the default
     * locale, and spaces and hyphens become underscores, so " Oak-Log " gives "oak_log".
     */
    private static String normalizeAlias(String value) {
        if (value == null) {
            return "";
        }

        return value.trim()
                .toLowerCase()
                .replace(' ', '_')
                .replace('-', '_');
    }

    private static void ensureFileExists() throws IOException {
        if (Files.exists(FILE_PATH)) {
            return;
        }

        Files.createDirectories(FILE_PATH.getParent());
        JsonObject root = new JsonObject();
        root.add("aliases", generateDefaultAliases());
        Files.writeString(FILE_PATH, GSON.toJson(root), StandardCharsets.UTF_8);
    }

    private static JsonObject generateDefaultAliases() {
        JsonObject aliases = new JsonObject();

        // Null ids, the air id and blank paths are skipped. Keys are written raw and are
        // normalized only when read back in load.
        for (class_2960 id : class_7923.field_41178.method_10235()) {
            if (id == null) {
                continue;
            }

            String namespacedId = id.toString();
            if ("minecraft:air".equals(namespacedId)) {
                continue;
            }

            String path = id.method_12832();
            if (path == null || path.isBlank()) {
                continue;
            }

            // Примечание: при одинаковом path у нескольких модов будет перезапись.
            aliases.addProperty(path, namespacedId);
        }

        return aliases;
    }
}
