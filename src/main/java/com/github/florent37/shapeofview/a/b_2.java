package com.github.florent37.shapeofview.a;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class b_2 implements com.github.florent37.shapeofview.a.a_2 {
    protected final Path a = new Path();
    private final Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);

    private a_2 c = null;

    public b_2() {
        b.setColor(Color.BLACK);
        b.setStyle(Paint.Style.FILL);
        b.setAntiAlias(true);
        b.setStrokeWidth(1);
    }

    @Override
    public boolean a() {
        return c != null && c.a();
    }

    @Override
    public Path b(int viewWidth, int viewHeight) {
        return a;
    }

    @Override
    public Paint b() {
        return b;
    }

    protected final Path c(int viewWidth, int viewHeight) {
        if (c != null) {
            return c.a(viewWidth, viewHeight);
        } else {
            return null;
        }
    }

    public void a(a_2 provider) {
        this.c = provider;
    }

    @Override
    public void a(int viewWidth, int viewHeight) {
        a.reset();
        final Path providerPath = c(viewWidth, viewHeight);
        if (providerPath != null) {
            a.set(providerPath);
        }
    }

    @Override
    public Path c() {
        return this.a;
    }

    public interface a_2 {
        Path a(int viewWidth, int viewHeight);

        boolean a();
    }
}
