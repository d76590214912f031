package com.evernote.android.job.a;

public interface c_2 {
    public static final c_2 a = new b_2();

    long currentTimeMillis();

    long elapsedRealtime();
}
