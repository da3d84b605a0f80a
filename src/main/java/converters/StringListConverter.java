package converters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the image URI list of a Disco into the text stored in images_uri (a JSON array) and back.
 */
public class StringListConverter {

    private static final Gson GSON = new Gson();

    private static final Type LIST_TYPE = new TypeToken<List<String>>() {}.getType();

    public static String listToString(List<String> list) {
        if (list == null) {
            // Null stays null in both directions, so a missing column round-trips unchanged.
            return null;
        }
        return GSON.toJson(list, LIST_TYPE);
    }

    public static List<String> stringToList(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Any text that is not a JSON array of strings throws JsonSyntaxException and lands in
            // the catch below.
            return GSON.fromJson(value, LIST_TYPE);
        } catch (JsonSyntaxException e) {
            // A single URI, as MIGRATION_5_6 copies it from the old uri_cover column.
            List<String> list = new ArrayList<>();
            list.add(value);
            return list;
        }
    }
}
