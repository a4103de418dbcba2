/*
 * ContentBlock holding a non-null string; equality and the hash code depend only on that string,
 * and the string form is Text(value=...).
 */
package unnamed;

public final class TextValue implements ContentBlock {
    public final String value;

    public TextValue(String str) {
        // getClass throws when str is null, so value is never null and hashCode needs no null
        // check.
        str.getClass();
        this.value = str;
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return TextUtil.concat("Text(value=", this.value, ")");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextValue)) {
            return false;
        }
        return EqualityUtil.areEqual(this.value, ((TextValue) obj).value);
    }
}
