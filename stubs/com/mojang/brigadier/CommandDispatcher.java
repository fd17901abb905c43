/* Stand-in for Brigadier (not part of the mod): only what the mod calls, so it compiles and runs here. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return new LiteralCommandNode<>(command.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(roots, input.trim().split("\\s+"), 0, source, new HashMap<>());
        return context.getCommand().run(context);
    }

    /**
     * Tries each node in order on word i and goes down the first one whose whole remaining line
     * parses, so "/buy 5 diamond" and "/buy diamond" reach different branches. When none fits,
     * the first failure of an argument is reported; another literal is no failure.
     */
    private CommandContext<S> parse(List<ArgumentBuilder<S, ?>> nodes, String[] words, int i, S source,
                                    Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException failure = null;
        for (ArgumentBuilder<S, ?> node : nodes) {
            try {
                Object value = node.parse(words[i]);
                if (value == null) {
                    continue;
                }
                Map<String, Object> parsed = new HashMap<>(arguments);
                parsed.put(node.getName(), value);
                if (i + 1 < words.length) {
                    return parse(node.getArguments(), words, i + 1, source, parsed);
                }
                if (node.getCommand() != null) {
                    return new CommandContext<>(source, parsed, node.getCommand());
                }
                throw new CommandSyntaxException("Unknown or incomplete command");
            } catch (CommandSyntaxException e) {
                failure = failure == null ? e : failure;
            }
        }
        if (failure != null) {
            throw failure;
        }
        throw new CommandSyntaxException((i == 0 ? "Unknown command '" : "Incorrect argument for command '") + words[i] + "'");
    }
}
