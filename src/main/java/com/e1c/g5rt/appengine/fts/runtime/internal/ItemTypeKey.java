/*
 * Immutable pair of a type id and an item id that identifies one changed item. The constructor
 * rejects a null or empty type id and a null item id.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.UUID;

final class ItemTypeKey {

	ItemTypeKey(String typeId, UUID itemId) {
		G5Preconditions.checkIsNotNullOrEmpty(typeId);
		G5Preconditions.checkArgumentNotNull(itemId);
		
		this.typeId = typeId;
		this.itemId = itemId;
	}
	
	String getTypeId() {
		return this.typeId;
	}
	
	UUID getItemId() {
		return this.itemId;
	}

	private final String typeId;
	
	private final UUID itemId;

}
