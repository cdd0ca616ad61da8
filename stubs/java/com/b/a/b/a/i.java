package com.b.a.b.a;

/**
 * Stands in for Universal Image Loader's QueueProcessingType under the obfuscated name the app
 * names; com.b.a.b.j maps it to the real type by name.
 */
public enum i {
	FIFO, LIFO
}
