package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.TableSource;

import java.util.UUID;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Subquery used as table source. The id tells apart two sources of the same select.
 */
public final class SelectTableSource
    extends TableSource
{
    private final UUID id;
    private final SelectOperator select;

    /**
     * The id is kept apart from the select so two uses of one subquery, such as a self-join, stay
     * distinct.
     */
    SelectTableSource(UUID id, SelectOperator select)
    {
        checkNotNull(id, "id must not be null");
        checkNotNull(select, "select must not be null");

        this.id = id;
        this.select = select;
    }

    /**
     * Gets id of this source.
     * @return id of this source
     */
    public UUID getId()
    {
        return id;
    }

    /**
     * Gets subquery.
     * @return subquery
     */
    public SelectOperator getSelect()
    {
        return select;
    }

    @Override
    public String toString()
    {
        // The id is not printed, so two distinct sources with the same select print identically.
        return select.toString();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof SelectTableSource))
            return false;

        SelectTableSource that = (SelectTableSource) o;

        // Sources with equal selects but different ids are unequal.
        if (!id.equals(that.id))
            return false;
        return select.equals(that.select);
    }

    @Override
    public int hashCode()
    {
        int result = id.hashCode();
        result = 31 * result + select.hashCode();

        return result;
    }
}
