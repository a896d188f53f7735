/*
 * Writes log entries to Android logcat. The Log method is chosen by the entry's level, entry.e()
 * is the tag and entry.a() is the throwable.
 */
package app.media4;

import android.util.Log;

import lanvozo.F6_2;
import lanvozo.H6_2;
import lanvozo.LogLevel;
import lanvozo.StringUtil;

public class LogcatLogProvider extends H6_2 {

    public LogcatLogProvider(LogLevel level) {

        super();
        h(level);
    }

    @Override
    protected void a(F6_2 entry) {

        String[] lines;
        // Only messages over 2000 characters are split, and only on CRLF. A 2500-character message
        // with no CRLF is still written as one line.
        if (entry.c().length() > 2000) {
            lines = entry.c().split("\\r\\n");
        } else {
            lines = new String[]{ entry.c() };
        }

        for (String line : lines) {

            // Every line gets the same prefix, from H6_2.e applied to entry.g().
            line = StringUtil.format("{0} {1}", H6_2.e(entry.g()), line);

            if (entry.b() == LogLevel.Debug) {
                Log.d(entry.e(), line, entry.a());
            }
            else if (entry.b() == LogLevel.Info) {
                Log.i(entry.e(), line, entry.a());
            }
            else if (entry.b() == LogLevel.Warn) {
                Log.w(entry.e(), line, entry.a());
            }
            else if (entry.b() == LogLevel.Error || entry.b() == LogLevel.Fatal) {
                Log.e(entry.e(), line, entry.a());
            }
            else {
                Log.v(entry.e(), line, entry.a());
            }
        }
    }
}
