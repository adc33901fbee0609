// Stand-in for the data transport's JobInfoSchedulerService (a JobService); z is a static it keeps.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
    public static int z;
}
