package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.TableSource;

import java.util.UUID;

import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Reference to a table, optionally qualified with schema. The id tells apart two references to
 * the same table.
 */
public final class TableReference
    extends TableSource
{
    private final UUID id;
    private final SqlIdentifier schemaName;
    private final SqlIdentifier tableName;

    /**
     * A null schema means the table name is unqualified.
     */
    TableReference(UUID id, @Nullable SqlIdentifier schemaName, SqlIdentifier tableName)
    {
        checkNotNull(id, "id must not be null");
        checkNotNull(tableName, "tableName must not be null");

        this.id = id;
        this.schemaName = schemaName;
        this.tableName = tableName;
    }

    /**
     * Gets id of this reference.
     * @return id of this reference
     */
    public UUID getId()
    {
        return id;
    }

    /**
     * Gets schema name if specified otherwise {@code null}.
     * @return schema name if specified otherwise {@code null}
     */
    @Nullable
    public SqlIdentifier getSchemaName()
    {
        return schemaName;
    }

    /**
     * Gets table name.
     * @return table name
     */
    public SqlIdentifier getTableName()
    {
        return tableName;
    }

    @Override
    public String toString()
    {
        // The id is not printed: "table(s, t)" with a schema, "table(t)" without. Distinct
        // references can therefore print alike.
        return "table(" + (schemaName != null ? schemaName + ", " : "") + tableName + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof TableReference))
            return false;

        TableReference that = (TableReference) o;

        // Equality requires the same id. table("t") called twice gives unequal references, and
        // only a shared id makes them equal.
        if (!id.equals(that.id))
            return false;
        if (schemaName != null ? !schemaName.equals(that.schemaName) : that.schemaName != null)
            return false;
        return tableName.equals(that.tableName);
    }

    @Override
    public int hashCode()
    {
        int result = id.hashCode();
        // A null schema hashes as 0, matching the null-aware equals.
        result = 31 * result + (schemaName != null ? schemaName.hashCode() : 0);
        result = 31 * result + tableName.hashCode();

        return result;
    }
}
