/*
 * Mutable holder of a single fire age, set at construction.
 */
package app.nms;

public class FireState
{
    public int age;

    public FireState(int age)
    {
        this.age = age;
    }
}
