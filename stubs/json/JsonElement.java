// Stand-in for the immutable list Play Billing's product-details request takes (the code's name for it).
package json;

import java.util.List;

public final class JsonElement {
    public final List<Object> items;

    public JsonElement(List<Object> items) {
        this.items = items;
    }
}
