/*
 * Shared singleton returned where no value is produced; its toString gives kotlin.Unit.
 */
package unnamed;

public final class UnitSingleton {
    public static final UnitSingleton INSTANCE = new UnitSingleton();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
