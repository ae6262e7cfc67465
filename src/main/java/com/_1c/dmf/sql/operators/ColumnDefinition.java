package com._1c.dmf.sql.operators;

import com._1c.dmf.common.evaluation.Evaluable;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;

import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Definition of a column in a table, as given to createTable and to addColumn in alterTable.
 */
public final class ColumnDefinition
    extends Evaluable
{
    private final SqlType sqlType;
    private final boolean nullable;
    private final boolean primaryKey;
    private final SqlExpression defaultExpression;
    private final SqlExpression computedExpression;

    /**
     * Package-private, so instances come from factories in this package. A null default or
     * computed expression means the column has none; sqlType must be present.
     */
    ColumnDefinition(
        SqlType sqlType,
        boolean nullable,
        boolean primaryKey,
        @Nullable SqlExpression defaultExpression,
        @Nullable SqlExpression computedExpression)
    {
        checkNotNull(sqlType, "sqlType must not be null");
        this.sqlType = sqlType;
        this.nullable = nullable;
        this.primaryKey = primaryKey;
        this.defaultExpression = defaultExpression;
        this.computedExpression = computedExpression;
    }

    /**
     * Gets SQL column type.
     * @return SQL column type
     */
    public SqlType getSqlType()
    {
        return sqlType;
    }

    /**
     * Gets value indication nullability of column.
     * @return {@code true} when column is nullable; {@code false} otherwise
     */
    public boolean isNullable()
    {
        return nullable;
    }

    /**
     * Checks if this column is primary key.
     * @return {@code true} when specified that this column is primary key; {@code false} otherwise
     */
    public boolean isPrimaryKey()
    {
        return primaryKey;
    }

    /**
     * Checks if there is a default expression, specified for this column.
     * @return {@code true} when default expression is defined; {@code false} otherwise
     */
    public boolean hasDefault()
    {
        return defaultExpression != null;
    }

    /**
     * Gets default expression for this column if exists.
     * @return default expression or null if default expression is not defined
     */
    @Nullable
    public SqlExpression getDefaultExpression()
    {
        return defaultExpression;
    }

    /**
     * Gets computed expression for this column if exists.
     * @return computed expression or null if it is not defined
     */
    @Nullable
    public SqlExpression getComputedExpression()
    {
        return computedExpression;
    }

    /**
     * Optional parts appear only when set, e.g. "define(T, nullable(), primaryKey())" for a
     * nullable primary key with no default or computed expression.
     */
    @Override
    public String toString()
    {
        return "define(" + sqlType +
            (nullable ? ", nullable()" : "") +
            (primaryKey ? ", primaryKey()" : "") +
            (defaultExpression != null ? ", " + defaultExpression : "") +
            (computedExpression != null ? ", " + computedExpression : "") +
            ")";
    }

    /**
     * An instanceof check is enough because the class is final, so no subclass can break symmetry.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof ColumnDefinition)) return false;

        ColumnDefinition that = (ColumnDefinition) o;

        if (nullable != that.nullable) return false;
        if (primaryKey != that.primaryKey) return false;
        if (!sqlType.equals(that.sqlType)) return false;
        // Null-aware comparison: two absent defaults are equal, and an absent default never equals
        // a present one.
        if (defaultExpression != null ? !defaultExpression.equals(that.defaultExpression) :
            that.defaultExpression != null) return false;
        return computedExpression != null ? computedExpression.equals(that.computedExpression) :
            that.computedExpression == null;
    }

    @Override
    public int hashCode()
    {
        int result = sqlType.hashCode();
        result = 31 * result + (nullable ? 1 : 0);
        result = 31 * result + (primaryKey ? 1 : 0);
        // An absent expression adds 0, which matches equals treating two nulls as equal.
        result = 31 * result + (defaultExpression != null ? defaultExpression.hashCode() : 0);
        result = 31 * result + (computedExpression != null ? computedExpression.hashCode() : 0);
        return result;
    }

    /**
     * The with* methods never change this instance. Each returns a new definition that copies
     * every other field unchanged.
     */
    public ColumnDefinition withNullable(boolean nullable)
    {
        return new ColumnDefinition(sqlType, nullable, primaryKey, defaultExpression, computedExpression);
    }

    public ColumnDefinition withPrimaryKey(boolean primaryKey)
    {
        return new ColumnDefinition(sqlType, nullable, primaryKey, defaultExpression, computedExpression);
    }

    /**
     * Passing null cannot clear the default here, because it is rejected. Use withoutDefault to
     * drop it.
     */
    public ColumnDefinition withDefault(SqlExpression defaultExpression)
    {
        checkNotNull(defaultExpression, "defaultExpression must not be null");
        return new ColumnDefinition(sqlType, nullable, primaryKey, defaultExpression, computedExpression);
    }

    /**
     * The computed expression is kept; only the default is removed.
     */
    public ColumnDefinition withoutDefault()
    {
        return new ColumnDefinition(sqlType, nullable, primaryKey, null, computedExpression);
    }

    public ColumnDefinition withSqlType(SqlType sqlType)
    {
        checkNotNull(sqlType, "sqlType must not be null");
        return new ColumnDefinition(sqlType, nullable, primaryKey, defaultExpression, computedExpression);
    }
}
