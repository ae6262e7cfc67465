/*
 * Describes dropping an index identified by both its table and its own name. Both parts are
 * required and both take part in equality, hashing and the dropIndex(table, index) text form.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SupportedDatabases;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * DROP INDEX statement.
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class DropIndexOperator
    extends SqlOperator
{
    private final SqlIdentifier tableName;
    private final SqlIdentifier indexName;

    // Package-private. A null table or index name throws NullPointerException.
    DropIndexOperator(SqlIdentifier tableName, SqlIdentifier indexName)
    {
        checkNotNull(tableName, "tableName must not be null");
        checkNotNull(indexName, "indexName must not be null");

        this.tableName = tableName;
        this.indexName = indexName;
    }

    /**
     * Gets table name.
     * @return table name
     */
    public SqlIdentifier getTableName()
    {
        return tableName;
    }

    /**
     * Gets index name.
     * @return index name
     */
    public SqlIdentifier getIndexName()
    {
        return indexName;
    }

    @Override
    public String toString()
    {
        // Table first, then index: dropping goods_title on goods prints dropIndex(goods,
        // goods_title).
        return "dropIndex(" + tableName + ", " + indexName + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof DropIndexOperator))
            return false;

        DropIndexOperator that = (DropIndexOperator) o;

        // Both names must match, so an index of the same name on another table makes an unequal
        // operator.
        if (!tableName.equals(that.tableName))
            return false;
        return indexName.equals(that.indexName);
    }

    @Override
    public int hashCode()
    {
        int result = tableName.hashCode();
        // Uses the 31 multiplier over both names, so swapping the table and index names changes
        // the hash.
        result = 31 * result + indexName.hashCode();

        return result;
    }
}
