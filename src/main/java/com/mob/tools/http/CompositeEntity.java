/*
 * Joins several entities into one body in the order they were added. The stream chains each
 * child's stream, and the length is the sum of the children's lengths.
 */
package com.mob.tools.http;

import java.io.InputStream;
import java.util.ArrayList;

public final class CompositeEntity extends AbstractStreamEntity {
	private ArrayList<AbstractStreamEntity> entities;
	
	public CompositeEntity() {
		entities = new ArrayList<AbstractStreamEntity>();
	}
	
	public final CompositeEntity add(AbstractStreamEntity entity) {
		entities.add(entity);
		return this;
	}
	
	/**
	 * Children's streams are opened directly, so their own offsets and listeners have no effect.
	 */
	protected final InputStream openStream() {
		ChainedInputStream ret = new ChainedInputStream();
		for (AbstractStreamEntity entity : entities) {
			ret.add(entity.openStream());
		}
		return ret;
	}
	
	protected final long contentLength() {
		long ret = 0;
		for (AbstractStreamEntity entity : entities) {
			ret += entity.contentLength();
		}
		return ret;
	}
	
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		for (AbstractStreamEntity entity : entities) {
			// A child whose toString returns null, such as an empty ByteBufferEntity, adds the
			// text null.
			builder.append(entity.toString());
		}
		return builder.toString();
	}
	
}
