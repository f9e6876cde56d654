package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of brigadier's CommandDispatcher: commands are single literals with no arguments.
 */
public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command.getCommand());
    }

    /**
     * Runs the command typed as input, without its slash, for the source and returns what it
     * returns.
     */
    public int execute(String input, S source) {
        Command<S> command = commands.get(input);
        if (command == null) {
            throw new IllegalArgumentException("Unknown command: " + input);
        }
        return command.run(new CommandContext<>(source));
    }
}
