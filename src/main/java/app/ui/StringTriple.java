/*
 * Holds three strings that cannot be changed after construction.
 */
package app.ui;

public final class StringTriple {
   public final String first;
    public final String second;
    public final String third;

    public StringTriple(String first_, String second_, String third_) {
        first = first_;
        second = second_;
        third = third_;
    }
}
