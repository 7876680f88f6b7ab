package com.e1c.g5rt.appengine.fts.runtime;

import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;

/**
 * Для создания и удаления полнотекстового поиска в приложении
 *
 */
@RuntimeScope
public interface FtsLifecycle {

    /**
     * Запускает полнотекстовый поиск приложения.
     */
    void onStart();

    /**
     * Останавливает полнотекстовый поиск приложения.
     */
    void onStop();
}
