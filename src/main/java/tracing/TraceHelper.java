package tracing;

import android.os.Trace;

import text.StringUtils;

public abstract class TraceHelper implements AutoCloseable {
  // Shortens long section names to 124 characters plus an ellipsis.
  public static String truncate(String n) {
    // Results are at most 124 + 3 = 127 characters, the longest name Trace.beginSection accepts.
    return n.length() >= 124 ? n.substring(0, 124) + "..." : n;
  }

  public static void beginSection(String name) {
    Trace.beginSection(StringUtils.sanitize(truncate(name)));
  }
}
