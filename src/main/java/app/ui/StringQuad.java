/*
 * Holds four strings that are set once in the constructor and read through public final fields;
 * any of them may be null.
 */
package app.ui;

public final class StringQuad
{
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;

    public StringQuad(final String firstValue,
                      final String secondValue,
                      final String thirdValue,
                      final String fourthValue)
    {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }
}
