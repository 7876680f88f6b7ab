/*
 * Dagger factory for TextSearchIndexer. Each get call takes one value from each of four providers
 * (transaction manager, lock acquirer, executor and change writer) and passes them to a new
 * indexer. Nothing is cached between calls, so each call yields a separate instance. The static
 * newInstance accepts the lock acquirer and the writer typed as Object and casts them back to
 * their concrete types.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TextSearchIndexerFactory implements Factory<TextSearchIndexer>
{
	/**
	 * One provider per constructor dependency, queried again on every createInstance call.
	 */
	private final Provider<TransactionManager> transactionProvider;
	private final Provider<FtsLockAcquirer> lockServiceProvider;
	private final Provider<ITreeSqlExecutor> executorProvider;
	private final Provider<ItemChangesWriter> indexWriterProvider;

	public TextSearchIndexerFactory(Provider<TransactionManager> p_transactionProvider,
									Provider<FtsLockAcquirer> p_lockServiceProvider,
									Provider<ITreeSqlExecutor> p_executorProvider,
									Provider<ItemChangesWriter> p_indexWriterProvider)
	{
		transactionProvider = p_transactionProvider;
		lockServiceProvider = p_lockServiceProvider;
		executorProvider = p_executorProvider;
		indexWriterProvider = p_indexWriterProvider;
	}

	public TextSearchIndexer createInstance()
	{
		// The argument order matches the indexer constructor: transaction manager, lock acquirer,
		// executor, writer.
		return newInstance(transactionProvider.get(), lockServiceProvider.get(),
						   executorProvider.get(), indexWriterProvider.get());
	}

	public static TextSearchIndexerFactory create(Provider<TransactionManager> p_transactionProvider,
												  Provider<FtsLockAcquirer> p_lockServiceProvider,
												  Provider<ITreeSqlExecutor> p_executorProvider,
												  Provider<ItemChangesWriter> p_indexWriterProvider)
	{
		return new TextSearchIndexerFactory(p_transactionProvider, p_lockServiceProvider, p_executorProvider, p_indexWriterProvider);
	}

	/**
	 * The two Object parameters must be an FtsLockAcquirer and an ItemChangesWriter. Any other
	 * type fails with a ClassCastException during the cast.
	 */
	public static TextSearchIndexer newInstance(TransactionManager p_transactionManager,
												Object p_lockService,
												ITreeSqlExecutor p_executor,
												Object p_indexWriter)
	{
		return new TextSearchIndexer(p_transactionManager, (FtsLockAcquirer) p_lockService, p_executor, (ItemChangesWriter) p_indexWriter);
	}

	@Override
	public TextSearchIndexer get()
	{
		return createInstance();
	}
}
