package com.github.florent37.shapeofview.a;

import android.graphics.Paint;
import android.graphics.Path;

public interface a_2 {
    boolean a();

    Path b(int viewWidth, int viewHeight);

    Paint b();

    Path c();

    void a(int viewWidth, int viewHeight);
}
