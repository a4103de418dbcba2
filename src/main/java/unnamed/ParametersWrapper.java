/*
 * A StringValuesImpl that also implements Parameters and prints as "Parameters " followed by the
 * result of a().
 */
package unnamed;

import java.util.Map;

public final class ParametersWrapper extends StringValuesImpl implements Parameters {
    @Override
    public final String toString() {
        return "Parameters " + this.a();
    }

    public ParametersWrapper(boolean flag, Map values) {
        super(flag, values);
    }
}
