/*
 * Describes dropping one view by name, as an immutable value whose equality, hash and
 * dropView(name) text rest on that name alone.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SupportedDatabases;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * DROP VIEW statement.
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class DropViewOperator
    extends SqlOperator
{
    private final SqlIdentifier viewName;

    // Package-private. A null view name throws NullPointerException.
    DropViewOperator(SqlIdentifier viewName)
    {
        checkNotNull(viewName, "viewName must not be null");

        this.viewName = viewName;
    }

    /**
     * Gets name of view which will be dropped.
     * @return name of view which will be dropped
     */
    public SqlIdentifier getViewName()
    {
        return viewName;
    }

    @Override
    public String toString()
    {
        return "dropView(" + viewName + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof DropViewOperator))
            return false;

        // Equal exactly when the view names match as exact strings.
        return viewName.equals(((DropViewOperator) o).viewName);
    }

    @Override
    public int hashCode()
    {
        // Same hash as a DropTableOperator with the same name; instanceof keeps the two unequal.
        return viewName.hashCode();
    }
}
