// Stand-in for Minecraft's ListTag: a list of tags that all share one type (tag type 9).
package net.minecraft.nbt;

import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();
	private byte type;

	public byte getElementType() {
		return type;
	}

	private void accept(Tag tag) {
		if (tag.getId() == 0) {
			throw new UnsupportedOperationException("Invalid end tag in list");
		}
		if (type == 0 || list.isEmpty()) {
			type = tag.getId();
		} else if (type != tag.getId()) {
			throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
		}
	}

	@Override
	public Tag get(int index) {
		return list.get(index);
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public Tag set(int index, Tag tag) {
		// With one element or none, any tag replaces the element type unchecked; the real list
		// throws on a mismatched or end tag.
		if (list.size() > 1) {
			accept(tag);
		} else {
			type = tag.getId();
		}
		return list.set(index, tag);
	}

	@Override
	public void add(int index, Tag tag) {
		accept(tag);
		list.add(index, tag);
	}

	@Override
	public Tag remove(int index) {
		Tag removed = list.remove(index);
		if (list.isEmpty()) {
			type = 0;
		}
		return removed;
	}

	public CompoundTag m_128728_(int index) {
		return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
	}

	public String m_128778_(int index) {
		if (index < 0 || index >= list.size()) {
			return "";
		}
		Tag tag = list.get(index);
		return tag.getId() == 8 ? tag.getAsString() : tag.toString();
	}

	@Override
	public byte getId() {
		return 9;
	}

	@Override
	public ListTag m_6426_() {
		ListTag copy = new ListTag();
		list.forEach(tag -> copy.add(tag.m_6426_()));
		return copy;
	}

	@Override
	public String toString() {
		return "[" + String.join(",", list.stream().map(Tag::toString).toList()) + "]";
	}
}
