package com.e1c.g5rt.appengine.fts.runtime;

/**
 * Ошибка fts-движка
 *
 */
public class FTSException extends RuntimeException {
    /**
     * Конструктор
     *
     * @param message сообщение об ошибке
     */
    public FTSException(String message) {
        // Unchecked, so search and indexing callers need not declare or catch it.
        super(message);
    }

    /**
     * Конструктор
     *
     * @param message сообщение об ошибке
     * @param cause причина исключения
     */
    public FTSException(String message, Throwable cause) {
        // Keeps the underlying failure as the cause so its stack trace is not lost.
        super(message, cause);
    }
}
