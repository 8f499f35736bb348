/*
 * Config listener whose constructor rejects a null ServiceConfig; the volatile static instance
 * field lets threads share one holder.
 */
package app.config;

import service.ServiceConfig;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigHolder implements ConfigListener {
    public static volatile ConfigHolder instance;

    public ConfigHolder(ServiceConfig config) {
        Objects.requireNonNull(config, "null reference");
        new ConcurrentHashMap<>();
    }
}
