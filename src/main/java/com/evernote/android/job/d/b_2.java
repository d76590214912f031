package com.evernote.android.job.d;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.content.Context;

import com.evernote.android.job.r;

@TargetApi(26)
public class b_2 extends com.evernote.android.job.c.b_2 {
    public b_2(Context context) {
        super(context, "JobProxy26");
    }

    @Override
    protected JobInfo.Builder a(r request, JobInfo.Builder builder) {
        return builder.setTransientExtras(request.q());
    }

    @Override
    protected JobInfo.Builder a(r request, boolean periodic) {
        return super.a(request, periodic)
                .setRequiresBatteryNotLow(request.A())
                .setRequiresStorageNotLow(request.D());
    }

    @Override
    protected int a(r.d networkType) {
        switch (networkType) {
            case METERED:
                return 4;
            default:
                return super.a(networkType);
        }
    }

    @Override
    protected boolean a(JobInfo jobInfo, r request) {
        return jobInfo != null && jobInfo.getId() == request.k();
    }
}
