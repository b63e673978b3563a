package app.expandable.model;

import java.util.List;

/**
 * Maps flat adapter positions to group/child positions. Index i of expanded must refer to the
 * group at index i of groups.
 */
public class ExpandableListIndex {
		/**
		 * Expanded state of each group, initialized in the constructor.
		 */
		public boolean expanded[];

		/**
		 * The expandable groups
		 */
		public List<? extends ExpandableGroup> groups;



		/**
		 * Returns the flat size of a group: 1, plus its item count when expanded.
		 */
		public final int getFlatSize(int i) {
			int ret = 1;
			if (expanded[i]) {
				ExpandableGroup adapter = groups.get(i);
				ret += adapter.getItemCount();
			}

			return ret;
		}

		/**
		 * Given an ExpandableListPosition, return the flat index of its group.
		 */
		public int getFlatPosition(ExpandableListPosition pPosition) {
			int retPosition = 0;

			// Sums the flat sizes of all earlier groups. For example, with group 0 expanded with 3
			// items and group 1 collapsed, group 2 starts at 4 + 1 = 5.
			for (int index = 0; index < pPosition.groupPos; index++) {
				retPosition += getFlatSize(index);
			}

			return retPosition;
		}

		/**
		 * Attempts to retrieve a position
		 * Throws a RuntimeException if the given position is invalid
		 */
		public ExpandableListPosition getExpandablePosition(int pIndex) {
			int count = 0;
			// Walks the groups in order, with count as the flat index of the current group's
			// header. An index at or beyond the total flat size falls through and throws.
			for (int index = 0; index < groups.size(); index++) {
				//Get the number of items to skip through
                int groupItemCount = getFlatSize(index);

                //If its zero, then the count was matched
                if (pIndex == count) {
                    ExpandableListPosition expPos = ExpandableListPosition.obtain();
                    expPos.type = 2;
                    expPos.groupPos = index;
                    expPos.childPos = -1;
                    expPos.flatListPos = pIndex;
                    return expPos;
                }

				//Check to see if flat position is less then the size
				else if (pIndex < count + groupItemCount) {
					ExpandableListPosition expPos = ExpandableListPosition.obtain();
					expPos.type = 1;
					expPos.groupPos = index;
					// Child rows follow the header, so the header is subtracted. With count 4 and
					// pIndex 6, childPos is 1.
					expPos.childPos = pIndex - count - 1;
					expPos.flatListPos = pIndex;
					return expPos;
				}

				//Otherwise, keep counting at the end of the group
				else {
					count += groupItemCount;
				}
			}

			//This should never be reached
			throw new RuntimeException("Unknown state");
		}

		/**
		 * Initialize a new Indexer Object with all groups shrunken
		 */
		public ExpandableListIndex(List<? extends ExpandableGroup> groups) {
			this.groups = groups;
			// The array is sized once from the current list, so the number of groups must not
			// change afterwards.
			expanded = new boolean[groups.size()];

			for (int i = 0; i < groups.size(); i++) {
				expanded[i] = false;
			}
		}
	}
