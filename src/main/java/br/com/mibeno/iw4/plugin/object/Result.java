package br.com.mibeno.iw4.plugin.object;

/**
 * Contains route result states.
 */
public enum Result {

    /**
     * DEFAULT and ERROR both carry code 2, so getCode cannot tell them apart.
     */
    DEFAULT(2),
    SUCCESS(1),
    ERROR(2),
    WARNING(3);

    private final int value;

    private Result(int value) {

        this.value = value;
    }

    /**
     * Gets the enum int value.
     *
     * @return Enum int value.
     */
    public int getCode() {

        return this.value;
    }
}
