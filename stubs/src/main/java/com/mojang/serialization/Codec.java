// Stand-in for DataFixerUpper's Codec: exists only for the tier enums' CODEC fields; nothing encodes here.
package com.mojang.serialization;

public interface Codec<A> {
}
