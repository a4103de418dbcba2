/*
 * Single Function1 that picks one of many unrelated mappings by the kind fixed at construction:
 * string checks, field extraction, debug text, builder configuration, SQL result reading and type
 * rendering. invoke casts the argument to the type that kind expects, so a wrong argument type
 * throws ClassCastException, and most kinds also fail on null. Every throwable, checked or not,
 * leaves through sneakyThrow unchanged. The two-argument constructor ignores its second argument.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class MappingFunction implements Function1 {
    public final int kind;

    public MappingFunction(int i) {
        this.kind = i;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        try {
            EmptyItems emptyItems = EmptyItems.INSTANCE;
            UnitSingleton unit = UnitSingleton.INSTANCE;
            // Stays null for paths that assign nothing, which case 2, case 19 and the default case
            // can return.
            Object result = null;
            switch (this.kind) {
                case 0: {
                    String str = (String) obj;
                    str.getClass();
                    return StringUtils.endsWith(str, ".apk", true);
                }
                case 1:
                    return ((ValueHolder) obj).value;
                case 2: {
                    ParameterNode node = (ParameterNode) obj;
                    node.getClass();
                    Node parent = node.parent;
                    // Returns the parent only when it is itself a ParameterNode, otherwise null.
                    return parent instanceof ParameterNode ? (ParameterNode) parent : result;
                }
                case 3: {
                    ParameterNode node = (ParameterNode) obj;
                    node.getClass();
                    // For example, name "id" with value 5 gives "id=5".
                    return node.name + "=" + node.value;
                }
                case 4: {
                    Map.Entry entry = (Map.Entry) obj;
                    entry.getClass();
                    Object value = entry.getValue();
                    // Byte arrays are joined with ", " so their contents show; any other value
                    // goes through String.valueOf, so null prints as "null".
                    String str = value instanceof byte[] ? ArrayUtils.joinToString((byte[]) value, ", ", null, 56)
                            : String.valueOf(entry.getValue());
                    // For example, a key named "theme" with value "dark" gives "  theme = dark",
                    // indented by two spaces.
                    return "  " + ((PreferenceKey) entry.getKey()).name + " = " + str;
                }
                case 5: {
                    JsonConfig config = (JsonConfig) obj;
                    config.getClass();
                    // Mutates the given builder in place and returns Unit rather than a new
                    // object.
                    config.explicitNulls = false;
                    config.encodeDefaults = false;
                    config.ignoreUnknownKeys = true;
                    return unit;
                }
                case 6: {
                    ((InitScope) obj).getClass();
                    return unit;
                }
                case 7: {
                    Clock clock = (Clock) obj;
                    clock.getClass();
                    clock.invoke();
                    return unit;
                }
                case 8: {
                    Object[] args = new Object[1];
                    Byte b = (Byte) obj;
                    args[0] = b;
                    b.byteValue();
                    // Formatter prints a Byte in hex as unsigned, so 10 gives "0a" and -1 gives
                    // "ff"; case 9 does the same.
                    return String.format("%02x", Arrays.copyOf(args, 1));
                }
                case 9: {
                    Object[] args = new Object[1];
                    Byte b = (Byte) obj;
                    args[0] = b;
                    b.byteValue();
                    return String.format("%02x", Arrays.copyOf(args, 1));
                }
                case 10: {
                    String str = (String) obj;
                    return unit;
                }
                case 11: {
                    ((Context) obj).getClass();
                    return emptyItems;
                }
                case 12: {
                    TreeElement element = (TreeElement) obj;
                    element.getClass();
                    StringBuilder builder = StringBuilderPool.acquire();
                    // The text is produced by walking the element tree and appending into a pooled
                    // builder, and release turns that builder into the result.
                    StaticHelpers.traverse(new AppendingConsumer(3, builder), element);
                    return StringBuilderPool.release(builder);
                }
                case 13: {
                    ValueHolder holder = (ValueHolder) obj;
                    holder.getClass();
                    return holder.value;
                }
                case 14: {
                    ((String) obj).getClass();
                    return unit;
                }
                case 15: {
                    ((InputScope) obj).getClass();
                    // Kind 15 always throws once the argument passes the null check.
                    throw new UnsupportedOperationError(0);
                }
                case 16: {
                    ValueSupplier supplier = (ValueSupplier) obj;
                    supplier.getClass();
                    return supplier.get();
                }
                case 17: {
                    ((ScreenState) obj).getClass();
                    return emptyItems;
                }
                case 18: {
                    ((ListScope) obj).getClass();
                    return emptyItems;
                }
                case 19: {
                    LinkedSource source = (LinkedSource) obj;
                    source.getClass();
                    Iterable iterable = source.getItems();
                    if (iterable != null) {
                        // The list is presized from sizeOrDefault with 10 as the fallback. Each
                        // item is paired with the source URL, and the result is null when the
                        // source has no items.
                        ArrayList list = new ArrayList(CollectionUtils.sizeOrDefault(iterable, 10));
                        result = list;
                        for (SourceItem item : (Iterable<SourceItem>) iterable) {
                            list.add(new SourceItemWithUrl(item, source.getUrl()));
                        }
                    }
                    return result;
                }
                case 20: {
                    ResultWrapper wrapper = (ResultWrapper) obj;
                    wrapper.getClass();
                    return wrapper.getResult();
                }
                case 21: {
                    ContentHolder holder = (ContentHolder) obj;
                    holder.getClass();
                    return holder.getContent();
                }
                case 22:
                    // True only for a null argument.
                    return obj == null;
                case 23:
                    return ((StatusItem) obj).getState();
                case 24: {
                    ((CallContext) obj).getClass();
                    return Factories.create();
                }
                case 25: {
                    Resources resources = (Resources) obj;
                    resources.getClass();
                    // Night mode is active
                    return (resources.getConfiguration().uiMode & 0x30) == 32;
                }
                case 26: {
                    SqlConnection connection = (SqlConnection) obj;
                    connection.getClass();
                    SqlStatement statement = connection.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
                    ArrayList list;
                    try {
                        list = new ArrayList();
                        while (statement.step()) {
                            list.add(statement.getText(0));
                        }
                    } finally {
                        // Closing in finally releases the statement even when stepping or reading
                        // a column throws.
                        statement.close();
                    }
                    return list;
                }
                case 27: {
                    SqlStatement statement = (SqlStatement) obj;
                    statement.getClass();
                    // Returns whether the step produced a row.
                    return statement.step();
                }
                case 28: {
                    SqlStatement statement = (SqlStatement) obj;
                    statement.getClass();
                    IdSetBuilder builder = new IdSetBuilder();
                    while (statement.step()) {
                        // The long column is narrowed to int, so values outside int range wrap.
                        builder.add((int) statement.getLong(0));
                    }
                    return builder.build();
                }
                default: {
                    TypeProjection projection = (TypeProjection) obj;
                    projection.getClass();
                    Variance variance = projection.variance;
                    TypeRef type = projection.type;
                    // A null variance renders as the star projection "*". Otherwise ordinal 0
                    // keeps the bare type, 1 prefixes "in " and 2 prefixes "out ", so ordinal 2
                    // with type "String" gives "out String", and a null type renders as "null".
                    if (variance == null) {
                        result = "*";
                    } else {
                        String str = type != null ? type.render(true) : String.valueOf(type);
                        int ordinal = variance.ordinal();
                        if (ordinal == 0) {
                            result = str;
                        } else if (ordinal == 1) {
                            result = "in ".concat(str);
                        } else if (ordinal == 2) {
                            result = "out ".concat(str);
                        } else {
                            // Any other ordinal goes to noBranchMatched, and result stays null if
                            // that returns.
                            Failures.noBranchMatched();
                        }
                    }
                    return result;
                }
            }
        } catch (Throwable th) {
            // Rethrows the original throwable without wrapping, so checked exceptions reach
            // callers even though invoke declares none.
            throw sneakyThrow(th);
        }
    }

    /**
     * The second argument is not stored.
     */
    public MappingFunction(int i, Object obj) {
        this.kind = i;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
