/*
 * Serializable named logger base whose deserialized form is replaced by the logger named NOP from
 * LogFactory.
 */
package unnamed;

import java.io.Serializable;

public abstract class NopCommand implements NamedLog, Serializable {
    private static final long serialVersionUID = 7535258609338176893L;

    protected String name;

    public Object readResolve() {
        return LogFactory.getLogger("NOP");
    }
}
