package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.TableSource;

/**
 * Table source of one row for selects that read no real table. It has no state, so any two are
 * equal.
 */
public final class Dual
    extends TableSource
{
    Dual()
    {
    }

    @Override
    public String toString()
    {
        return "dual()";
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof also rejects null. The hash is class-based, so it is the same for every
        // instance.
        return o instanceof Dual;
    }

    @Override
    public int hashCode()
    {
        return Dual.class.hashCode();
    }
}
