/*
 * Declares one callback that takes a command name and arguments and returns a boolean.
 */
package app.ads.widget;

import kotlinx.serialization.json.t_2;

import org.jetbrains.annotations.NotNull;

public interface CommandProcessor {

    boolean processCommand(@NotNull String command, @NotNull t_2 arguments);
}
