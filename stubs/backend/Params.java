/* Part of the backend stand-in: a request's parameters. */
package backend;

import java.util.Map;

public class Params {
    private final Map<String, String> values;

    Params(Map<String, String> values) {
        this.values = values;
    }

    /** the parameter, "" when absent */
    public String get(String name) {
        String v = values.get(name);
        return v == null ? "" : v.trim();
    }

    public int num(String name, int otherwise) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public boolean has(String name) {
        return !get(name).isEmpty();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
