/*
 * Localizable message keys, with Russian default texts and one shared Messages instance built by
 * LocalizableFactory. FtsIndexUpdateJob uses job_description as its description.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.e1c.g5.i18n.RuString;

@Localizable
public interface IMessageList
{
    @RuString("Обновление индекса полнотекстового поиска")
    String job_description();

    @RuString("Обновление индекса полнотекстового поиска не возможно в рамках открытой транзакции")
    String cannot_update_index_while_in_transaction();

    IMessageList Messages = LocalizableFactory.create(IMessageList.class);
}
