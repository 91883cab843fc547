/*
 * compare fills a longest-common-subsequence table, then walks it to build the DELETE/INSERT/EQUAL
 * list character by character. cleanup edits that list in place. It repeatedly turns short EQUAL
 * pieces between larger changes into a deletion and an insertion, and re-merges after each one. At
 * the end, merge with share moves the common prefix and suffix of each change run back out as
 * EQUAL.
 */
package com.pelrilio.opicup.common.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A character diff of two texts: what the first has alone (DELETE), what the second has alone (INSERT)
 * and what both share (EQUAL), in order. cleanup folds short shared pieces between changes into the
 * changes, so that the result reads by words rather than by scattered letters.
 */
public class TextDiffer {

    public enum Operation {
        DELETE, INSERT, EQUAL
    }

    public static class Diff2 {
        public Operation operation;
        public String text;

        public Diff2(Operation operation, String text) {
            this.operation = operation;
            this.text = text;
        }
    }

    public LinkedList<Diff2> compare(String a, String b) {
        int n = a.length();
        int m = b.length();
        // common[i][j] is the longest common subsequence length of a from i and b from j, and row
        // n and column m stay 0. Time and memory grow as n·m: two 1000-character texts need a
        // million ints.
        int[][] common = new int[n + 1][m + 1];
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                common[i][j] = a.charAt(i) == b.charAt(j) ? common[i + 1][j + 1] + 1 : Math.max(common[i + 1][j], common[i][j + 1]);
            }
        }
        LinkedList<Diff2> diffs = new LinkedList<>();
        int i = 0;
        int j = 0;
        while (i < n || j < m) {
            // Matching characters are taken as shared at once, without looking at the table.
            if (i < n && j < m && a.charAt(i) == b.charAt(j)) {
                append(diffs, Operation.EQUAL, a.charAt(i++));
                j++;
            } else if (i < n && (j == m || common[i + 1][j] >= common[i][j + 1])) {
                append(diffs, Operation.DELETE, a.charAt(i++));
            } else {
                append(diffs, Operation.INSERT, b.charAt(j++));
            }
        }
        return diffs;
    }

    public void cleanup(LinkedList<Diff2> diffs) {
        merge(diffs, false);
        boolean changed = true;
        while (changed) {
            changed = false;
            // Only inner entries are checked, so shared text at either end of the list is never
            // folded.
            for (int k = 1; k < diffs.size() - 1; k++) {
                Diff2 diff = diffs.get(k);
                // For DELETE "cat", INSERT "dog", EQUAL " ", DELETE "x", INSERT "yz", the space
                // has length 1 ≤ 3 and 1 ≤ 2, so it folds. The list becomes DELETE "cat x" and
                // INSERT "dog yz".
                if (diff.operation == Operation.EQUAL
                        && diff.text.length() <= longestChange(diffs, k - 1, -1)
                        && diff.text.length() <= longestChange(diffs, k + 1, 1)) {
                    diffs.set(k, new Diff2(Operation.DELETE, diff.text));
                    diffs.add(k + 1, new Diff2(Operation.INSERT, diff.text));
                    // Indexes shift after merging, so the scan restarts from the beginning; the
                    // loop ends when a full pass folds nothing.
                    merge(diffs, false);
                    changed = true;
                    break;
                }
            }
        }
        merge(diffs, true);
    }

    private static void append(LinkedList<Diff2> diffs, Operation operation, char c) {
        if (!diffs.isEmpty() && diffs.getLast().operation == operation) {
            // Consecutive characters of one kind extend the last entry, so compare never yields
            // two neighbouring entries of the same kind.
            diffs.getLast().text += c;
        } else {
            diffs.add(new Diff2(operation, String.valueOf(c)));
        }
    }

    /** The longer of the deleted and the inserted text of the run of changes next to an index. */
    private static int longestChange(List<Diff2> diffs, int from, int step) {
        int deleted = 0;
        int inserted = 0;
        // Walks away from the EQUAL piece until the next EQUAL or the list end, summing each side
        // of the run separately.
        for (int k = from; k >= 0 && k < diffs.size() && diffs.get(k).operation != Operation.EQUAL; k += step) {
            if (diffs.get(k).operation == Operation.DELETE) {
                deleted += diffs.get(k).text.length();
            } else {
                inserted += diffs.get(k).text.length();
            }
        }
        return Math.max(deleted, inserted);
    }

    /**
     * Joins each run of changes into one deletion and one insertion, and neighbouring shared pieces into
     * one; with share, text that a run's deletion and insertion both start or end with becomes shared.
     */
    private static void merge(LinkedList<Diff2> diffs, boolean share) {
        List<Diff2> merged = new ArrayList<>();
        StringBuilder deleted = new StringBuilder();
        StringBuilder inserted = new StringBuilder();
        for (Diff2 diff : diffs) {
            if (diff.operation == Operation.DELETE) {
                deleted.append(diff.text);
            } else if (diff.operation == Operation.INSERT) {
                inserted.append(diff.text);
            } else {
                flush(merged, deleted, inserted, share);
                addEqual(merged, diff.text);
            }
        }
        flush(merged, deleted, inserted, share);
        diffs.clear();
        diffs.addAll(merged);
    }

    private static void flush(List<Diff2> merged, StringBuilder deleted, StringBuilder inserted, boolean share) {
        int prefix = 0;
        // Deleted "cats" and inserted "cars" give the prefix "ca" and the suffix "s" as EQUAL,
        // leaving DELETE "t" and INSERT "r".
        while (share && prefix < deleted.length() && prefix < inserted.length() && deleted.charAt(prefix) == inserted.charAt(prefix)) {
            prefix++;
        }
        addEqual(merged, deleted.substring(0, prefix));
        deleted.delete(0, prefix);
        inserted.delete(0, prefix);
        int suffix = 0;
        while (share && suffix < deleted.length() && suffix < inserted.length()
                && deleted.charAt(deleted.length() - 1 - suffix) == inserted.charAt(inserted.length() - 1 - suffix)) {
            suffix++;
        }
        // Without share, prefix and suffix stay 0, so shared is empty and the run passes through
        // unchanged.
        String shared = deleted.substring(deleted.length() - suffix);
        deleted.setLength(deleted.length() - suffix);
        inserted.setLength(inserted.length() - suffix);
        // Empty sides are left out, so a run that was wholly shared leaves only EQUAL text.
        if (deleted.length() > 0) {
            merged.add(new Diff2(Operation.DELETE, deleted.toString()));
        }
        if (inserted.length() > 0) {
            merged.add(new Diff2(Operation.INSERT, inserted.toString()));
        }
        addEqual(merged, shared);
        // merge reuses these builders for every run, so they are emptied before the next run is
        // collected.
        deleted.setLength(0);
        inserted.setLength(0);
    }

    private static void addEqual(List<Diff2> merged, String text) {
        // Joining onto the previous EQUAL keeps shared text from being split into two neighbouring
        // entries, and empty text adds nothing.
        Diff2 last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
        if (last != null && last.operation == Operation.EQUAL) {
            last.text += text;
        } else if (!text.isEmpty()) {
            merged.add(new Diff2(Operation.EQUAL, text));
        }
    }
}
