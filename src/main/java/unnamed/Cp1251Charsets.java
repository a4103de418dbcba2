/*
 * Resolves windows-1251 once at class load and exposes it under two constant names.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * Used for __WINDOWS_1251__ charset
 */
public abstract class Cp1251Charsets {

    public static final Charset WINDOWS_1251 = Charset.forName("windows-1251");
    public static final Charset CHARSET = WINDOWS_1251;

}
