/*
 * Dagger factory that supplies the full-text index update job as a ScheduledJob. Each get takes an
 * FtsIndexUpdateJob from the injected provider and passes it through
 * FtsModule.provideScheduledJobSpi, which returns it unchanged.
 */
package com.e1c.g5rt.appengine.fts.runtime.component;

import com.e1c.g5rt.appengine.core.scheduledjob.espi.ScheduledJob;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsIndexUpdateJob;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ScheduledJobSpiFactory implements Factory<ScheduledJob> {
    private final Provider<FtsIndexUpdateJob> jobProvider;

    public ScheduledJobSpiFactory(Provider<FtsIndexUpdateJob> jobProvider) {
        this.jobProvider = jobProvider;
    }

    public ScheduledJob createInstance() {
        return proxyProvide(this.jobProvider.get());
    }

    public static ScheduledJobSpiFactory create(Provider<FtsIndexUpdateJob> jobProvider) {
        return new ScheduledJobSpiFactory(jobProvider);
    }

    public static ScheduledJob proxyProvide(FtsIndexUpdateJob job) {
        // A null job makes checkNotNullFromProvides throw, so the exception surfaces here instead
        // of a null entering the scheduled job set.
        return Preconditions.checkNotNullFromProvides(FtsModule.provideScheduledJobSpi(job));
    }

    @Override
    public ScheduledJob get() {
        return createInstance();
    }
}
