// Stand-in for the immutable-list factory (ImmutableList.of) Play Billing's callers use (the code's name for it).
package json;

import java.util.Collections;

public final class JsonConverter {
    public static JsonElement toJsonObject(Object item) {
        return new JsonElement(Collections.singletonList(item));
    }
}
