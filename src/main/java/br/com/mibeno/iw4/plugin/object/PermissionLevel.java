package br.com.mibeno.iw4.plugin.object;

/**
 * Contains core-level permission nodes.
 */
public enum PermissionLevel {

    /**
     * Levels rise with privilege, so getLevel values can be compared numerically.
     */
    PLAYER(0),
    ADMIN(1),
    OP(2);

    private final int value;

    private PermissionLevel(int value) {

        this.value = value;
    }

    /**
     * Gets the enum int value.
     *
     * @return Enum int value.
     */
    public int getLevel() {

        return this.value;
    }
}
