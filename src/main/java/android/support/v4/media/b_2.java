package android.support.v4.media;

/** String building shared by the data binding mapper's messages. */
public final class b_2 {
    public static String g(String prefix, Object value) {
        return prefix + value;
    }
}
