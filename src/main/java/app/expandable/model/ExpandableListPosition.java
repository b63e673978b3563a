package app.expandable.model;

import java.util.ArrayList;

/**
	 * Container for an expandable list position. There are two types
	 * of ExpandableListPositions: group and child. A group type only
	 * refers to a parent element while a child type refers to a child
	 * element. This wrapper class handles both parent and child
	 * elements.
	 */
	public class ExpandableListPosition {

		public int groupPos;
		/**
		 * The child position; -1 for a group position.
		 */
		public int childPos;

		public int flatListPos;

		/**
		 * The item type: 2 for a group, 1 for a child.
		 */
		public int type;

		/**
		 * Obtains an ExpandableListPosition object from the pool
		 * @return An ExpandableListPosition object
		 */
		public static ExpandableListPosition obtain() {
			// Locks the pool list so that two concurrent calls cannot take the same instance.
			synchronized (pool) {
                if (pool.size() <= 0) return new ExpandableListPosition();

				ExpandableListPosition pos = pool.remove(0);
				// Recycled instances are reset to zero, not to -1. Callers must set every field,
				// because zero is also a valid group or child position.
				pos.groupPos = 0;
				pos.childPos = 0;
				pos.flatListPos = 0;
				pos.type = 0;

				return pos;
			}
		}
		/**
		 * The 5 is only an initial capacity, and nothing here limits the size.
		 */
		public static ArrayList<ExpandableListPosition> pool = new ArrayList<>(5);

		@Override
        public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null) return false;
			// Exact class comparison, so an instance of a subclass never equals an instance of
			// this class.
			if (ExpandableListPosition.class != o.getClass()) return false;

			ExpandableListPosition that = (ExpandableListPosition) o;

			if (groupPos != that.groupPos) return false;
			if (childPos != that.childPos) return false;
			if (flatListPos != that.flatListPos) return false;
			return type == that.type;
		}

		@Override
        public int hashCode() {
			// Combines the same four fields that equals compares, which keeps hashCode consistent
			// with equals.
			int result = groupPos;
			result = 31 * result + childPos;
			result = 31 * result + flatListPos;
			result = 31 * result + type;
			return result;
		}

		@Override
        public String toString() {
			return "ExpandableListPosition{" +
					"groupPos=" + groupPos +
					", childPos=" + childPos +
					", flatListPos=" + flatListPos +
					", type=" + type +
					'}';
		}

	}
