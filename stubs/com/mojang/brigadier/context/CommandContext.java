// Stand-in for Brigadier (stubs/): the source and parsed arguments of one command run.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public void put(String name, Object value) {
        arguments.put(name, value);
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        // A wrong type throws ClassCastException here, where Brigadier throws
        // IllegalArgumentException.
        return clazz.cast(arguments.get(name));
    }
}
