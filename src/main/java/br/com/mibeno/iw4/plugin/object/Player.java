package br.com.mibeno.iw4.plugin.object;

import java.util.UUID;

/**
 * Represents a player account: its UUID and, when known, its name.
 */
public class Player {

    private final UUID uuid;
    private final String name;

    /**
     * There is no equals or hashCode, so two Players with the same UUID count as different map
     * keys.
     */
    public Player(UUID uuid, String name) {

        this.uuid = uuid;
        this.name = name;
    }

    /**
     * Gets player UUID.
     *
     * @return Player UUID.
     */
    public UUID getUUID() {

        return this.uuid;
    }

    /**
     * Gets player name.
     *
     * @return Player name, or null when only the UUID is known.
     */
    public String getName() {

        return this.name;
    }
}
