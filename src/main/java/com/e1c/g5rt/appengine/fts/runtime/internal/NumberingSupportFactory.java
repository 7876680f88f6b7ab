/*
 * Dagger factory that builds an ItemChangesWriter around a NumberingService. Each get call fetches
 * the service from the provider and constructs a new writer, so this class caches nothing.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.appengine.core.numbering.runtime.NumberingService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class NumberingSupportFactory implements Factory<ItemChangesWriter>
{
	private final Provider<NumberingService> numberingProvider;

	public NumberingSupportFactory(Provider<NumberingService> p_numberingProvider)
	{
		numberingProvider = p_numberingProvider;
	}

	public ItemChangesWriter createInstance()
	{
		// The provider is queried anew on every call.
		return newInstance(numberingProvider.get());
	}

	public static NumberingSupportFactory create(Provider<NumberingService> p_numberingProvider)
	{
		return new NumberingSupportFactory(p_numberingProvider);
	}

	/**
	 * Lets callers that already hold a NumberingService build a writer without going through a
	 * provider.
	 */
	public static ItemChangesWriter newInstance(NumberingService p_NumberingService)
	{
		return new ItemChangesWriter(p_NumberingService);
	}

	@Override
	public ItemChangesWriter get()
	{
		return createInstance();
	}
}
