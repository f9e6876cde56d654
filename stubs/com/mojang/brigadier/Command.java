package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

/**
 * Stand-in of brigadier's Command: what a registered command runs.
 */
@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context);
}
