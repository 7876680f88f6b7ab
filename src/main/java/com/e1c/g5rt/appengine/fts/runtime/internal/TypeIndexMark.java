/*
 * Pairs a type id, which must be non-empty, with an optional last indexed item id that is null
 * when the row has none.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.UUID;

final class TypeIndexMark {

	TypeIndexMark(String typeId, @Nullable UUID lastIndex) {
		G5Preconditions.checkIsNotNullOrEmpty(typeId, "TypeId should not be null or empty.");
		
		this.typeId = typeId;
		this.lastIndex = lastIndex;
	}

	String getTypeId() {
		return this.typeId;
	}
	
	UUID getLastIndex() {
		return this.lastIndex;
	}
	
	private final String typeId;
	
	private UUID lastIndex;

}
