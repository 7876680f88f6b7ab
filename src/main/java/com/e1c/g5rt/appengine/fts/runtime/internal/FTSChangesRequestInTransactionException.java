package com.e1c.g5rt.appengine.fts.runtime.internal;

/**
 * Check failure if changes requested in transaction
 */
final class FTSChangesRequestInTransactionException extends RuntimeException
{}
