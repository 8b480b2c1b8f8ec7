/*
 * Builds a Gson instance that writes and reads java.util.Date, java.sql.Date and Timestamp as text
 * in one shared pattern. create registers the same adapter class for all three types. When
 * writing, the adapter formats through the shared formatter; when reading, it parses the text and
 * rebuilds the exact date type Gson asks for.
 */
package com.brivivan.sandlife.activity.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class GsonUtil {
    /**
     * One shared SimpleDateFormat, which is not thread safe, so every use is synchronized on it.
     * It uses the device time zone and gives second precision only.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Gson matches registerTypeAdapter by exact type, so each date class needs its own
     * registration, and other Date subclasses are not covered.
     */
    public static Gson create() {
        return new GsonBuilder()
                .registerTypeAdapter(java.util.Date.class, new DateTimeSeri())
                .registerTypeAdapter(Date.class, new DateTimeSeri())
                .registerTypeAdapter(Timestamp.class, new DateTimeSeri())
                .create();
    }

    /**
     * Registered for java.util.Date, java.sql.Date and Timestamp; deserialize returns an instance
     * of the requested type.
     */
    private static class DateTimeSeri implements JsonSerializer<java.util.Date>, JsonDeserializer<java.util.Date> {
        @Override
        public JsonElement serialize(java.util.Date src, Type typeOfT, JsonSerializationContext context) {
            String dateFormatAsString;
            synchronized (format) {
                dateFormatAsString = format.format(src);
            }
            return new JsonPrimitive(dateFormatAsString);
        }

        @Override
        public java.util.Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                java.util.Date parsed;
                synchronized (format) {
                    parsed = format.parse(json.getAsJsonPrimitive().getAsString());
                }
                // typeOfT tells which registered class is wanted, and the parsed millisecond value
                // is copied into that class; a java.util.Date request matches neither check and
                // gets the parsed object itself.
                if (typeOfT == Timestamp.class) {
                    return new Timestamp(parsed.getTime());
                }
                if (typeOfT == Date.class) {
                    return new Date(parsed.getTime());
                }
                return parsed;
            } catch (ParseException e) {
                // Only the message is kept; the ParseException is not attached as the cause.
                throw new JsonParseException(e.getMessage());
            }
        }
    }
}
