/*
 * Enum of value kinds, each storing a private default: zero for numbers, false, the empty
 * ByteString, and null for ENUM and MESSAGE.
 */
package unnamed;

import java.io.Serializable;

public enum ProtoJavaType {
    INT(0),
    LONG(0L),
    FLOAT(0F),
    DOUBLE(0D),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(androidx.datastore.preferences.protobuf.ByteString.EMPTY),
    ENUM(null),
    MESSAGE(null);

    private ProtoJavaType(Serializable defaultDefault){
        this.defaultDefault = defaultDefault;
    }

    private final Object defaultDefault;
}
