/*
 * Provides one shared EventHandler instance; handleEvent rejects null data and otherwise also
 * throws, since throw null raises NullPointerException.
 */
package app.config;

import java.util.Objects;

import events.EventData;
import events.EventHandler;

public final class DefaultEventHandler implements EventHandler {
    public static final DefaultEventHandler INSTANCE = new DefaultEventHandler();

    @Override
    public final void handleEvent(EventData data) {
        Objects.requireNonNull(data);
        throw null;
    }
}
