/*
 * Gives Gson a Date adapter that reads dates from JSON strings or epoch-millisecond numbers and
 * writes them as UTC text with three fractional digits. create returns an adapter only for
 * java.util.Date itself; on a string the adapter tries Gson's own DateTypeAdapter first, then the
 * millisecond and seven-digit patterns. Both SimpleDateFormat fields are built once per factory
 * and shared by every adapter it creates.
 */
package uk.co.eldavik.flexipass.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class FPJsonDateTypeAdapterFactory implements TypeAdapterFactory {
    public final SimpleDateFormat millisFormat;
    public final SimpleDateFormat microsFormat;

    public FPJsonDateTypeAdapterFactory() {
        Locale locale = Locale.US;
        // The 'Z' is quoted, so it is matched as a literal letter rather than as a zone; the
        // formats are set to UTC, which that letter stands for.
        this.millisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", locale);
        this.microsFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSSSSSS'Z'", locale);
        this.millisFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.microsFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(type, "type");
        final TypeAdapter<T> delegate = DateTypeAdapter.FACTORY.create(gson, type);
        // Returning null tells Gson this factory does not handle the type, so it moves on to other
        // factories; the raw type must be exactly Date, so subclasses are not matched.
        if (!Intrinsics.areEqual(type.getRawType(), Date.class)) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<Date>() {

            @Override
            public Date read(JsonReader reader) {
                try {
                    if (reader == null) {
                        return null;
                    }
                    // A JSON null is consumed with nextNull before returning, so the reader moves
                    // on to the following token.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        return null;
                    }
                    if (reader.peek() == JsonToken.STRING) {
                        Date date = (Date) delegate.read(reader);
                        if (date == null) {
                            date = FPJsonDateTypeAdapterFactory.this.millisFormat.parse(reader.nextString());
                        }
                        if (date == null) {
                            date = FPJsonDateTypeAdapterFactory.this.microsFormat.parse(reader.nextString());
                        }
                        return date;
                    } else if (reader.peek() != JsonToken.NUMBER) {
                        return null;
                    } else {
                        return new Date(reader.nextLong());
                    }
                } catch (Throwable thrown) {
                    // read has no throws clause, so this is how an IOException from the reader
                    // leaves the method with its original type.
                    throw rethrowUnchecked(thrown);
                }
            }

            @Override
            public void write(JsonWriter out, Date date) throws IOException {
                Intrinsics.checkNotNullParameter(out, "out");
                if (date == null) {
                    out.nullValue();
                } else {
                    // Output always uses the millisecond pattern in UTC, so 1500 ms past the epoch
                    // ends in ".500Z"; the seven-digit pattern is used only for reading.
                    out.value(FPJsonDateTypeAdapterFactory.this.millisFormat.format(date));
                }
            }

            // Rethrows checked exceptions such as parse errors without wrapping them
            @SuppressWarnings("unchecked")
            private <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
                throw (E) thrown;
            }
        };
    }
}
