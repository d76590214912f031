package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.b.H;
import com.bumptech.glide.load.j;

public class d implements e<com.bumptech.glide.load.d.e.c_2, byte[]> {
    @Override
    public H<byte[]> a(H<com.bumptech.glide.load.d.e.c_2> toTranscode, j options) {
        return new com.bumptech.glide.load.d.b.b_2(com.bumptech.glide.g.a_2.a(toTranscode.get().b()));
    }
}
