package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SupportedDatabases;
import com.google.common.collect.ImmutableList;

import java.util.List;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * CREATE INDEX statement.
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class CreateIndexOperator
    extends SqlOperator
{
    private final SqlIdentifier indexName;
    private final SqlIdentifier tableName;
    private final boolean unique;
    private final boolean clustered;
    private final ImmutableList<SqlIdentifier> columns;
    private final boolean dropExisting;
    private final String indexTableSpace;

    // Package-private constructor. At least one column is required. Column order is kept and
    // matters for equals and hashCode. indexTableSpace is stored as given, without a check.
    CreateIndexOperator(
        SqlIdentifier indexName,
        SqlIdentifier tableName,
        boolean unique,
        boolean clustered,
        ImmutableList<SqlIdentifier> columns,
        boolean dropExisting,
        String indexTableSpace)
    {
        checkNotNull(indexName, "indexName must not be null");
        checkNotNull(tableName, "tableName must not be null");
        checkNotNull(columns, "columns must not be null");
        // An index with no key columns is rejected here with IllegalArgumentException rather than
        // later when SQL is produced.
        checkArgument(!columns.isEmpty(), "columns must not be empty");

        this.tableName = tableName;
        this.indexName = indexName;
        this.clustered = clustered;
        this.unique = unique;
        this.columns = columns;
        this.dropExisting = dropExisting;
        this.indexTableSpace = indexTableSpace;
    }

    /**
     * Gets index name.
     * @return index name
     */
    public SqlIdentifier getIndexName()
    {
        return indexName;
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
     * Checks if index is clusterd index.
     * @return {@code true} when this index is clustered index; {@code false} otherwise
     */
    public boolean isClustered()
    {
        return clustered;
    }

    /**
     * Checks if index is unique.
     * @return {@code true} when index ia unique; {@code false} otherwise
     */
    public boolean isUnique()
    {
        return unique;
    }

    /**
     * Gets names of columns, specified for index.
     * @return names of columns, specified for index
     */
    public List<SqlIdentifier> getColumnNames()
    {
        return columns;
    }

    /**
     * Checks if index is droped if exists before creation.
     * @return {@code true} when drop existing is specified; {@code false} otherwise
     */
    public boolean isDropExisting()
    {
        return dropExisting;
    }

    /**
     * Gets index table space.
     * @return index table space
     */
    public String getIndexTableSpace()
    {
        return indexTableSpace;
    }

    // Only the name, table and columns are printed, e.g. "createIndex(ix, table(t), column(a),
    // column(b))". The unique, clustered, dropExisting and tablespace flags do not appear.
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(String.format("createIndex(%s, table(%s)", indexName, tableName));

        for (SqlIdentifier columnName : columns)
        {
            sb.append(String.format(", column(%s)", columnName));
        }

        sb.append(")");

        return sb.toString();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        // An instanceof check is enough because the class is final.
        if (!(o instanceof CreateIndexOperator))
            return false;

        CreateIndexOperator that = (CreateIndexOperator) o;

        if (unique != that.unique)
            return false;

        if (clustered != that.clustered)
            return false;

        if (dropExisting != that.dropExisting)
            return false;

        if (!indexName.equals(that.indexName))
            return false;
        if (!tableName.equals(that.tableName))
            return false;

        // List equality is order-sensitive, so indexes on (a, b) and (b, a) are not equal.
        return columns.equals(that.columns);
    }

    @Override
    public int hashCode()
    {
        int result = indexName.hashCode();
        result = 31 * result + tableName.hashCode();
        result = 31 * result + (unique ? 1 : 0);
        result = 31 * result + (clustered ? 1 : 0);
        result = 31 * result + columns.hashCode();
        result = 31 * result + (dropExisting ? 1 : 0);

        return result;
    }
}
