/*
 * Describes dropping one table by name, as an immutable value whose equality, hash and
 * dropTable(name) text rest on that name alone.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SupportedDatabases;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * DROP TABLE statement.
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class DropTableOperator
    extends SqlOperator
{
    private final SqlIdentifier tableName;

    // Package-private. A null table name throws NullPointerException.
    DropTableOperator(SqlIdentifier tableName)
    {
        checkNotNull(tableName, "tableName must not be null");

        this.tableName = tableName;
    }

    /**
     * Gets name of table which will be dropped.
     * @return name of table which will be dropped
     */
    public SqlIdentifier getTableName()
    {
        return tableName;
    }

    @Override
    public String toString()
    {
        return "dropTable(" + tableName + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof DropTableOperator))
            return false;

        // Equal exactly when the table names match as exact strings.
        return tableName.equals(((DropTableOperator) o).tableName);
    }

    @Override
    public int hashCode()
    {
        // Same hash as a DropViewOperator with the same name; instanceof keeps the two unequal.
        return tableName.hashCode();
    }
}
