package com.evernote.android.job.c;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.content.Context;

import com.evernote.android.job.r;

@TargetApi(24)
public class b_2 extends com.evernote.android.job.v21.b_2 {
    public b_2(Context context) {
        this(context, "JobProxy24");
    }

    public b_2(Context context, String tag) {
        super(context, tag);
    }

    @Override
    public boolean a(r request) {
        try {
            return a(a().getPendingJob(request.k()), request);
        } catch (Exception e) {
            this.b.a(e);
            return false;
        }
    }

    @Override
    protected JobInfo.Builder b(JobInfo.Builder builder, long interval, long flex) {
        return builder.setPeriodic(interval, flex);
    }

    @Override
    public void c(r request) {
        this.b.d("plantPeriodicFlexSupport called although flex is supported");
        super.c(request);
    }

    @Override
    protected int a(r.d networkType) {
        switch (networkType) {
            case NOT_ROAMING:
                return 3;
            default:
                return super.a(networkType);
        }
    }
}
