/* Part of the backend stand-in: the in-memory tables. A row is a map of column to value; "id" is given on insert. */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private int lastId = 1000;

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** adds a row given as column, value, column, value...; returns it with its new "id" */
    public synchronized Map<String, Object> insert(String table, Object... columnsAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(++lastId));
        for (int i = 0; i + 1 < columnsAndValues.length; i += 2) {
            row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        table(table).add(row);
        return row;
    }

    public synchronized List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** the rows whose column equals the value (compared as text) */
    public List<Map<String, Object>> where(String table, String column, Object value) {
        return where(table, row -> String.valueOf(value).equals(String.valueOf(row.get(column))));
    }

    /** the first row whose column equals the value, or null */
    public Map<String, Object> find(String table, String column, Object value) {
        List<Map<String, Object>> rows = where(table, column, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized boolean delete(String table, Predicate<Map<String, Object>> test) {
        return table(table).removeIf(test);
    }

    synchronized void clear() {
        tables.clear();
    }

    synchronized void load(InputStream in) {
        if (in == null) {
            return;
        }
        Map<String, List<Map<String, Object>>> data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {
                }.getType());
        for (Map.Entry<String, List<Map<String, Object>>> e : data.entrySet()) {
            for (Map<String, Object> row : e.getValue()) {
                table(e.getKey()).add(new LinkedHashMap<>(row));
            }
        }
    }
}
