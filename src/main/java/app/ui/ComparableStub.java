/*
 * Every instance compares equal to every other, because compareTo always returns zero.
 */
package app.ui;

public final class ComparableStub implements Comparable<ComparableStub> {

    @Override
    public final int compareTo(ComparableStub other) {
        return 0;
    }
}
