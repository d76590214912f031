package com.evernote.android.job.a;

import android.util.Log;

public class e implements f {
    private static volatile f[] a = new f[0];
    private static volatile boolean b = true;
    protected final boolean d;
    protected final String c;

    public e(String tag) {
        this(tag, true);
    }

    public e(String tag, boolean enabled) {
        this.c = tag;
        this.d = enabled;
    }

    public static void a(boolean debug) {
        e.b = debug;
    }

    public void b(String message, Object... args) {
        a(6, this.c, String.format(message, args), null);
    }

    public void a(Throwable t) {
        String message = t.getMessage();
        if (message == null) {
            message = "empty message";
        }
        a(6, this.c, message, t);
    }

    public void a(Throwable t, String message, Object... args) {
        a(6, this.c, String.format(message, args), t);
    }

    public void d(String message, Object... args) {
        a(5, this.c, String.format(message, args), null);
    }

    public void b(Throwable t, String message, Object... args) {
        a(5, this.c, String.format(message, args), t);
    }

    public void c(String message, Object... args) {
        a(4, this.c, String.format(message, args), null);
    }

    public void a(String message, Object... args) {
        a(3, this.c, String.format(message, args), null);
    }

    public void a(String message) {
        a(3, this.c, message, null);
    }

    public void c(String message) {
        a(4, this.c, message, null);
    }

    public void d(String message) {
        a(5, this.c, message, null);
    }

    public void b(String message) {
        a(6, this.c, message, null);
    }

    @Override
    public void a(int priority, String tag, String message, Throwable t) {
        if (this.d) {
            if (b) {
                StringBuilder append = new StringBuilder().append(message);
                Object obj = t == null ? "" : "\n" + Log.getStackTraceString(t);
                Log.println(priority, tag, append.append(obj).toString());
            }
            f[] logSinks = a;
            if (logSinks.length > 0) {
                for (f sink : logSinks) {
                    if (sink != null) {
                        sink.a(priority, tag, message, t);
                    }
                }
            }
        }
    }
}
