// Stand-in for Minecraft's CompoundTag: a string-keyed map of tags (tag type 10).
package net.minecraft.nbt;

import java.util.*;
import org.jetbrains.annotations.Nullable;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	@Override
	public byte getId() {
		return 10;
	}

	@Nullable
	public Tag m_128365_(String key, Tag value) {
		if (value == null) {
			throw new NullPointerException("Invalid null NBT value with key " + key);
		}
		return tags.put(key, value);
	}

	public byte getTagType(String key) {
		Tag tag = tags.get(key);
		return tag == null ? 0 : tag.getId();
	}

	public boolean m_128441_(String key) {
		return tags.containsKey(key);
	}

	public boolean m_128425_(String key, int tagType) {
		int type = getTagType(key);
		return type == tagType || (tagType == 99 && type >= 1 && type <= 6);
	}

	public void m_128473_(String key) {
		tags.remove(key);
	}

	public boolean m_128456_() {
		return tags.isEmpty();
	}

	public void putByte(String key, byte value) {
		tags.put(key, ByteTag.valueOf(value));
	}

	public void putShort(String key, short value) {
		tags.put(key, ShortTag.valueOf(value));
	}

	public void m_128405_(String key, int value) {
		tags.put(key, IntTag.valueOf(value));
	}

	public void m_128356_(String key, long value) {
		tags.put(key, LongTag.valueOf(value));
	}

	public void m_128350_(String key, float value) {
		tags.put(key, FloatTag.valueOf(value));
	}

	public void putString(String key, String value) {
		tags.put(key, StringTag.m_129297_(value));
	}

	public void m_128379_(String key, boolean value) {
		putByte(key, (byte) (value ? 1 : 0));
	}

	public void putIntArray(String key, int[] value) {
		tags.put(key, new IntArrayTag(value));
	}

	public void m_128362_(String key, UUID value) {
		long most = value.getMostSignificantBits();
		long least = value.getLeastSignificantBits();
		putIntArray(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
	}

	public boolean m_128403_(String key) {
		return tags.get(key) instanceof IntArrayTag array && array.getAsIntArray().length == 4;
	}

	public UUID m_128342_(String key) {
		int[] ints = tags.get(key) instanceof IntArrayTag array ? array.getAsIntArray() : new int[0];
		if (ints.length != 4) {
			throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + ints.length);
		}
		return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
	}

	private Number number(String key) {
		return tags.get(key) instanceof NumericTag tag ? tag.getAsNumber() : 0;
	}

	public byte getByte(String key) {
		return number(key).byteValue();
	}

	public int m_128451_(String key) {
		return number(key).intValue();
	}

	public long m_128454_(String key) {
		return number(key).longValue();
	}

	public float m_128457_(String key) {
		return number(key).floatValue();
	}

	public boolean m_128471_(String key) {
		return getByte(key) != 0;
	}

	public String getString(String key) {
		return tags.get(key) instanceof StringTag tag ? tag.getAsString() : "";
	}

	public CompoundTag m_128469_(String key) {
		return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
	}

	public ListTag m_128437_(String key, int elementType) {
		if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) {
			return list;
		}
		return new ListTag();
	}

	@Override
	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((key, value) -> copy.tags.put(key, value.m_6426_()));
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CompoundTag tag && tags.equals(tag.tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("{");
		// Keys are written exactly as stored; real SNBT output quotes any key holding characters
		// outside its simple set.
		tags.forEach((key, value) -> text.append(text.length() > 1 ? "," : "").append(key).append(':').append(value));
		return text.append('}').toString();
	}
}
