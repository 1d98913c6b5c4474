/*
 * Plain data holder: id counts from 1, so the animal at list index 89 has id 90.
 */
package app.core.model;

/** One animal of the list: its one-based id and its name from R.array.hayvanlar. */
public class Animal
{
    public int    id;
    public String name;
}
