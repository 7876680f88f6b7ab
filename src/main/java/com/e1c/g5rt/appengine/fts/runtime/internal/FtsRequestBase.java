/*
 * Base for full-text search requests: it holds the metadata types provider, search context source
 * and runtime API passed in at construction and gives subclasses shared helpers. Entity keys are
 * built as "<kind unique id>:<uuid>" by describeEntity and buildUniqueKey, and parseUuid reads
 * them back from the trailing UUID text. Each request also gets request info and the current
 * search context from here.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5.fts.fcl.api.CommonRequestInfo;
import com.e1c.g5.fts.fcl.api.ISearchContext;
import com.e1c.g5.fts.fcl.api.LocaleId;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypesProvider;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApi;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeComponent;
import com.e1c.g5rt.appengine.fts.runtime.SearchContextSource;

import java.util.UUID;

@RuntimeComponent
abstract class FtsRequestBase {

	protected final MetadataTypesProvider typesProvider;
	protected final SearchContextSource searchContextSource;
	protected final RuntimeApi runtimeApi;

	protected FtsRequestBase(MetadataTypesProvider typesProvider, SearchContextSource searchContextSource, RuntimeApi runtimeApi) {
		this.typesProvider = typesProvider;
		this.searchContextSource = searchContextSource;
		this.runtimeApi = runtimeApi;
	}

	protected EntityKind findEntityKind(String typeId) {
		// The cast assumes the id names an entity kind; a type of any other kind fails here with
		// ClassCastException.
		return (EntityKind) typesProvider.findType(typeId);
	}

	protected CommonRequestInfo buildRequestInfo() {
		// The locale is always fixed to Russian (ru/RU). Only the time zone follows the runtime,
		// and it is read again on every call.
		return CommonRequestInfo.builder()
				.setLocaleId(
						LocaleId.builder()
								.setLanguage("ru") //$NON-NLS-1$
								.setCountry("RU") //$NON-NLS-1$
								.build())
				.setTimezoneId(runtimeApi.getTimeZone()
						.getId())
				.build();
	}

	protected String describeEntity(Entity ent) {
		return buildUniqueKey(ent.getKind(), ent.getIdentity());
	}

	protected String buildUniqueKey(EntityKind kind, Object identity) {
		// For example, a kind whose unique id is K and a UUID identity give "K:" followed by the
		// 36-character UUID text.
		return kind.getUniqueId() + ":" + uuidToString(identity); //$NON-NLS-1$
	}

	protected static String uuidToString(Object identity) {
		// Only UUID identities are supported, so any other identity type throws
		// UnsupportedOperationException.
		if (identity instanceof UUID) {
			return identity.toString();
		}
		throw new UnsupportedOperationException();
	}

	protected UUID parseUuid(String uuidKey) {
		// The last 36 characters must be the UUID, with at least a one-character kind id and a
		// colon before it, hence 38. The prefix itself is never checked.
		if (uuidKey.length() < 38) {
			throw new IllegalArgumentException();
		}
		return UUID.fromString(uuidKey.substring(uuidKey.length() - 36));
	}

	protected ISearchContext getSearchContext() {
		return searchContextSource.getSearchContext();
	}
}
