package com.mob.tools.bitmap;

/** Stand-in for MobTools' CacheTrimmer: holds the processor whose caches it would trim. */
class CacheTrimmer {

	final BitmapProcessor processor;

	CacheTrimmer(BitmapProcessor processor) {
		this.processor = processor;
	}
}
