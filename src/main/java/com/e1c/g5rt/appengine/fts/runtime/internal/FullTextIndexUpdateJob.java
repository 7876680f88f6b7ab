/*
 * Background job that starts the full-text index lifecycle when it runs. The lifecycle is reached
 * through a Lazy, so it is only created on the first execute. Equality is by identity, and the
 * hash is a constant taken from the job name, which stays consistent with equals.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.appengine.core.backgroundjob.spi.BackgroundJob;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeComponent;
import com.e1c.g5rt.appengine.fts.runtime.FtsLifecycle;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.utils.common.Term;

import dagger.Lazy;

import javax.inject.Inject;

@RuntimeComponent
public final class FullTextIndexUpdateJob implements BackgroundJob {

	@Inject
	FullTextIndexUpdateJob (Lazy<FtsLifecycle> indexUpdaterLazy) {
		// The Lazy keeps FtsLifecycle from being built when the job is registered, only when it is
		// executed.
		this.indexUpdaterLazy = indexUpdaterLazy;
	}

	@SuppressWarnings("nls")
	private static final String JOB_NAME = "UpdateFullTextSearchIndex";

	@SuppressWarnings("nls")
	private static final Term JOB_TERM = Term.term(JOB_NAME, "ОбновлениеИндексаПолнотекстовогоПоиска");

	private final Lazy<FtsLifecycle> indexUpdaterLazy;

	@Override
	public boolean equals(Object other) {
		return this == other;
	}

	@Override
	public Object execute(Object[] arguments) {
		// The arguments are ignored. Each execution calls onStart on the same lifecycle instance
		// that the Lazy cached.
		indexUpdaterLazy.get().onStart();
		return UndefinedG5Type.INSTANCE;
	}

	@Override
	public int hashCode() {
		return JOB_NAME.hashCode();
	}

	@Override
	public Term getTerm() {
		return JOB_TERM;
	}
}
