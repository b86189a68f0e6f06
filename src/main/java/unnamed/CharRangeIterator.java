/*
 * Steps through chars from first toward last by step, and yields last itself too. The constructor
 * marks the range empty when step is positive and first is above last, or when step is not
 * positive and first is below last. nextChar returns the stored next value and then advances it by
 * step, or clears hasNext when the value it returns equals last. For example, 'a', 'c', 1 yields
 * a, b, c.
 */
package unnamed;

public final class CharRangeIterator extends CharIteratorBase
{
    public final int step;

    public final int last;

    public boolean hasNext;

    public int next;

    public CharRangeIterator(char first, char last, int step)
    {
        this.step = step;

        this.last = (char) last;

        boolean notEmpty = false;
        if (step > 0)
        {
            if (Intrinsics.compare(first, last) <= 0)
            {
                notEmpty = true;
            }
        }
        else if (Intrinsics.compare(first, last) >= 0)
        {
            notEmpty = true;
        }

        this.hasNext = notEmpty;
        this.next = !this.hasNext ? (int) last : (int) first;
    }

    @Override
    public char nextChar()
    {
        int value = this.next;
        if (value == this.last)
        {
            if (this.hasNext)
            {
                this.hasNext = false;
            }
            else
            {
                Exceptions.noMoreElements();
                return '\0';
            }
        }
        else
        {
            this.next += this.step;
        }

        return (char) value;
    }

    @Override
    public boolean hasNext()
    {
        return this.hasNext;
    }
}
